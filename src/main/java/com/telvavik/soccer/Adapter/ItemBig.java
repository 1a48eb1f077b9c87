/*
 * List adapter that binds rows to data from a ListParser. The constructor takes the parser's lists
 * and starts an "images" download. Each getCount call runs updateItems and then points the local
 * list fields at ListParser's current static lists, so getView reads whatever those lists hold
 * after the most recent count. A "moreResults" row becomes a button that starts a "json" download.
 * Other rows show a bitmap or a spinner with text, and a tap opens a video for template 9 or an
 * article for template 1.
 */
package com.telvavik.soccer.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

public class ItemBig extends BaseAdapter{
    Context context;
    private static LayoutInflater inflater=null;
    List<String> htmlArray = new ArrayList<String>();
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

    public ItemBig(Context context,final ListParser listParser) {
        this.context = context;
        this.listParser = listParser;
        // These references last only until the first getCount, which replaces them with
        // ListParser's static fields.
        images = listParser.getImages();
       texts = listParser.getTexts();
        bitmaps = listParser.getBitmaps();
        urls = listParser.getUrls();
        new AsyncDownloader().execute("images");
        System.out.println("Eseguito");


        inflater = (LayoutInflater)context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        // ListView asks for the count often, so updateItems runs on each layout pass.
        listParser.updateItems();

        int items = listParser.getItemRows();
        // Re-reading the static fields keeps getView on the lists ListParser holds now, even if it
        // has replaced them.
        images = ListParser.images;
        texts = ListParser.texts;
        bitmaps = ListParser.bitmaps;
        urls = ListParser.urls;
        System.out.println("Items : "+items);
        inflater = (LayoutInflater)context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The returned count comes from a fresh getItemRows call after updateItems; the earlier
        // value is only logged.
        return listParser.getItemRows();
    }

    @Override
    public Object getItem(int position) {

        // Returns the bitmap URL string for the row, not its text.
        return ListParser.bitmapUrls.get(position);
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
        System.out.println("Dentro getView");
        View vi = convertView;
        if(vi == null)
            vi = inflater.inflate(R.layout.itemviewbig, null);

        try{
            ImageView imageView = (ImageView) vi.findViewById(R.id.imageViewItemBig);
            TextView textView = (TextView) vi.findViewById(R.id.textViewItemBig);
            ProgressBar progressBar = (ProgressBar) vi.findViewById(R.id.progressItemBig);

            if (texts.get(position).equals("moreResults")){
                // The button is looked up only for this marker row.
                Button button = (Button) vi.findViewById(R.id.moreResults);
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Unlike ArrayItemBig, this records no position and does not set MAMessage
                        // before downloading.
                        new AsyncDownloader().execute("json");
                    }
                });


            }
            else {
                // A null bitmap clears any image left from a reused row.
                imageView.setImageBitmap(bitmaps.get(position));

                // A missing bitmap shows the spinner in place of the image.
                if (bitmaps.get(position) !=null){
                    imageView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
                else {
                    imageView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                }
                textView.setText(texts.get(position));

                vi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // Reads urls as refreshed by the latest getCount, using the position fixed
                        // when the row was bound.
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

            }
        } catch (Exception f) {f.printStackTrace();}
        return vi;
    }
}
