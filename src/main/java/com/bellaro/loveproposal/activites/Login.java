/*
 * Drives the sign-in screen. A form login checks the email and password fields, then requires GPS
 * and a stored latitude. It then posts the credentials, device fields and coordinates through
 * SuperApiManager, whose callback is this activity's onResult. A successful response is copied
 * into SharedPrefs along with default search filters; the active and verified flags then lead to
 * the home screen, a verification dialog or a recovery dialog. The Facebook image forwards its
 * click to the SDK LoginButton, and the registered callback fetches the Graph profile and opens
 * Signup prefilled with it.
 */
package com.bellaro.loveproposal.activites;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.Utils.GlobalUtils;
import com.bellaro.loveproposal.Utils.SharedPrefs;
import com.bellaro.loveproposal.Utils.UpdateLocationInPrefs;
import com.bellaro.loveproposal.models.ProfileModel;
import com.bellaro.loveproposal.webservices.SuperApiManager;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Login extends Activity implements View.OnClickListener,SuperApiManager.ApiCallBackManager,View.OnTouchListener{
    /**
     * Filled by ButterKnife.bind(this) in onCreate, so every bound view is null until
     * setContentView and bind have run.
     */
    @Bind(R.id.textview_signup)
    TextView textview_signup;
    @Bind(R.id.lay_main)
    LinearLayout lay_main;
    @Bind(R.id.textview_login)
    TextView textview_login;
    @Bind(R.id.textview_forgot_password)
    TextView textview_forgot_password;
    @Bind(R.id.edittext_login_emailid)
    EditText edittext_login_emailid;
    @Bind(R.id.edittext_login_password)
    EditText edittext_login_password;
    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.imageview_facebook_login)
    ImageView imageview_facebook_login;
    /**
     * Set to this activity in onCreate and used as the Context for prefs, toasts, dialogs, intents
     * and API calls, including inside the anonymous callbacks.
     */
    Activity con;
    /**
     * Sent as device_serial_id with each login request; onCreate replaces the empty default with a
     * fixed value.
     */
    String macAddress = "";
    LoginButton loginButton;
    CallbackManager callbackManager;
    /**
     * Cleared before a form login. When onResult opens the home screen it is stored as isFb_login
     * in SharedPrefs. While it is false, an account whose verified flag is "false" gets the
     * verification dialog instead of entry.
     */
    boolean isFb_login = false;
    /**
     * Static reference to the most recently created Login instance, set in onCreate and cleared in
     * onDestroy.
     */
    public static Context publicContext;
    @Override
    protected void onResume() {
        super.onResume();
        // Constructs an UpdateLocationInPrefs on every resume; onClick takes the same step when
        // the Latitude pref is still empty.
        new UpdateLocationInPrefs(con);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check keeps the reference if a newer Login was created before this one is
        // destroyed.
        if (publicContext == this)
            publicContext = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The SDK is initialised and callbackManager created before
        // initializefacebook registers its callback with it. setContentView and ButterKnife.bind
        // must come before initailse_views and the touch listener use the bound views.
        super.onCreate(savedInstanceState);
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager =  CallbackManager.Factory.create();
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        con = this;
        publicContext = this;
        initializefacebook();
        initailse_views();
        // Overwrites the field default; this is the value sent as device_serial_id.
        macAddress = "123456";
        // Any touch on the root layout goes to onTouch, which hides the soft keyboard.
        lay_main.setOnTouchListener(this);
    }

    /**
     * Routes clicks on the Facebook image, signup, forgot-password and login views to this
     * activity's onClick, which dispatches on the view id.
     */
    public void initailse_views() {
        imageview_facebook_login.setOnClickListener(this);
        textview_signup.setOnClickListener(this);
        textview_forgot_password.setOnClickListener(this);
        textview_login.setOnClickListener(this);
        textview_forgot_password.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed below fall through and do nothing.
        switch (v.getId())
        {
            case R.id.textview_login:
                // Checks run in order and stop at the first failure. An empty or malformed email
                // shakes the email field, and an empty password shakes the password field. GPS off
                // shows a toast, and an empty Latitude shows a wait toast and restarts the
                // location update. Example: a non-empty email that passes is_valid_email, with an
                // empty password, shakes only the password field and sends nothing.
                if(edittext_login_emailid.getText().toString().isEmpty()){GlobalUtils.shakeThisView(edittext_login_emailid);}
                else { if(!GlobalUtils.is_valid_email(edittext_login_emailid.getText().toString())){GlobalUtils.shakeThisView(edittext_login_emailid);}
                else {
                    if(edittext_login_password.getText().toString().isEmpty()){GlobalUtils.shakeThisView(edittext_login_password);}
                    else {
                        if (!GlobalUtils.isGpsEnabled(con)) {
                            GlobalUtils.show_ToastCenter(getResources().getString(R.string.enable_gps), con);
                        } else {
                            // No request is sent in this branch, so once the location update has
                            // run the user has to tap login again.
                            if(GlobalUtils.getNotNullString(SharedPrefs.getString("Latitude",con), "").equals("")){

                                GlobalUtils.show_ToastCenter(getResources().getString(R.string.please_wait_getting_device_information),con);
                                new UpdateLocationInPrefs(con);

                            }else {
                                // Marks this as a form login so that onResult applies the
                                // email-verification check.
                                isFb_login = false;
                                // The body holds the typed credentials plus the stored application
                                // id, device fields and stored coordinates. Because this is passed
                                // as the callback, the reply arrives in onResult.
                                HashMap<String, String> input = new HashMap<>();
                                input.put("emailid", edittext_login_emailid.getText().toString());
                                input.put("password", edittext_login_password.getText().toString());
                                input.put("applicationid", SharedPrefs.getString("ApplicationId", this));
                                input.put("device_serial_id", macAddress);
                                input.put("device_type", "android");
                                input.put("latitude", SharedPrefs.getString("Latitude",con));
                                input.put("longitude", SharedPrefs.getString("Longitude",con));
                                new SuperApiManager(con, "https://203.0.113.1/login", input, true, this);
                            }
                        }
                    }}}
                break;
            case R.id.textview_forgot_password:
                // Opens the forgot-password screen; Login stays on the back stack.
                Intent in = new Intent(con,Activity_ForgotPassword.class);
                startActivity(in);
                break;
            case R.id.imageview_facebook_login:
                // Applies the same GPS and Latitude gate as the form login before starting the
                // Facebook flow.
                if (!GlobalUtils.isGpsEnabled(con)) {
                    GlobalUtils.show_ToastCenter(getResources().getString(R.string.enable_gps), con);
                } else {
                    if(GlobalUtils.getNotNullString(SharedPrefs.getString("Latitude",con), "").equals("")){

                        GlobalUtils.show_ToastCenter(getResources().getString(R.string.please_wait_getting_device_information),con);
                        new UpdateLocationInPrefs(con);

                    }else {
                        // Hands off to the SDK button. Its result returns through onActivityResult
                        // into callbackManager and then to the callback registered in
                        // initializefacebook.
                        loginButton.performClick();
                    }
                }
                break;
            case R.id.textview_signup:
                // Passes on the language extra this activity was started with; getStringExtra
                // yields null if none was given.
                Intent inn = new Intent(con,Signup.class).putExtra("language",getIntent().getStringExtra("language"));
                startActivity(inn);
                break;
        }
    }
    /**
     * Shown by onResult for an active account whose verified flag is "false" on a form login.
     * Verify opens Activity_EmailVerification with the userid and emailid that onResult has just
     * stored, then closes Login. Resend Code first asks the server to resend the code.
     */
    void showAlertDialog()
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(con);
        dialog.setTitle(getResources().getString(R.string.app_name));
        dialog.setMessage("Your email id not verified.");
        dialog.setPositiveButton("Verify", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent in = new Intent(con,Activity_EmailVerification.class);
                in.putExtra("userid", SharedPrefs.getString("userid", con));
                in.putExtra("emailid",SharedPrefs.getString("emailid", con));
                startActivity(in);
                finish();
            }
        });
        dialog.setNegativeButton("Resend Code", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the stored userid is sent; onResult saved it from userdetail before calling
                // this dialog.
                HashMap<String,String> input = new HashMap<>();
                input.put("userid", SharedPrefs.getString("userid", con));
                new SuperApiManager(con, "https://203.0.113.1/resend-verification", input, true, new SuperApiManager.ApiCallBackManager() {
                    @Override
                    public void onResult(String response) {
                        try
                        {
                            Log.e("RESEND CODE",response);
                            JSONObject mainobj = new JSONObject(response);
                            // The verification screen opens only when status is the string "true".
                            // Otherwise the server's response text is shown as a toast and the
                            // dialog, already dismissed, is not shown again.
                            if(mainobj.optString("status").equals("true"))
                            {
                                Intent in = new Intent(con,Activity_EmailVerification.class);
                                in.putExtra("userid", SharedPrefs.getString("userid", con));
                                in.putExtra("emailid",SharedPrefs.getString("emailid", con));
                                startActivity(in);
                                finish();
                            }
                            else
                            {
                                GlobalUtils.show_ToastCenter(mainobj.optString("response"),con);
                            }
                        }
                        catch (Exception e)
                        {e.printStackTrace();}
                    }
                });
            }
        });
        dialog.show();
    }
    private void initializefacebook() {
        // The SDK button must be in activity_login. Requesting the email permission lets the Graph
        // response include an email when the user shares it.
        loginButton = (LoginButton) findViewById(R.id.login_button);
        loginButton.setReadPermissions("email");
        // Registering through callbackManager is what ties the login result to this callback;
        // onCancel and onError below only log.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Builds a request for the logged-in user's own profile. onCompleted runs
                        // only after executeAsync below has sent it.
                        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                Log.e("Facebook Response", "" + object);
                                try {
                                    // name is required: if it is absent, getString throws and the
                                    // outer catch skips opening Signup.
                                    String name = object.getString("name");
                                    String emailid;

                                    // Fall back to the Facebook id when no email is shared
                                    try {
                                        emailid = object.getString("email");
                                    } catch (Exception e) {
                                        // If id is also absent, this throws to the outer catch and
                                        // Signup is not opened.
                                        emailid = object.getString("id");
                                        e.printStackTrace();
                                    }
                                    // Reads the nested picture, data, url path when a picture key
                                    // exists; otherwise the image extra is an empty string.
                                    String profilephoto = (object.has("picture")) ? object.optJSONObject("picture").optJSONObject("data").optString("url") : "";
                                    // Nothing is sent to the server here. Signup receives the
                                    // profile as extras, together with the language extra Login
                                    // was started with.
                                    Intent inn = new Intent(con,Signup.class);
                                    inn.putExtra("name", name);
                                    inn.putExtra("emailid", emailid);
                                    inn.putExtra("image", profilephoto);
                                    inn.putExtra("language", getIntent().getStringExtra("language"));
                                    startActivity(inn);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // The field list must be set before executeAsync so that the response
                        // carries the email and picture that onCompleted reads.
                        Bundle parameters = new Bundle();
                        parameters.putString("fields", "id,name,link,email,picture.type(large)");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        Log.e("onCancel", "------------------------------");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.e("onError", "------------------------------");

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded; without this the Facebook login result never reaches
        // the registered callback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResult(String response) {
        Log.e("LOGIN RESPONSE",response);
        try
        {
            JSONObject mainobj = new JSONObject(response);
            if (mainobj.optString("status").equals("true"))
            {
                JSONObject userdetail = mainobj.optJSONObject("userdetail");

                // Copies gallery_images last to first; for example, [a, b, c] is saved as [c, b,
                // a]. The videos below get the same treatment.
                JSONArray imagesArray = mainobj.optJSONArray("gallery_images");
                JSONArray imagesArrayReverse = new JSONArray();
                for (int i = imagesArray.length()-1; i >=0 ; i--) {
                    imagesArrayReverse.put(imagesArray.get(i));
                }

                JSONArray videosArray = mainobj.optJSONArray("gallery_videos");
                JSONArray videosArrayReverse = new JSONArray();
                for (int i = videosArray.length()-1; i >=0 ; i--) {
                    videosArrayReverse.put(videosArray.get(i));
                }



                // Saved as JSON strings, so anything reading these prefs has to parse them back
                // into arrays.
                SharedPrefs.putString("gallery_images",imagesArrayReverse.toString(),con);
                SharedPrefs.putString("gallery_videos",videosArrayReverse.toString(),con);

                // optString gives an empty string for a missing key, so absent profile fields are
                // stored as empty strings rather than skipped.
                SharedPrefs.putString("country",userdetail.optString("country"),con);
                SharedPrefs.putString("profile_image_url",userdetail.optString("profile_image_url"),con);
                SharedPrefs.putString("subscription",userdetail.optString("subscription"),con);

                SharedPrefs.putString("emailid",userdetail.optString("emailid"),con);
                SharedPrefs.putString("name",userdetail.optString("name"),con);
                SharedPrefs.putString("language",userdetail.optString("language"),con);
                SharedPrefs.putString("dob",userdetail.optString("dob"),con);
                SharedPrefs.putString("userid",userdetail.optString("userid"),con);
                SharedPrefs.putString("gender",userdetail.optString("gender"),con);
                SharedPrefs.putString("intrests",userdetail.optString("intrests"),con);
                SharedPrefs.putString("occupation",userdetail.optString("occupation"),con);

                // Resets the search preferences on every successful login. The partner preference
                // is "B", the country filter is set to the user's own country, age runs from 18 to
                // 50 and distance from 0 to 500.
                SharedPrefs.putString("partnerPrefrence","B",con);
                SharedPrefs.putString("selectedCountry",userdetail.optString("country"),con);
                SharedPrefs.putString("filterBy","country",con);
                SharedPrefs.putInt("maxage",50,con);
                SharedPrefs.putInt("minage",18,con);
                SharedPrefs.putInt("maxdistance",500,con);
                SharedPrefs.putInt("mindistance",0,con);

                // Flags are compared as strings. An active value other than "true" leads to
                // recovery. A verified value of "false" blocks entry only on a form login. Any
                // other verified value, or isFb_login set to true, stores verified as "true" and
                // opens the home screen.
                if(userdetail.optString("active").equals("true"))
                {
                    if(userdetail.optString("verified").equals("false") && !isFb_login )
                    {
                        showAlertDialog();
                    }
                    else
                    {
                        SharedPrefs.putString("verified","true" , con);
                        SharedPrefs.putBool("isFb_login", isFb_login,con);
                        startActivity(new Intent(con, Activity_HomeScreen.class));
                        finish();
                    }

                }
                else
                {
                    // Passes the userid from this response, since the account may need
                    // reactivation before entry.
                    openAccountRecoverDialog(userdetail.optString("userid"));
                }
            }
            else
            {
                GlobalUtils.show_ToastCenter(mainobj.optString("response"),con);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


    }



    private void signUp(final String name, final String emailid, String fbid) {

        isFb_login = true;
        HashMap<String,String> input = new HashMap<>();
        String profileimageUrl = "https"+":graph.facebook.com/"+fbid+"/picture?type=large";
        input.put("profile_image_url",profileimageUrl);
        input.put("profile_url_fb",profileimageUrl);

        input.put("name",name);
        input.put("emailid",emailid);
        input.put("password","FACEBOOK_ACCOUNT_PASSWORD");
        input.put("dob","19/10/1993");
        input.put("gender","M");
        input.put("device_type","android");
        input.put("applicationid",SharedPrefs.getString("ApplicationId",this));
        input.put("device_serial_id",macAddress);
        input.put("language","");
        input.put("signupvia","facebook");
        input.put("latitude",SharedPrefs.getString("Latitude",con));
        input.put("longitude",SharedPrefs.getString("Longitude",con));
        input.put("country","Canada");
        input.put("occupation","");
        input.put("intrests","");
        input.put("my_loveproposal_status","Joined Love Proposal App.");
        new SuperApiManager(con, "https://203.0.113.1/registration", input, true, new SuperApiManager.ApiCallBackManager() {
            @Override
            public void onResult(String response) {
                try
                {
                    SharedPrefs.putString("verified","false" , con);
                    JSONObject mainobj =new JSONObject(response);
                    if (mainobj.optString("status").equals("true")||mainobj.optString("staus").equals("true"))
                    {
                        ProfileModel profileModel = new ProfileModel();
                        profileModel.setGallery_images("[]");
                        profileModel.setGallery_videos("[]");
                        JSONObject userdetail = mainobj.optJSONObject("userdetail");
                        profileModel.setEmailid(userdetail.optString("emailid"));
                        profileModel.setName(userdetail.optString("name"));
                        profileModel.setUserid(userdetail.optString("userid"));
                        SharedPrefs.putString("userid",userdetail.optString("userid"),con);

                        SharedPrefs.putString("emailid",userdetail.optString("emailid"),con);
                        SharedPrefs.putString("name",userdetail.optString("name"),con);

                        SharedPrefs.putString("partnerPrefrence","B",con);
                        SharedPrefs.putString("selectedCountry","Canada",con);
                        SharedPrefs.putString("filterBy","country",con);
                        SharedPrefs.putInt("maxage",50,con);
                        SharedPrefs.putInt("minage",18,con);
                        SharedPrefs.putInt("maxdistance",500,con);
                        SharedPrefs.putInt("mindistance",0,con);
                        SharedPrefs.putString("verified","true" , con);
                        SharedPrefs.putBool("isFb_login", true,con);
                        startActivity(new Intent(con, Activity_HomeScreen.class));
                        finish();

                    }

                    // Account already registered: log in instead
                    else if (mainobj.optString("response").toLowerCase().contains("already"))
                    {
                        HashMap<String,String> input = new HashMap<>();
                        input.put("emailid",emailid);
                        input.put("password","FACEBOOK_ACCOUNT_PASSWORD");
                        input.put("applicationid", SharedPrefs.getString("ApplicationId", con));
                        input.put("device_serial_id",macAddress);
                        input.put("device_type","android");
                        input.put("latitude",SharedPrefs.getString("Latitude",con));
                        input.put("longitude",SharedPrefs.getString("Longitude",con));

                        new SuperApiManager(con, "https://203.0.113.1/login", input, true,Login.this);
                    }
                }
                catch (Exception e)
                {
                    Log.e("EXCEPTION ::",e.toString());
                    e.printStackTrace();
                }
                Log.e("SIGN UP :: ", response);
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hides the keyboard for any touch on lay_main. Returning false leaves the event
        // unconsumed, so the layout's normal touch handling still runs.
        GlobalUtils.close_keyboard(con,lay_main);
        return false;
    }

    /**
     * Public with a single View parameter, the signature Android needs for a layout onClick
     * attribute. It opens Introduction with the same language extra and closes Login.
     */
    public void finishScreen(View view) {
        startActivity(new Intent(con, Introduction.class).putExtra("language", getIntent().getStringExtra("language")));
        finish();
    }
    /**
     * Offered when login succeeds but the account is not active. Yes posts the userid for
     * reactivation and, on status "true", shows a toast and stores verified and the current
     * isFb_login before opening the home screen. Any other status does nothing visible. No has a
     * null listener, so it only dismisses.
     */
    private void openAccountRecoverDialog(final String userid)
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(con);
        dialog.setTitle(getResources().getString(R.string.app_name));
        dialog.setMessage(R.string.account_deleted);
        dialog.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String,String> input = new HashMap<>();
                input.put("userid",userid);
                new SuperApiManager(con, "https://203.0.113.1/activate-old-user", input, true, new SuperApiManager.ApiCallBackManager() {
                    @Override
                    public void onResult(String response) {
                        try {
                            JSONObject mainobj =new JSONObject(response);
                            if(mainobj.optString("status").equals("true"))
                            {
                                GlobalUtils.show_ToastCenter(getString(R.string.account_recovered),con);
                                SharedPrefs.putString("verified","true" , con);
                                // The stored login kind comes from isFb_login as it stands when
                                // the reactivation reply arrives.
                                SharedPrefs.putBool("isFb_login", isFb_login,con);
                                startActivity(new Intent(con, Activity_HomeScreen.class));
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.no),null);
        dialog.show();
    }
}
