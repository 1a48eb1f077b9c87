/*
 * Plays a video selected by the "url" and "template" intent extras. Only template 9 is turned into
 * a playable address, through VideoParser.Template9. Any other template, or a null result from the
 * parser, leaves videoUrl null, and the text view then shows a removal message instead of
 * playback.
 */
package com.telvavik.soccer.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.telvavik.soccer.Parser.VideoParser;
import com.telvavik.soccer.R;

public class VideoActivity extends AppCompatActivity {
    VideoParser videoParser = new VideoParser();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoview);
        this.setTitle("Premi indietro per chiudere il video");
        String url = this.getIntent().getExtras().getString("url");
        Integer template = this.getIntent().getExtras().getInt("template");
        String videoUrl = null;
        // template is unboxed here; getInt gives 0 when the extra is absent, so that case never
        // parses.
        if (template==9) {
            videoUrl = videoParser.Template9(url);
        }
        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        TextView textView = (TextView) findViewById(R.id.textViewVideo);
        MediaController mediaController = new MediaController(this);
        // Anchoring places the playback controls over the video view; they are attached only when
        // there is something to play.
        mediaController.setAnchorView(videoView);
        // This null check covers both a template other than 9 and a parser that returned null.
        if (videoUrl!=null){
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.start();
        textView.setText("Tocca il video per pausa etc.., ruota per lo schermo intero");
        }
        else {
            textView.setText("Spiacenti, il video è stato rimosso, premi indietro per selezionare un altro video.");
        }
    }

    @Override
    public void onBackPressed() {

        this.finish();
    }
}
