/*
 * A title-less dialog offering share buttons and an exit button, with labels localised by the
 * country resource. onCreate inflates share_main, then ManageButtons finds the views and attaches
 * listeners, and then setLabels sets the texts; that order matters because setLabels uses the
 * views ManageButtons looked up. Each share button logs an action through Weblog on
 * MainActivity.logView before sharing.
 */
package com.telvavik.soccer.Utility;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telvavik.soccer.FB;
import com.telvavik.soccer.MainActivity;
import com.telvavik.soccer.R;
import com.telvavik.soccer.Weblog;

public class ShareWindow extends Dialog {


    ImageButton facebook;
    ImageButton twitter;
    ImageButton wapp;
    Button exit;
    TextView textView;
    static Boolean esci = true;
    Activity activity;
    public ShareWindow(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, because the platform throws if a
        // feature is requested after the content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share_main);
        ManageButtons();
        setLabels();
    }

    public void ManageButtons(){
        facebook = (ImageButton) findViewById(R.id.facebookButton);
        exit = (Button) findViewById(R.id.dialogExitButton);
        wapp = (ImageButton) findViewById(R.id.wappButton);
        textView = (TextView)findViewById(R.id.textView2);

        if(activity.getString(R.string.country).equals("Italy")){
            textView.setText(activity.getString(R.string.italyShareString));
        }

        facebook.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Weblog.write(MainActivity.logView, "azione", "facebook share");
                FB.Show();

            }
        });
        wapp.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Weblog.write(MainActivity.logView, "azione", "whatsapp share");
                // Shares a store-page link built from the app's package name.
                WappShare.Share( activity,"https://play.google.com/store/apps/details?id=" + MainActivity.packageName);

            }
        });

        exit.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Hides the static MainActivity.shareWindow instance rather than this dialog
                // object.
                MainActivity.shareWindow.hide();
            }
        });

    }

    /**
     * For countries other than Italy or Spain, the texts from the layout stay as they are.
     */
    public void setLabels(){
        if(activity.getString(R.string.country).equals("Italy")){
            exit.setText(activity.getString(R.string.italyExitString));
            textView.setText(activity.getString(R.string.italyShareString));
        }
        if(activity.getString(R.string.country).equals("Spain")){
            exit.setText(activity.getString(R.string.spainExitString));
            textView.setText(activity.getString(R.string.spainShareString));
        }
    }
    @Override
    public void show() {
        super.show();
    }

}
