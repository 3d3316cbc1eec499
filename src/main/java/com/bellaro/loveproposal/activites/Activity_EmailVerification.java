/*
 * Checks a four-box verification code for the address in the "emailid" intent extra against a
 * server. The box watchers move focus forward as digits are typed and back as they are deleted.
 * Filling the last box clicks proceed, which goes through onClick to doEmailVerification. A
 * "status" of "true" in the reply stores a "verified" flag and opens the home screen. Any other
 * reply shakes the boxes and clears them for another try.
 */
package com.bellaro.loveproposal.activites;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.Utils.GlobalUtils;
import com.bellaro.loveproposal.Utils.SharedPrefs;
import com.bellaro.loveproposal.webservices.SuperApiManager;

import java.util.HashMap;

import org.json.JSONObject;

public class Activity_EmailVerification extends Activity implements View.OnClickListener {
    @Bind(R.id.txtv_emailverification_proceed)
    TextView txtv_emailverification_proceed;
    Activity con;
    @Bind(R.id.ed_1)
    EditText ed_1;
    @Bind(R.id.ed_2)
    EditText ed_2;
    @Bind(R.id.ed_3)
    EditText ed_3;
    @Bind(R.id.ed_4)
    EditText ed_4;
    @Bind(R.id.lay_editexts)
    LinearLayout lay_editexts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emailid_verification);
        // Views are bound before the watchers and the click listener are attached, because both
        // use the bound fields.
        ButterKnife.bind(this); con = this;
        edittextImplementations();
        txtv_emailverification_proceed.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txtv_emailverification_proceed:  doEmailVerification();break;
        }
    }

//    Do the EmailId verification over server..!
    private void doEmailVerification(){
        // The boxes are joined in order, e.g. "1","2","3","4" gives "1234". Empty boxes add
        // nothing, so a partial entry sends a shorter code.
        final String enteredCode = ed_1.getText().toString()+ed_2.getText().toString()+ed_3.getText().toString()+ed_4.getText().toString();
        HashMap<String, String> input = new HashMap<>();
        input.put("emailid", getIntent().getStringExtra("emailid"));
        input.put("verification_code", enteredCode);
        // The callback receives the server's raw response text, which is parsed as JSON below.
        new SuperApiManager(con, "https://203.0.113.10/email-verification", input, true, new SuperApiManager.ApiCallBackManager() {
            @Override
            public void onResult(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optString turns a JSON boolean true into "true" and gives "" when the key is
                    // missing, so a missing status counts as a failure.
                    if (jsonObject.optString("status").equals("true")) {
                        GlobalUtils.show_ToastCenter("Account verified successfully.", con);
                        SharedPrefs.putString("verified", "true", con);
                        // finish() removes this screen, so Back from the home screen does not
                        // return here.
                        startActivity(new Intent(con, Activity_HomeScreen.class)); finish();
                    } else {
                        GlobalUtils.shakeThisView(lay_editexts);
                        // Clearing the boxes fires their watchers: emptying ed_2, ed_3 and ed_4
                        // moves focus backward each time. The final requestFocus therefore has to
                        // come last to leave the cursor in the first box.
                        ed_1.setText(""); ed_2.setText(""); ed_3.setText(""); ed_4.setText(""); ed_1.requestFocus();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each watcher reacts in onTextChanged by checking its own box's length after the change. The
     * other two callbacks are left empty.
     */
    private void edittextImplementations() {
        ed_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any character in the first box moves on to the second. Deleting from the first
                // box does nothing, since there is no earlier box.
                if (ed_1.getText().length() >= 1) {
                    ed_2.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ed_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ed_2.getText().length() >= 1) {
                    ed_3.requestFocus();
                } else {
                    // An emptied second box sends focus back to the first, so backspace walks
                    // through the boxes in reverse.
                    ed_1.requestFocus();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ed_3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ed_3.getText().length() >= 1) {
                    ed_4.requestFocus();
                } else {
                    ed_2.requestFocus();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ed_4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Deleting from the last box steps back to the third. Any non-empty change submits
                // the code through a simulated proceed click, so the whole code is sent as soon as
                // the fourth character is typed.
                if (ed_4.getText().length() < 1) {
                    ed_3.requestFocus();
                } else {
                    txtv_emailverification_proceed.performClick();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
