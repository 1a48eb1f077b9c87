/*
 * Builds article HTML off the main thread and hands it to ArticleActivity.LoadWeb on the UI
 * thread. params[0] is the URL and params[1] a template code, and the codes "4", "1" and "8" pick
 * the matching ArticleWebView template method.
 */
package com.telvavik.soccer;

import android.os.AsyncTask;

import com.telvavik.soccer.Activity.ArticleActivity;
import com.telvavik.soccer.Parser.ArticleWebView;

import java.util.ArrayList;
import java.util.List;

public class AsTaskArticle extends AsyncTask<String , Void, String > {

    List<String> htmlArray = new ArrayList<>();
    String html;

    @Override
    protected String doInBackground(String... params) {

        ArticleWebView articleWebView = new ArticleWebView();

        // For example, execute(url, "8") runs template8(url). A code outside these three assigns
        // nothing, so the returned value is whatever html already held.
        if (params[1].equals("4")){
            html = articleWebView.template4(params[0]);
        }

        if (params[1].equals("1")){
            html = articleWebView.template1(params[0]);
        }

        if (params[1].equals("8")){
            html = articleWebView.template8(params[0]);
        }
        return html;
    }

    @Override
    protected void onPostExecute(String s) {
        System.out.println("ArticleTask" + s);
        ArticleActivity.LoadWeb(s);
    }
}
