/*
 * Plays the bundled introduction video and passes the chosen language on to login. The video is
 * loaded from the raw resource through an android.resource URI with a MediaController anchored to
 * it, but it only starts when the play overlay is tapped. next forwards the "language" extra
 * received from Activity_PreferredLanguage to Login, while finishScreen returns to the language
 * picker; both finish this screen.
 */
package com.bellaro.loveproposal.activites;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.bellaro.loveproposal.R;

public class Introduction extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);


        final VideoView videoView = (VideoView) findViewById(R.id.videoView);
        final ImageView imgv_playVideo = (ImageView) findViewById(R.id.imgv_playVideo);
        final ImageView imgv_thumb = (ImageView) findViewById(R.id.imgv_thumb);

        String intro = getResources().getString(R.string.introduction);
        ((TextView) findViewById(R.id.txtv_intro)).setText(intro.toUpperCase());


        //Creating MediaController
        String path = "android.resource://" + getPackageName() + "/" + R.raw.introvid;
        // Anchoring to the VideoView places the play/seek controls over it.
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);

        //Setting MediaController and URI
        videoView.setMediaController(mediaController);
        // Setting the URI loads the video but does not start it; playback waits for the play
        // button.
        videoView.setVideoURI(Uri.parse(path));
        videoView.requestFocus();


        // Starting playback also hides the play icon and removes the thumbnail so the video
        // surface shows.
        imgv_playVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                videoView.start();
                imgv_playVideo.setVisibility(View.INVISIBLE);
                imgv_thumb.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Passes on whatever "language" extra this screen received, or null if it received none.
     */
    public void next(View v) {
        startActivity(new Intent(this, Login.class).putExtra("language",getIntent().getStringExtra("language")));
        finish();
    }

    /**
     * Opens a new language picker instead of going back, since the picker finished itself when it
     * started this screen.
     */
    public void finishScreen(View v) {
        startActivity(new Intent(this, Activity_PreferredLanguage.class));
        finish();
    }

}
