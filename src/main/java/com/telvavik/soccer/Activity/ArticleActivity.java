/*
 * Shows an article whose address and template number arrive in the "url" and "template" intent
 * extras, using two WebViews. The first loads the original page and the second shows HTML passed
 * to LoadWeb. Templates 1, 2 and 4 hand the URL straight to AsTaskArticle. Templates 8 and 9 load
 * the page first; when it finishes, injected JavaScript sends its HTML to the "HTMLOUT" interface,
 * which starts AsTaskArticle with that HTML. Static fields let the interface and LoadWeb reach the
 * most recently created activity's views and template without holding a reference to it.
 */
package com.telvavik.soccer.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.telvavik.soccer.AsTaskArticle;
import com.telvavik.soccer.Parser.ArticleWebView;
import com.telvavik.soccer.R;

public class ArticleActivity extends AppCompatActivity {
    ArticleWebView articleWebView;
    /**
     * Static so the JavaScript callback path can reach it; every new instance overwrites it.
     */
    static WebView webView;
    /**
     * Read by the static LoadWeb, so calling LoadWeb before any onCreate has run throws a
     * NullPointerException.
     */
    static WebView webViewParsed;
    /**
     * Read by MyJavaScriptInterfaceArticle when page HTML comes back, so it must be set before any
     * page load; it is assigned before the switch calls loadUrl.
     */
    static String currentTemplate = null;
    ProgressBar progress;
    ImageView imageView;
    static Activity activity;
    static String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article);
        this.setTitle("Premi indietro per chiudere");
        // getExtras() must be non-null, so starting this activity without extras throws here.
        String url = this.getIntent().getExtras().getString("url");
        // getInt returns 0 when the extra is absent, which selects case "0", and that case does
        // nothing.
        Integer template = this.getIntent().getExtras().getInt("template");
        System.out.println("ArticleUrl:"+url);
        progress = (ProgressBar) findViewById(R.id.circleProgress);
        imageView = (ImageView) findViewById(R.id.imageCircle);
        webView = (WebView) findViewById(R.id.articleWebView);
        webViewParsed = (WebView) findViewById(R.id.articleWebViewParsed);
        WebSettings webSetting = webView.getSettings();
        WebSettings webSettingParsed = webViewParsed.getSettings();
        webSettingParsed.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView wb, int progress){
                // The parameter shadows the field, hence the qualified
                // ArticleActivity.this.progress.
                ArticleActivity.this.progress.setProgress(progress);
                // Only a full 100 hides the spinner and image; any later lower value, for example
                // from a followed link, shows them again.
                if (progress == 100){
                    imageView.setVisibility(View.GONE);
                    ArticleActivity.this.progress.setVisibility(View.GONE);
                }
                else {
                    imageView.setVisibility(View.VISIBLE);
                    ArticleActivity.this.progress.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(wb,progress);
            }
        });
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            // WebView can call this more than once for one visit, for example after redirects, and
            // each call sends the HTML again and so starts another parse task.
            @Override
            public void onPageFinished(WebView view, String url) {
                // Hand the loaded page's HTML back to the JavaScript interface for parsing
                webView.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");

            }



        });
        webSetting.setJavaScriptEnabled(true);
        // The name "HTMLOUT" must match window.HTMLOUT in the script injected by onPageFinished.
        webView.addJavascriptInterface(new MyJavaScriptInterfaceArticle(), "HTMLOUT");
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        activity = this;
        // The Integer is turned into a string for the switch, so template 4 becomes "4".
        currentTemplate = template.toString();
        // Values with no case, such as 10, match nothing and leave both WebViews empty.
        switch (currentTemplate){

            case "1":
                new AsTaskArticle().execute(url,currentTemplate);

                break;
            case "2":
                new AsTaskArticle().execute(url,currentTemplate);

                break;
            case "3":

                break;
            case "4":
                new AsTaskArticle().execute(url,currentTemplate);
                break;
            case "5":

                break;
            case "6":

                break;
            case "7":

                break;
            case "8":
                webView.loadUrl(url);
                break;
            case "9":
                webView.loadUrl(url);
                break;
            case "0":


                break;
        }

    }
    @Override
    public void onBackPressed() {
        this.finish();
    }
    public static void LoadWeb(String html){
        webViewParsed.loadData(html,"text/html; charset=utf-8", "UTF-8");
    }
}
