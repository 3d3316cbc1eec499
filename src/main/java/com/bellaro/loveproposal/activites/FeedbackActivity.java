/*
 * Feedback form. A non-blank message is posted together with the stored user ID through
 * SuperApiManager. The screen closes when the JSON reply has "status" equal to "true"; otherwise
 * the server's "response" text is shown as a toast. Touching the scroll area hides the keyboard.
 */
package com.bellaro.loveproposal.activites;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.Utils.GlobalUtils;
import com.bellaro.loveproposal.Utils.SharedPrefs;
import com.bellaro.loveproposal.webservices.SuperApiManager;

import java.util.HashMap;

import org.json.JSONObject;

public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener {


    @Bind(R.id.ed_message)
    EditText ed_message;
    @Bind(R.id.btn_submit)
    Button btn_submit;
    @Bind(R.id.scrollView)
    ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        btn_submit.setOnClickListener(this);

        // Hides the keyboard on any touch inside the scroll view.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                GlobalUtils.close_keyboard(FeedbackActivity.this, scrollView);
                // Returning false leaves the touch unconsumed, so the scroll view still scrolls.
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (ed_message.getText().toString().trim().isEmpty())
            GlobalUtils.shakeThisView(ed_message);
        else {
            // "feedback" is sent untrimmed, while the emptiness check above uses the trimmed text.
            HashMap<String, String> input = new HashMap<>();
            input.put("userid", SharedPrefs.getString("userid", this));
            input.put("feedback", ed_message.getText().toString());

            new SuperApiManager(this, "https://203.0.113.10/give-feedback", input, true, new SuperApiManager.ApiCallBackManager() {
                @Override
                public void onResult(String response) {
                    try {
                        Log.e("give-feedback", response);
                        JSONObject mainobj = new JSONObject(response);

                        // Only the string "true" counts as success; a missing status makes
                        // optString return "", which takes the failure toast. A reply that is not
                        // valid JSON is caught and only printed, leaving the screen open.
                        if (mainobj.optString("status").equals("true")) {
                            GlobalUtils.close_keyboard(FeedbackActivity.this,scrollView);
                            GlobalUtils.show_ToastCenter(getString(R.string.feedback_successful),FeedbackActivity.this);
                            finish();
                        } else
                            GlobalUtils.show_ToastCenter(mainobj.optString("response"), FeedbackActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Takes a View so it can serve as a click handler. It hides the keyboard before finishing so
     * it does not stay up over the previous screen.
     */
    public void finishScreen(View v) {
        GlobalUtils.close_keyboard(this,scrollView);
        finish();
    }
}
