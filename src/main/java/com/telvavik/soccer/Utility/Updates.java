/*
 * Compares the server's latest version with the running one and reveals the upgrade menu items
 * when a newer version exists; it also opens the app's store page on request.
 */
package com.telvavik.soccer.Utility;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.telvavik.soccer.MainActivity;
import com.telvavik.soccer.R;
import com.telvavik.soccer.Weblog;

import org.json.JSONObject;

public class Updates {


    /**
     * Logs "upgrade" only after startActivity succeeds; any exception is ignored.
     */
    public static void openPlayStore(WebView logView){
        try
        {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + MainActivity.packageName));
            MainActivity.activity.startActivity(browserIntent);
            Weblog.write(logView,"azione","upgrade");
        } catch (Exception e) {

        }

    }

    /**
     * Expects JSON with a "version" string that parses as a float; for example, "1.3" against a
     * current "1.2" shows the items. Because the versions are compared as floats, "1.10" parses to
     * 1.1 and counts as lower than "1.9".
     */
    public static void check(String result){
        try {
            JSONObject obj = new JSONObject(result.toString());
            String version = obj.getString("version");

            Float versionUpdate = Float.parseFloat(version);
            Float versionCurrent = Float.parseFloat(MainActivity.version);
            System.out.println("Current Version: " + versionCurrent.toString() + " - Version to Update : " + versionUpdate.toString());
            if (version.equals("")) {
                System.exit(0);
            }

            if (versionCurrent < versionUpdate) {
                MainActivity.rightMenuShare.setVisible(true);
                MenuManage.leftUpgradeItem.setVisible(true);
                MainActivity.centerBarUpgrade.setVisible(true);

                // Only Italian titles are set here; other countries keep their existing titles.
                if(MainActivity.activity.getString(R.string.country).equals("Italy")){
                    MainActivity.rightMenuShare.setTitle(MainActivity.activity.getString(R.string.italyUpgradeString));
                    MenuManage.leftUpgradeItem.setTitle(MainActivity.activity.getString(R.string.italyUpgradeString));
                    MainActivity.centerBarUpgrade.setTitle(MainActivity.activity.getString(R.string.italyUpgradeString));
                }

            } else {
                // Only the right share item is hidden here; the left and center upgrade items keep
                // their current state.
                MainActivity.rightMenuShare.setVisible(false);
            }

        } catch (Exception e) {
            // Parse errors and a null menu reference both end up here and are only printed.
            System.out.println("JsonError:" + e.getMessage());
        }
    }
}
