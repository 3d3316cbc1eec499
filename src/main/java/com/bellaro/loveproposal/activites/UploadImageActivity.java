/*
 * Shows a picked image beside an emoji-capable caption box and uploads both to a web service.
 * onCreate reads the file path from the "data" extra, passes it through
 * GlobalUtils.rotate_if_needed, decodes the result into the preview and wires the send, emoji and
 * caption clicks. Send starts uploadGalleryImage and then calls finish, so the server reply can
 * reach its callback after the activity has finished. The emojicons frame holds an
 * EmojiconsFragment whose taps arrive in onEmojiconClicked and onEmojiconBackspaceClicked. The
 * frame's visibility decides what the emoji button, caption taps and Back do.
 */
package com.bellaro.loveproposal.activites;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.Utils.GlobalUtils;
import com.bellaro.loveproposal.Utils.RoundedCornerPRMimageView;
import com.bellaro.loveproposal.Utils.SharedPrefs;
import com.bellaro.loveproposal.webservices.Json_AsnycTask;
import com.bellaro.loveproposal.webservices.Super_AsyncTask;

import io.github.rockerhieu.emojicon.EmojiconEditText;
import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadImageActivity extends AppCompatActivity implements View.OnClickListener, EmojiconGridFragment.OnEmojiconClickedListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener {
    Context con;

    @Bind(R.id.emojicons)
    FrameLayout emojicons;
    @Bind(R.id.ed_caption)
    EmojiconEditText ed_caption;
    @Bind(R.id.imgv_send)
    ImageView imgv_send;
    @Bind(R.id.imgv_emoji)
    ImageView imgv_emoji;

    @Bind(R.id.imgv_image)
    RoundedCornerPRMimageView imgv_image;
    /**
     * Replaced in onCreate by the "data" extra, which may be null.
     */
    String filePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_image);
        ButterKnife.bind(this);

        con = this;

        filePath = getIntent().getStringExtra("data");
        // Final so the send listener can capture it; the upload sends this returned path, not the
        // raw extra.
        final String filepath_new = GlobalUtils.rotate_if_needed(filePath);

        Bitmap profile_image = null;
        // On IOException the preview stays empty, but send still uploads filepath_new.
        try {
            profile_image = GlobalUtils.decodeFile(filepath_new);
            imgv_image.setImageBitmap(profile_image);

        } catch (IOException e) {
            e.printStackTrace();
        }


        imgv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalUtils.close_keyboard(con, imgv_send);
                uploadGalleryImage(filepath_new, ed_caption.getText().toString());
                finish();
                emojicons.setVisibility(View.GONE);
                GlobalUtils.close_keyboard(con, imgv_image);
            }
        });

        imgv_emoji.setOnClickListener(this);
        ed_caption.setOnClickListener(this);

        // Returning false leaves the touch unconsumed, so the image still gets its normal touch
        // handling after the keyboard closes.
        imgv_image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                GlobalUtils.close_keyboard(con, imgv_image);
                return false;
            }
        });

        // replace swaps out whatever fragment is in the frame, so each run of onCreate leaves
        // exactly one picker there.
        setEmojiconFragment(false);
    }

    private void setEmojiconFragment(boolean useSystemDefault) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.emojicons, EmojiconsFragment.newInstance(useSystemDefault))
                .commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalUtils.close_keyboard(con, imgv_image);
    }

    public void uploadGalleryImage(String path, String caption) {
        HashMap<String, String> input = new HashMap<>();
        input.put("userid", SharedPrefs.getString("userid", con));
        input.put("file", path);
        input.put("caption", caption.replaceAll("[0-9]", "").replaceAll("@", ""));

        Json_AsnycTask task = new Json_AsnycTask(con, input, "https://203.0.113.10/upload-gallery-images", true, new Super_AsyncTask.WebServiceCallBackManager() {
            @Override
            public void onResult(String responseString) {
                try {


                    Log.e("MULTIPART RESPONSE", responseString);
                    JSONObject mainobj = new JSONObject(responseString);
                    // optString returns "" when status is missing, so a reply without it takes the
                    // else branch and toasts its "response" text.
                    if (mainobj.optString("status").equals("true")) {
                        GlobalUtils.show_ToastCenter("Image uploaded Successfully.", con);

                        JSONObject data = mainobj.optJSONObject("data");
                        JSONArray imageArray = new JSONArray(SharedPrefs.getString("gallery_images", con));
                        imageArray.put(data.optString("gallery_image_url"));

                        // The stored gallery_images value is replaced by the server's
                        // gallery_images array in reverse order, e.g. [a, b, c] is saved as [c, b,
                        // a]. If data or gallery_images is absent, the resulting exception is
                        // caught below and nothing is saved.
                        JSONArray imagesArray = mainobj.optJSONArray("gallery_images");
                        JSONArray imagesArrayReverse = new JSONArray();
                        for (int i = imagesArray.length() - 1; i >= 0; i--) {
                            imagesArrayReverse.put(imagesArray.get(i));
                        }
                        SharedPrefs.putString("gallery_images", imagesArrayReverse.toString(), con);

                    } else {
                        GlobalUtils.show_ToastCenter(mainobj.optString("response"), con);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        task.execute();
    }

    /**
     * Hiding the picker restores the emoji icon and calls close_keyboard, then toggleKeyboard, on
     * imgv_emoji. Showing the picker sets the keyboard icon and only closes the keyboard.
     */
    private void open_close_emojicon() {
        if (emojicons.getVisibility() == View.VISIBLE) {
            emojicons.setVisibility(View.GONE);
            imgv_emoji.setImageResource(R.mipmap.ic_emoji);
            GlobalUtils.close_keyboard(con, imgv_emoji);
            GlobalUtils.toggleKeyboard(con, imgv_emoji);
        } else {
            emojicons.setVisibility(View.VISIBLE);
            imgv_emoji.setImageResource(R.mipmap.ic_keyboard);
            GlobalUtils.close_keyboard(con, imgv_emoji);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgv_emoji:
                open_close_emojicon();
                break;
            case R.id.ed_caption:
                // While the picker is open, tapping the caption closes the keyboard and leaves the
                // picker in place.
                if (emojicons.getVisibility() == View.VISIBLE)
                    GlobalUtils.close_keyboard(con, ed_caption);
                break;
        }
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Inserts the chosen emoji into ed_caption; the backspace handler below deletes from the
        // same field.
        EmojiconsFragment.input(ed_caption, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(ed_caption);
    }

    //Store blockCharacterSet
    private String blockCharacterSet = "0123456789@";

    private InputFilter filter = new InputFilter() {

        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // The whole inserted text is tested as a substring of "0123456789@". So typing "5" or
            // "@" is dropped, as is "45". Pasting "54" or "a5" passes, because neither is a
            // substring. Returning null keeps the input unchanged.
            if (source != null && blockCharacterSet.contains(("" + source))) {
                return "";
            }
            return null;
        }
    };

    @Override
    public void onBackPressed() {
        // The first Back press only hides an open picker; leaving the activity takes a second
        // press.
        if (emojicons.getVisibility() == View.VISIBLE) {
            emojicons.setVisibility(View.GONE);
        } else
            super.onBackPressed();
    }


}
