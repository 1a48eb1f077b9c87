/*
 * Shares plain text by sending an ACTION_SEND intent to WhatsApp only. The shared
 * MainActivity.dlgAlert is first filled with an Italian message saying WhatsApp is not installed,
 * and it is shown only if starting the activity throws.
 */
package com.telvavik.soccer.Utility;

import android.app.Activity;
import android.content.Intent;

import com.telvavik.soccer.MainActivity;

public class WappShare {
    public static void Share(Activity context, String text) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        sendIntent.setPackage("com.whatsapp");
        MainActivity.dlgAlert.setTitle("Message");
        MainActivity.dlgAlert.setMessage("Whatsapp non è installato sul tuo telefono");
        MainActivity.dlgAlert.setPositiveButton("Ok", null);
        try {
            context.startActivity(sendIntent);
        } catch (Exception ex) {
            MainActivity.dlgAlert.show();
        }
    }
}
