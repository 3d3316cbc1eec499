/*
 * Plays a video full screen and can upload it with a thumbnail. onCreate chooses the source. When
 * the "url" extra is empty, it plays the "path" extra at once under a MediaController. Otherwise
 * playVideoOnline streams the url, shows a spinner, and starts playback only when the player
 * reports prepared. uploadSingleVideo, close and finishActivity take the View parameter of click
 * handlers, and nothing in this class calls them. uploadSingleVideo reads the path field, which is
 * only set in the local branch.
 */
package com.bellaro.loveproposal.activites;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.Utils.GlobalUtils;
import com.bellaro.loveproposal.Utils.SharedPrefs;
import com.bellaro.loveproposal.webservices.Json_AsnycTask;
import com.bellaro.loveproposal.webservices.Super_AsyncTask;

import java.util.HashMap;

import org.json.JSONObject;

public class VideoPlayerActivity extends AppCompatActivity {
    String path;

    VideoView videoView;
    ProgressBar progressBar;

    ImageView imgv_cross;
    LinearLayout line_showCart;
    FloatingActionButton btn_show_cart;
    boolean isLocalVideo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView; the platform rejects
        // feature requests made after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_video_player);


        // Read only by the local branch, where true shows the close cross and hides the cart row.
        isLocalVideo = getIntent().getBooleanExtra("isLocalVideo", false);

        imgv_cross = (ImageView) findViewById(R.id.imgv_cross);
        line_showCart = (LinearLayout) findViewById(R.id.line_showCart);
        btn_show_cart = (FloatingActionButton) findViewById(R.id.btn_show_cart);

        videoView = (VideoView) findViewById(R.id.videoView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        imgv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // An empty url as returned by getNotNullString selects the local path; any other url is
        // streamed.
        if (GlobalUtils.getNotNullString(getIntent().getStringExtra("url"), "").isEmpty()) {

            path = getIntent().getStringExtra("path");

            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(videoView);

            videoView.setMediaController(mediaController);
            videoView.setVideoURI(Uri.parse(path));
            videoView.requestFocus();
            videoView.start();

            if (isLocalVideo) {
                imgv_cross.setVisibility(View.VISIBLE);
                line_showCart.setVisibility(View.GONE);

            }
        } else {
            imgv_cross.setVisibility(View.VISIBLE);
            playVideoOnline();
        }

    }

    public void close(View view) {
        finish();
    }

    public void uploadSingleVideo(View view) {
        // Builds a MINI_KIND thumbnail from path; the url branch never sets path.
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);

        HashMap<String, String> input = new HashMap<>();
        input.put("userid", SharedPrefs.getString("userid", this));
        input.put("file", path);
        input.put("caption", "");
        // The thumbnail is saved through GlobalUtils.SaveImage, and the returned object's string
        // form is sent as the "thumb" field.
        input.put("thumb", GlobalUtils.SaveImage(thumb).toString());
        // The caller chooses the endpoint through the "apiname" extra; Java concatenation writes a
        // null extra as the text "null".
        String api_name = getIntent().getStringExtra("apiname");
        Json_AsnycTask task = new Json_AsnycTask(this, input, "https://203.0.113.10/" + api_name, true, new Super_AsyncTask.WebServiceCallBackManager() {
            @Override
            public void onResult(String responseString) {
                try {


                    Log.e("MULTIPART RESPONSE", responseString);
                    JSONObject mainobj = new JSONObject(responseString);
                    // On success, the two returned fields are stored. The inner try lets finish
                    // run even if either key is missing. A failed status toasts the server's
                    // response and keeps the activity open.
                    if (mainobj.optString("status").equals("true")) {
                        GlobalUtils.show_ToastCenter("Updated Successfully.", VideoPlayerActivity.this);

                        JSONObject data = mainobj.optJSONObject("data");
                        try {
                            SharedPrefs.putString("my_loveproposal_video", data.getString("my_loveproposal_video"), VideoPlayerActivity.this);
                            SharedPrefs.putString("my_loveproposal_video_thumb", data.getString("my_loveproposal_video_thumb"), VideoPlayerActivity.this);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        finish();

                    } else {
                        GlobalUtils.show_ToastCenter(mainobj.optString("response"), VideoPlayerActivity.this);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        task.execute();
    }


    /**
     * Hides the cart row and shows the spinner until the prepared callback. A failure while
     * parsing or setting the url is only logged, and the focus request and prepared listener are
     * still set up.
     */
    private void playVideoOnline() {
        line_showCart.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        try {
            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(videoView);
            Uri video = Uri.parse(getIntent().getStringExtra("url"));
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(video);

        } catch (Exception e) {
            Log.e("Error", e.toString());
            e.printStackTrace();
        }

        videoView.requestFocus();
        // Playback starts here rather than right after setVideoURI, so the spinner stays visible
        // while the stream prepares.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            // Close the progress bar and play the video
            public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(View.GONE);
                videoView.start();
            }
        });


    }


    public void finishActivity(View view) {
        finish();
    }
}
