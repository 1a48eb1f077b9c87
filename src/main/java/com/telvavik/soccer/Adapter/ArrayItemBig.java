/*
 * Adapter that binds list rows to the static lists in ListParser (texts, bitmaps, urls,
 * bitmapUrls) by position. It does not hold its own copies of those lists. Construction starts an
 * AsyncDownloader task, with "json" for template 1 and "images" otherwise. The row count follows
 * ListParser.bitmapUrls. A "moreResults" row shows a button that records its position in
 * currentItem, sets MAMessage.message to "parsed" and starts another "json" download. Other rows
 * show a bitmap or a spinner and, when tapped, open a video for template 9 or an article for
 * template 1.
 */
package com.telvavik.soccer.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvavik.soccer.ActivityManager;
import com.telvavik.soccer.Parser.ListParser;
import com.telvavik.soccer.R;
import com.telvavik.soccer.Utility.AsyncDownloader;
import com.telvavik.soccer.Utility.MAMessage;

import java.util.ArrayList;
import java.util.List;

public class ArrayItemBig extends ArrayAdapter {

   Context context;
   int layoutResourceId;
   TextView textView;
   ImageView imageView;
   ProgressBar progressBar;
   Button button;

    ListParser listParser;
    /**
     * Static, so it holds the position of the last "moreResults" button tapped in any instance.
     */
    public static int currentItem =0;
    static List<String> options = new ArrayList<>();
    /**
     * Static and replaced by each new adapter's constructor.
     */
    private static LayoutInflater inflater = null;


    public ArrayItemBig(Context context, int layoutResourceId, final ListParser listParser) {
        // The texts list goes to ArrayAdapter, but getCount is overridden to use bitmapUrls, so
        // texts, bitmaps and urls each need an entry at every position below that count.
        super(context, layoutResourceId, listParser.getTexts());
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.listParser = listParser;
        if (listParser.getCurrentTemplate() == 1) {
            new AsyncDownloader().execute("json");
        }
        else {
            new AsyncDownloader().execute("images");
        }

        inflater = (LayoutInflater)context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // For example, 10 bitmap URLs give 10 rows, indexed 0 to 9, in texts, bitmaps and urls.
        return ListParser.bitmapUrls.size();
    }

    @Override
    public int getViewTypeCount() {
        // ListView refuses a count below 1, and the template 1 list is empty until its JSON arrives
        return Math.max(1, ListParser.bitmapUrls.size());
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Rows are reused, so each branch below resets the visibility of all four views and the
        // row's click listener.
        if(vi == null)
            vi = inflater.inflate(R.layout.itemviewbig, null);
        System.out.println("POSIZIONE ITEM:"+position);


        try {

            Button button = (Button) vi.findViewById(R.id.moreResults);
            ImageView imageView = (ImageView) vi.findViewById(R.id.imageViewItemBig);
            TextView textView = (TextView) vi.findViewById(R.id.textViewItemBig);
            ProgressBar progressBar = (ProgressBar) vi.findViewById(R.id.progressItemBig);

            // The marker texts "moreVideo" and "moreResults" stand in the texts list in place of a
            // title and turn the row into a button.
            if (ListParser.texts.get(position).equals("moreVideo")) {

                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                button.setVisibility(View.VISIBLE);
                // Clears any article listener a reused row may still carry from an earlier item.
                vi.setOnClickListener(null);
                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                    }
                });
            }
            else if (ListParser.texts.get(position).equals("moreResults")) {

                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                button.setVisibility(View.VISIBLE);
                vi.setOnClickListener(null);
                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The position is stored before the download starts.
                        currentItem = position;
                        MAMessage.message = "parsed";
                        new AsyncDownloader().execute("json");

                    }
                });
            }
            else {
                imageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                button.setVisibility(View.GONE);
                // A null bitmap clears any image left from a reused row before the check below.
                imageView.setImageBitmap(ListParser.bitmaps.get(position));
                // A missing bitmap shows the spinner in place of the image.
                if (ListParser.bitmaps.get(position) != null) {
                    imageView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                }
                textView.setText(ListParser.texts.get(position));

                vi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is fixed when the row is bound, but the URL is read from the
                        // static list when it is tapped, so it gets whatever entry sits at that
                        // index at that time.
                        String url = ListParser.urls.get(position);
                        Integer template = listParser.getCurrentTemplate();

                        // Only templates 9 and 1 react to a tap; rows of any other template do
                        // nothing.
                        if (template == 9) {
                            ActivityManager.startVideo(url, template);
                        }
                        if (template == 1) {
                            ActivityManager.startArticle(url, template);
                        }
                    }
                });
            }
        } catch (Exception f) {
            f.printStackTrace();}
        return vi;
    }
}
