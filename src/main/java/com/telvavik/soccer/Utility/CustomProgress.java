/*
 * Shows or hides a progress bar and an image view together through static fields; both fields must
 * already be assigned, or Show and Hide throw a NullPointerException.
 */
package com.telvavik.soccer.Utility;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class CustomProgress
{
static ImageView imageView;
static ProgressBar progress;

    public static void Initialize(){

}
    public static void Show(){
        progress.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
    }
    public static void Hide(){
        imageView.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
    }

    }
