/*
 * Shows a forgot-password form that posts an email address to a server and, on success, confirms
 * and closes. onCreate inflates the layout and binds the views, then wires the toolbar, the back
 * arrow, the submit button and a scroll-touch listener. The submit click checks the field and
 * sends it as "emailid" through SuperApiManager. Its callback then shows either a dialog whose OK
 * finishes the activity or a centred toast with the server's message. Touches on the scroll view
 * close the keyboard.
 */
package com.bellaro.loveproposal.activites;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.Utils.GlobalUtils;
import com.bellaro.loveproposal.webservices.SuperApiManager;

import java.util.HashMap;

import org.json.JSONObject;

public class Activity_ForgotPassword extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Holds this activity as the context for resources, dialogs and the request; it is assigned in
     * onCreate before initailse_views, which already reads it.
     */
    Activity con;
    @Bind(R.id.toolbar_actionbar)
    Toolbar toolbar_actionbar;
    @Bind(R.id.layout_home_main_heading)
    TextView layout_home_main_heading;
    @Bind(R.id.imageview_map_view)
    ImageView imageview_map_view;
    @Bind(R.id.app_logo)
    ImageView app_logo;
    @Bind(R.id.forgotuser_emailid)
    EditText forgotuser_emailid;
    @Bind(R.id.forgotuser_submit_button)
    TextView forgotuser_submit_button;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Binding must follow setContentView so that the views exist, and must come before
        // initailse_views, which dereferences the bound fields.
        ButterKnife.bind(this);
        con = this;
        initailse_views();
    }

    public void initailse_views(){
        toolbar_actionbar.setBackgroundColor(getResources().getColor(R.color.whitetransparent));
        setSupportActionBar(toolbar_actionbar);
        layout_home_main_heading.setTextColor(getResources().getColor(R.color.whiteColor));
        layout_home_main_heading.setText(con.getResources().getString(R.string.ForgotPassword_Heading));
        imageview_map_view.setVisibility(View.INVISIBLE);
        app_logo.setImageResource(R.drawable.arrow_left_icon);
        app_logo.setOnClickListener(this);
        forgotuser_submit_button.setOnClickListener(this);
        scrollView.setOnTouchListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.forgotuser_submit_button:
                // If the field is empty, or its trimmed text fails is_valid_email, no request is
                // sent and the field is shaken instead.
                if(!forgotuser_emailid.getText().toString().isEmpty() && GlobalUtils.is_valid_email(forgotuser_emailid.getText().toString().trim())){
                    HashMap<String,String> input =new HashMap<>();
                    input.put("emailid",forgotuser_emailid.getText().toString());
                    new SuperApiManager(con, "https://203.0.113.10/forgot-password", input, true, new SuperApiManager.ApiCallBackManager() {
                        @Override
                        public void onResult(String response) {
                            try {
                                Log.e("FORGOT PASSWORD",response);
                                JSONObject mainobj = new JSONObject(response);
                                // optString yields an empty string when "status" is absent, so a
                                // missing status is treated like a failure and the else branch
                                // shows "response".
                                if(mainobj.optString("status").equals("true")){
                                    AlertDialog.Builder dialog = new AlertDialog.Builder(con);
                                    dialog.setMessage(R.string.password_sent_to_mail);
                                    dialog.setTitle(getResources().getString(R.string.app_name));
                                    dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The activity closes only when OK is pressed, so the
                                            // user stays on the form until the message is
                                            // acknowledged.
                                            finish();
                                        }
                                    });
                                    dialog.show();
                                }
                                else{
                                    GlobalUtils.show_ToastCenter(mainobj.optString("response"),con);
                                }

                            }
                            catch (Exception e){
                                // A body that isn't valid JSON is only logged, and the user sees
                                // nothing.
                                e.printStackTrace();
                            }
                        }
                    });

                }
                else{
                    GlobalUtils.shakeThisView(forgotuser_emailid);
                }
                break;
            case R.id.app_logo:
                finish();
                break;
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        GlobalUtils.close_keyboard(con, scrollView);
        // Returning false leaves the touch unconsumed, so the scroll view still scrolls while the
        // keyboard is closed on every touch event.
        return false;
    }
}
