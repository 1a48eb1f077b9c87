/*
 * Receives page HTML from the script ArticleActivity injects and starts AsTaskArticle on it with
 * ArticleActivity's current template.
 */
package com.telvavik.soccer.Activity;

import android.webkit.JavascriptInterface;

import com.telvavik.soccer.AsTaskArticle;

    class MyJavaScriptInterfaceArticle
    {

        @JavascriptInterface
        public  void processHTML(String html)
        {
          System.out.println("EXECX"+html);
          AsTaskArticle asyncTask = new AsTaskArticle();
          asyncTask.execute(html, ArticleActivity.currentTemplate);
        }
    }
