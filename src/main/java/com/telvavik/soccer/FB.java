/*
 * Prepares and shows a link share through the share SDK's ShareDialog, using state held in static
 * fields. Share must run first, because it stores the link and creates the dialog that Show later
 * uses. Show rebuilds the link content itself and reports any exception's message through
 * MainActivity's shared alert builder. DirectShare instead clicks the ShareButton stored by
 * setShareButton and ignores any failure.
 */
package com.telvavik.soccer;

import android.app.Activity;
import android.net.Uri;

import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;
import com.facebook.share.widget.ShareDialog;

public class FB  {

    static String link;
    static ShareDialog shareDialog;
    static ShareContent shareContent;
    static ShareButton shareButton;

    public static void Share(Activity activity, String fblink){

        link = fblink;
        shareDialog = new ShareDialog(activity);
        shareContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(link))
                .build();

    }

    public static void Show(){

        try {
            // Nothing is shown when the dialog reports that it cannot display link content.
            if (ShareDialog.canShow(ShareLinkContent.class)) {

                ShareLinkContent shareContent = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(link))
                        .build();

                shareDialog.show(shareContent);


            }
        }
        catch (Exception e){

            MainActivity.dlgAlert.setTitle("Message");
            MainActivity.dlgAlert.setMessage(e.getMessage());
            MainActivity.dlgAlert.setPositiveButton("Ok", null);
            MainActivity.dlgAlert.show();
        }

    }

    public void setShareButton(ShareButton shareButton) {
        this.shareButton = shareButton;
    }

    public static void DirectShare(){

        try {

            shareButton.performClick();


        }
        catch (Exception e){
        }
    }
}
