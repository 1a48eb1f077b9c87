/*
 * Launches the article or video screen from the activity stored in MainActivity.activity, passing
 * the page URL and a template number as intent extras named "url" and "template".
 */
package com.telvavik.soccer;

import android.content.Intent;

import com.telvavik.soccer.Activity.ArticleActivity;
import com.telvavik.soccer.Activity.VideoActivity;

public class ActivityManager {

    /**
     * MainActivity.onCreate must have run first, because the static activity it sets is the launch
     * context here.
     */
    public  static  void startArticle(String url, Integer template){
        Intent articleView = new Intent(MainActivity.activity, ArticleActivity.class);
        articleView.putExtra("url", url);
        articleView.putExtra("template", template);
        MainActivity.activity.startActivity(articleView);
    }

    public  static  void startVideo(String url, Integer template){
        Intent videoView = new Intent(MainActivity.activity, VideoActivity.class);
        videoView.putExtra("url", url);
        videoView.putExtra("template", template);
        MainActivity.activity.startActivity(videoView);
    }



}
