/*
 * Adapter for compact list rows. Its count comes from ListParser.getItemRows, and text and URLs
 * come from lists taken once in the constructor. When ListParser.options holds "webview" at a
 * row's position, the row hides its linear layout and renders the row's text as HTML in a WebView.
 * Every row sets its text view and, when tapped, opens a video for template 9 or an article for
 * template 1.
 */
package com.telvavik.soccer.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvavik.soccer.ActivityManager;
import com.telvavik.soccer.AsyncParser;
import com.telvavik.soccer.Parser.ListParser;
import com.telvavik.soccer.R;
import com.telvavik.soccer.Utility.AsyncDownloader;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ItemLittle extends BaseAdapter {
    Context context;
    private static LayoutInflater inflater=null;
    List<String> htmlArray = new ArrayList<String>();
    AsyncDownloader asyncDownloader;
    Elements elements;
    Element element;
    Document doc;
    List<String> images = new ArrayList<>();
    List<String> texts = new ArrayList<>();
    List<String> urls = new ArrayList<>();
    List<Bitmap> bitmaps = new ArrayList<>();
    AsyncParser asyncParser = new AsyncParser();
    String[] data;
    String[] notizia;
    ListParser listParser;

    public ItemLittle(Context context, ListParser listParser) {
        this.context = context;
        this.listParser = listParser;
        // Taken once here and never read again, unlike ItemBig, which refreshes its lists in
        // getCount.
        images = listParser.getImages();
        texts = listParser.getTexts();
        bitmaps = listParser.getBitmaps();
        urls = listParser.getUrls();
        inflater = (LayoutInflater)context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {

        // The count comes from the parser, while rows index the captured texts and urls, so those
        // lists need an entry for every counted position.
        return listParser.getItemRows();

    }

    @Override
    public Object getItem(int position) {

        // Returns the row's text.
        return texts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // each row is built for its own position, so none is recycled
        return IGNORE_ITEM_VIEW_TYPE;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if(vi == null)
            vi = inflater.inflate(R.layout.itemviewlittle, null);
        TextView textView = (TextView) vi.findViewById(R.id.textViewLittle);
        WebView webView = (WebView) vi.findViewById(R.id.itemlittleWebView);
        LinearLayout linearLayout = (LinearLayout) vi.findViewById(R.id.litemlittleLinear);



        try {
            // options is indexed by the same position; a missing or null entry throws, the empty
            // catch swallows it, and the row keeps whatever visibility it already had.
            if (ListParser.options.get(position).equals("webview")){
                webView.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
                // The row's text itself is loaded as HTML markup.
                webView.loadData(texts.get(position),"text/html; charset=UTF-8",null);
            }
        }
        catch (Exception g){}
        // Set on every row, whichever branch ran above.
        textView.setText(texts.get(position));
        vi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taken from the list captured in the constructor, at the position fixed when the
                // row was bound.
                String url = urls.get(position);
                Integer template = listParser.getCurrentTemplate();


                // Only templates 9 and 1 react to a tap.
                if (template == 9) {
                    ActivityManager.startVideo(url,template);
                }
                if (template == 1) {
                    ActivityManager.startArticle(url,template);
                }
            }
        });


        return vi;
    }
}
