/*
 * Runs the sign-up screen: it collects profile fields, a date of birth limited to between 18 and
 * 80 years ago, a gender, a country and a photo, then registers the user with a web service. The
 * photo comes either from an image extra passed in with the starting intent, or from the gallery
 * or camera. Gallery and camera images are both written to one temporary file, sent to a crop
 * screen, and the cropped path ends up in ProfileImage. A tap on the sign-up button runs
 * validations, which checks the fields in a fixed order and shows a toast for the first one that
 * fails. When every check passes it posts the registration; on success it saves user and filter
 * defaults to shared preferences. If a local photo was picked it then uploads the photo and saves
 * a one-month subscription before moving on to email verification; otherwise it moves on straight
 * away.
 */
package com.bellaro.loveproposal.activites;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.Utils.GlobalConstant;
import com.bellaro.loveproposal.Utils.GlobalUtils;
import com.bellaro.loveproposal.Utils.RoundedCornerPRMimageView;
import com.bellaro.loveproposal.Utils.SharedPrefs;
import com.bellaro.loveproposal.Utils.UpdateLocationInPrefs;
import com.bellaro.loveproposal.models.ProfileModel;
import com.bellaro.loveproposal.webservices.Json_AsnycTask;
import com.bellaro.loveproposal.webservices.SuperApiManager;
import com.bellaro.loveproposal.webservices.Super_AsyncTask;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import static com.bellaro.loveproposal.Utils.GlobalUtils.close_keyboard;
import static com.bellaro.loveproposal.Utils.GlobalUtils.copyStream;
import static com.bellaro.loveproposal.Utils.GlobalUtils.decodeFile;
import static com.bellaro.loveproposal.Utils.GlobalUtils.getNotNullString;
import static com.bellaro.loveproposal.Utils.GlobalUtils.getParsedDate;
import static com.bellaro.loveproposal.Utils.GlobalUtils.isGpsEnabled;
import static com.bellaro.loveproposal.Utils.GlobalUtils.is_valid_email;
import static com.bellaro.loveproposal.Utils.GlobalUtils.shakeThisView;
import static com.bellaro.loveproposal.Utils.GlobalUtils.show_ToastCenter;

public class Signup extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, View.OnTouchListener {

    /**
     * con is this activity, set in onCreate; inn holds the starting intent and in is reused for
     * every intent this screen starts.
     */
    Activity con;
    Intent in, inn;
    boolean isImageSelected;

    @Bind(R.id.imgv_select_img)
    ImageView imgv_select_img;
    @Bind(R.id.textview_signup)
    TextView textview_signup;
    @Bind(R.id.txtv_login_user)
    TextView txtv_login_user;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.edittext_signup_fullname)
    EditText edittext_signup_fullname;
    @Bind(R.id.edittext_signup_emailid)
    EditText edittext_signup_emailid;
    @Bind(R.id.edittext_signup_occupation)
    EditText edittext_signup_occupation;
    @Bind(R.id.edittext_signup_interest)
    EditText edittext_signup_interest;
    @Bind(R.id.edittext_signup_password)
    EditText edittext_signup_password;
    @Bind(R.id.edittext_signup_confirmpassword)
    EditText edittext_signup_confirmpassword;
    @Bind(R.id.textview_signup_dob)
    TextView textview_signup_dob;
    @Bind(R.id.radio_female)
    RadioButton radio_female;
    @Bind(R.id.radio_male)
    RadioButton radio_male;
    @Bind(R.id.spnr_country)
    Spinner spnr_country;
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    @Bind(R.id.lay_image)
    RelativeLayout lay_image;
    @Bind(R.id.imgv_profileImage)
    RoundedCornerPRMimageView imgv_profileImage;
    Bundle state;
    String[] all_countries;
    /**
     * ProfileImage is the local path of the cropped photo, and fbProfileImage is the image extra
     * from the starting intent; validations needs at least one of the two to be non-empty. DOB
     * stays empty until a date inside the allowed range has been picked.
     */
    String Latitude = "", Longitude = "", gender = "M", ProfileImage = "", DOB = "", fbProfileImage = "";

    private SimpleDateFormat mFormatter = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * Callback for the slide picker that openCalender shows. It writes the picked date into
     * myCalendar and then checks it against the two cutoff calendars.
     */
    private SlideDateTimeListener listener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {
            myCalendar.setTime(date);

            // A date must fall strictly before the 18-year cutoff and strictly after the 80-year
            // cutoff. A date equal to either cutoff is therefore rejected, and the field shakes
            // instead of showing the date.
            if (!myCalendar.getTime().before(myCalendarEighteen.getTime())) {
                show_ToastCenter("Sorry ! Minimum Age Allowed is 18 years.", Signup.this);
                shakeThisView(textview_signup_dob);
            } else if (!myCalendar.getTime().after(myCalendarEighty.getTime())) {
                show_ToastCenter("Sorry ! Maximum Age Allowed is 80 years.", Signup.this);
                shakeThisView(textview_signup_dob);
            } else {
                updateLabel();
            }
        }

        @Override
        public void onDateTimeCancel() {
            Toast.makeText(con,
                    "Canceled", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * myCalendar starts at the current time and is overwritten by every date the user picks.
     * onCreate derives the two cutoffs from it before any date can be picked, so they sit 18 and
     * 80 years before today.
     */
    Calendar myCalendar = Calendar.getInstance(), myCalendarEighteen = Calendar.getInstance(), myCalendarEighty = Calendar.getInstance();

    /**
     * Does the same range check as the slide picker callback, but takes the year, month and day as
     * separate values. monthOfYear is zero-based, which is what Calendar.MONTH expects, so it is
     * stored without adjustment.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            if (!myCalendar.getTime().before(myCalendarEighteen.getTime())) {
                show_ToastCenter("Sorry ! Minimum Age Allowed is 18 years.", Signup.this);
                shakeThisView(textview_signup_dob);
            } else if (!myCalendar.getTime().after(myCalendarEighty.getTime())) {
                show_ToastCenter("Sorry ! Maximum Age Allowed is 80 years.", Signup.this);
                shakeThisView(textview_signup_dob);
            } else {
                updateLabel();
            }
        }
    };


    /**
     * Runs after onCreate, which has already assigned inn. The image extra is read again on every
     * resume: when it is present, that image is shown and the photo-picker icon is hidden.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // validations later reads the Latitude preference and creates this same object again when
        // that preference is still empty.
        new UpdateLocationInPrefs(con);
        fbProfileImage = getNotNullString(inn.getStringExtra("image"), "");
        if (!fbProfileImage.isEmpty()) {
            imgv_profileImage.set_FbImage(con, fbProfileImage);
            imgv_select_img.setVisibility(View.INVISIBLE);
        } else {
            imgv_select_img.setVisibility(View.VISIBLE);
        }
    }

    /**
     * setContentView must come before ButterKnife.bind, because the bind looks the views up in the
     * inflated layout. Every listener set below uses those bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        ButterKnife.bind(this);
        con = this;
        state = savedInstanceState;
        all_countries = getResources().getStringArray(R.array.all_countries);
        // The spinner adapter wraps the same all_countries array that validations indexes by the
        // selected position, so a position always maps to the country name shown.
        ArrayAdapter adapter = new ArrayAdapter<String>(con, R.layout.textview, all_countries);
        spnr_country.setAdapter(adapter);
        imgv_profileImage.setRadius(150);

        spnr_country.setOnItemSelectedListener(this);
        textview_signup.setOnClickListener(this);
        txtv_login_user.setOnClickListener(this);
        textview_signup_dob.setOnClickListener(this);
        imgv_select_img.setOnClickListener(this);
        scrollView.setOnTouchListener(this);
        getMacAddress();
        // Read before onResume, which calls inn.getStringExtra and would fail if inn were still
        // null.
        inn = getIntent();
        try {
            // Spaces are removed from the passed name, so "Mary Ann" becomes "MaryAnn"; the cursor
            // is then moved to the end of the text.
            edittext_signup_fullname.setText(getNotNullString(inn.getStringExtra("name"), "").replaceAll(" ", ""));
            edittext_signup_fullname.setSelection(edittext_signup_fullname.getText().toString().length());
            edittext_signup_emailid.setText(getNotNullString(inn.getStringExtra("emailid"), ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Each cutoff keeps today's month and day and takes 18 or 80 off the year. Because
            // they are taken from myCalendar here, before the user has picked any date, they are
            // based on today.
            myCalendarEighteen.set(Calendar.YEAR, (myCalendar.get(Calendar.YEAR) - 18));
            myCalendarEighteen.set(Calendar.MONTH, myCalendar.get(Calendar.MONTH));
            myCalendarEighteen.set(Calendar.DAY_OF_MONTH, myCalendar.get(Calendar.DAY_OF_MONTH));
            myCalendarEighty.set(Calendar.YEAR, (myCalendar.get(Calendar.YEAR) - 80));
            myCalendarEighty.set(Calendar.MONTH, myCalendar.get(Calendar.MONTH));
            myCalendarEighty.set(Calendar.DAY_OF_MONTH, myCalendar.get(Calendar.DAY_OF_MONTH));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.textview_signup:
                validations();
                break;
            case R.id.imgv_select_img:
                dialog_imageResource();
                break;
            case R.id.textview_signup_dob:
                try {
                    // The older cutoff becomes the earliest date the picker allows and the 18-year
                    // cutoff the latest, matching the range the callbacks check.
                    openCalender(myCalendarEighty, myCalendarEighteen);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                break;
            case R.id.txtv_login_user:
                in = new Intent(con, Login.class);
                startActivity(in);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The first argument becomes the picker's minimum date and the second its maximum; both are
     * copied into new Date objects from their millisecond values.
     */
    private void openCalender(Calendar mindate, Calendar maxDate) {
        new SlideDateTimePicker.Builder(getSupportFragmentManager())
                .setListener(listener)
                .setInitialDate(new Date())
                .setMinDate(new Date(mindate.getTimeInMillis()))
                .setMaxDate(new Date(maxDate.getTimeInMillis()))
                .build()
                .show();
    }

    /**
     * Formats the date as dd/MM/yyyy in the US locale, so the fifth of March shows as 05/03
     * followed by the four-digit year. DOB gets the same string and is what validations checks,
     * while the request sends the label's text.
     */
    private void updateLabel() {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        textview_signup_dob.setText(sdf.format(myCalendar.getTime()));
        DOB = sdf.format(myCalendar.getTime());
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Resets the verified preference to "false" every time this screen is destroyed, just as the
     * registration callback does.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SharedPrefs.putString("verified", "false", con);
    }

    /**
     * Each branch is checked only when all the ones before it passed, so the user sees one message
     * per tap, in order from photo to location.
     */
    private void validations() {
        // Only a checked male button gives "M"; a checked female button, or no button checked at
        // all, gives "F".
        gender = (radioGroup.getCheckedRadioButtonId() == R.id.radio_male) ? "M" : "F";
        if (getNotNullString(ProfileImage, "").isEmpty() && getNotNullString(fbProfileImage, "").isEmpty()) {
            show_ToastCenter(getResources().getString(R.string.plz_select_image), con);
        } else if (edittext_signup_fullname.getText().toString().isEmpty()) {
            show_ToastCenter(getResources().getString(R.string.validation_full_name), con);
        } else if (edittext_signup_emailid.getText().toString().isEmpty()) {
            show_ToastCenter(getResources().getString(R.string.validation_email), con);
        } else if (!is_valid_email(edittext_signup_emailid.getText().toString())) {
            show_ToastCenter(getResources().getString(R.string.invalid_email), con);
        } else if (DOB.isEmpty()) {
            show_ToastCenter(getResources().getString(R.string.validation_dob), con);
        } else if (edittext_signup_occupation.getText().toString().isEmpty()) {
            show_ToastCenter(getResources().getString(R.string.validation_occupation), con);
        } else if (edittext_signup_interest.getText().toString().isEmpty()) {
            show_ToastCenter(getResources().getString(R.string.validation_interests), con);
        } else if (edittext_signup_password.getText().toString().isEmpty()) {
            show_ToastCenter(getResources().getString(R.string.validation_password), con);
        } else if (edittext_signup_confirmpassword.getText().toString().isEmpty()) {
            show_ToastCenter(getResources().getString(R.string.validation_conf_password), con);
        } else if (!(edittext_signup_password.getText().toString().equals(edittext_signup_confirmpassword.getText().toString()))) {
            show_ToastCenter(getResources().getString(R.string.password_mismatch), con);
        } else if (!isGpsEnabled(con)) {
            show_ToastCenter(getResources().getString(R.string.enable_gps), con);
        } else if (getNotNullString(SharedPrefs.getString("Latitude", con), "").equals("")) {
            show_ToastCenter(getResources().getString(R.string.please_wait_getting_device_information), con);
            new UpdateLocationInPrefs(con);
        } else {
            HashMap<String, String> input = new HashMap<>();
            input.put("profile_url_fb", fbProfileImage);
            input.put("name", edittext_signup_fullname.getText().toString().trim());
            input.put("emailid", edittext_signup_emailid.getText().toString().trim());
            input.put("password", edittext_signup_password.getText().toString().trim());
            input.put("dob", textview_signup_dob.getText().toString().trim());
            input.put("gender", gender);
            input.put("device_type", "android");
            input.put("applicationid", SharedPrefs.getString("ApplicationId", this));
            input.put("device_serial_id", macAddress);
            input.put("language", getNotNullString(getIntent().getStringExtra("language"), "English"));
            // The sign-up method is chosen by whether a name extra arrived with the starting
            // intent, not by the photo or the email.
            input.put("signupvia", getNotNullString(inn.getStringExtra("name"), "").isEmpty() ? "email" : "facebook");
            input.put("latitude", SharedPrefs.getString("Latitude", con));
            input.put("longitude", SharedPrefs.getString("Longitude", con));
            input.put("country", all_countries[spnr_country.getSelectedItemPosition()]);
            input.put("occupation", edittext_signup_occupation.getText().toString().trim());
            input.put("intrests", edittext_signup_interest.getText().toString().trim());
            input.put("my_loveproposal_status", getString(R.string.write_your_love_proposal_status));

            // The callback receives the raw response text. Preferences are written before this
            // screen moves on, so later screens can read userid and the filter defaults from them.
            new SuperApiManager(con, "https://203.0.113.10/registration", input, true, new SuperApiManager.ApiCallBackManager() {
                @Override
                public void onResult(String response) {
                    try {
                        SharedPrefs.putString("verified", "false", con);
                        JSONObject mainobj = new JSONObject(response);
                        // Registration counts as successful when either of the two status keys
                        // holds the string "true". Any other response shows the server's response
                        // text and leaves the user on this screen.
                        if (mainobj.optString("status").equals("true") || mainobj.optString("staus").equals("true")) {

                            ProfileModel profileModel = new ProfileModel();
                            profileModel.setGallery_images("[]");
                            profileModel.setGallery_videos("[]");

                            JSONObject userdetail = mainobj.optJSONObject("userdetail");
                            profileModel.setEmailid(userdetail.optString("emailid"));
                            profileModel.setName(userdetail.optString("name"));
                            profileModel.setUserid(userdetail.optString("userid"));


                            SharedPrefs.putString("userid", userdetail.optString("userid"), con);
                            SharedPrefs.putString("emailid", userdetail.optString("emailid"), con);
                            SharedPrefs.putString("name", userdetail.optString("name"), con);
                            SharedPrefs.putString("partnerPrefrence", "B", con);
                            SharedPrefs.putString("selectedCountry", all_countries[spnr_country.getSelectedItemPosition()], con);
                            SharedPrefs.putString("filterBy", "country", con);
                            // Default partner filter for a new account: ages 18 to 50, distances 0
                            // to 500, and filtering by the selected country.
                            SharedPrefs.putInt("maxage", 50, con);
                            SharedPrefs.putInt("minage", 18, con);
                            SharedPrefs.putInt("maxdistance", 500, con);
                            SharedPrefs.putInt("mindistance", 0, con);
                            // With a local photo, moving on to verification waits for the upload
                            // to finish. With only a passed-in image, its URL is stored as the
                            // profile image and verification opens straight away.
                            if (!ProfileImage.isEmpty()) {
                                uploadImage(profileModel, userdetail.optString("verification_code"));
                            } else {
                                GlobalUtils.show_ToastCenter("Registered Successfully.", con);
                                SharedPrefs.putString("profile_image_url", fbProfileImage, con);

                                in = new Intent(con, Activity_EmailVerification.class);
                                in.putExtra("userid", profileModel.getUserid());
                                in.putExtra("verification_code", userdetail.optString("verification_code"));
                                in.putExtra("emailid", profileModel.getEmailid());
                                startActivity(in);
                                finish();
                                // Login.publicContext is a static reference, so the login screen
                                // can be closed from here when it is still on the back stack.
                                if (Login.publicContext != null)
                                    ((Login) Login.publicContext).finish();

                            }
                        } else {
                            GlobalUtils.show_ToastCenter(mainobj.optString("response"), con);
                        }
                    } catch (Exception e) {
                        Log.e("EXCEPTION ::", e.toString());
                        e.printStackTrace();
                    }
                    Log.e("SIGN UP :: ", response);
                }
            });

        }
    }

    String macAddress = "";

    /**
     * Needs the Wi-Fi system service; the value stored here is sent with the registration as
     * device_serial_id.
     */
    public void getMacAddress() {
        WifiManager manager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager.getConnectionInfo();
        macAddress = info.getMacAddress();
        Log.e("MAC Addresssss", "sssss is " + macAddress);
    }

    /**
     * Gallery is the dialog's neutral button and Capture its positive one. Both start an activity
     * for a result that onActivityResult handles.
     */
    void dialog_imageResource() {
        AlertDialog.Builder adb = new AlertDialog.Builder(con);
        adb.setMessage("Select Image resource.");
        adb.setTitle("Upload Image...");
        adb.setNeutralButton("Gallery", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent inn = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(inn, GlobalConstant.GALLERY);

            }
        });
        adb.setPositiveButton("Capture", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent inn = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes its picture straight to the temporary file, so the capture
                // result needs no data intent, only the known path.
                inn.putExtra(MediaStore.EXTRA_OUTPUT, getTempUri());
                startActivityForResult(inn, GlobalConstant.CAPTURE);
            }
        });
        AlertDialog ad = adb.create();
        ad.show();
    }

    /**
     * The file is always temporary_holder.jpg in the root of external storage, and it is created
     * if it does not exist yet. When external storage is not mounted the method returns null.
     */
    private File getTempFile() {

        File file = null;
        if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            file = new File(Environment.getExternalStorageDirectory(), "temporary_holder.jpg");
            try {
                file.createNewFile();
            } catch (IOException e) {
            }
        } else {
            return null;
        }
        return file;
    }

    private Uri getTempUri() {
        return Uri.fromFile(getTempFile());
    }

    /**
     * Results other than RESULT_OK are not handled at all, so a cancelled pick or crop leaves the
     * current photo unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case GlobalConstant.GALLERY:
                    try {
                        // A gallery pick arrives as a content URI, so its bytes are copied into
                        // the shared temporary file to give the crop screen a plain file path.
                        String filePathG = Environment.getExternalStorageDirectory()
                                + "/temporary_holder.jpg";

                        InputStream inputStream = getContentResolver().openInputStream(data.getData());
                        FileOutputStream fileOutputStream = new FileOutputStream(filePathG);
                        copyStream(inputStream, fileOutputStream);
                        fileOutputStream.close();
                        inputStream.close();
                        performCrop(filePathG);
                    } catch (Exception e) {

                    }
                    break;
                case GlobalConstant.CAPTURE:
                    String filePath = Environment.getExternalStorageDirectory() + "/temporary_holder.jpg";
                    if (filePath != null) {
                        performCrop(filePath);
                    }
                    break;
                // The crop screen sends back the path of the cropped image in the image-path
                // extra, and Get_pic displays it.
                case GlobalConstant.CROPPED_IMAGE:
                    try {
                        if (resultCode == RESULT_OK) {
                            String path = data.getStringExtra("image-path");
                            if (path != null) {
                                Get_pic(path);
                            }
                            break;
                        } else {
                            String filePathC = Environment.getExternalStorageDirectory()
                                    + "/temporary_holder.jpg";
                            Get_pic(filePathC);
                        }
                    } catch (Exception e) {

                        Log.e("ERROR CROP IMAGE", e.toString());

                    }
                    break;
                default:
                    break;
            }

        }

    }

    String croppedImagePath = "";

    /**
     * Sets ProfileImage, which both satisfies the photo check in validations and selects the
     * upload branch after registration.
     */
    public void Get_pic(String file) throws IOException {
        Bitmap profile_image = decodeFile(file);
        ProfileImage = file;
        imgv_profileImage.setImageBitmap(profile_image);
        imgv_profileImage.setScaleType(ImageView.ScaleType.FIT_XY);
        isImageSelected = true;
    }

    /**
     * Requests a square crop with an aspect ratio of 1 by 1; the result comes back under the
     * CROPPED_IMAGE request code.
     */
    private void performCrop(String picUri) {
        Intent cropIntent = new Intent(con, CropImage.class);
        cropIntent.putExtra("image-path", picUri);
        cropIntent.putExtra("CROP", true);
        cropIntent.putExtra("scale", true);
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        startActivityForResult(cropIntent, GlobalConstant.CROPPED_IMAGE);
    }

    /**
     * Sends the userid and the local file path stored in ProfileImage. The verification code comes
     * from the registration response, because the upload response is not read for it.
     */
    public void uploadImage(final ProfileModel model, final String verificationCode) {
        HashMap<String, String> input = new HashMap<>();
        input.put("userid", model.getUserid());
        input.put("file", ProfileImage);

        Json_AsnycTask task = new Json_AsnycTask(con, input, "https://203.0.113.10/upload-profile-img", true, new Super_AsyncTask.WebServiceCallBackManager() {
            @Override
            public void onResult(String responseString) {
                try {
                    Log.e("MULTIPART RESPONSE", responseString);
                    JSONObject mainobj = new JSONObject(responseString);
                    if (mainobj.optString("status").equals("true")) {
                        // The subscription is requested only on this upload-success path, so a
                        // sign-up that used a passed-in image does not request one here.
                        subscribeForOneMonth();
                        show_ToastCenter("Registered Successfully.", con);
                        JSONObject data = mainobj.optJSONObject("data");
                        SharedPrefs.putString("profile_image_url", data.optString("profile_image_url"), con);

                        in = new Intent(con, Activity_EmailVerification.class);
                        in.putExtra("userid", model.getUserid());
                        in.putExtra("verification_code", verificationCode);
                        in.putExtra("emailid", model.getEmailid());
                        startActivity(in);
                        finish();
                        if (Login.publicContext != null)
                            ((Login) Login.publicContext).finish();
                    } else {
                        show_ToastCenter(mainobj.optString("response"), con);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        task.execute();
    }


    /**
     * Hides the keyboard on any touch of the scroll view. Returning false leaves the touch
     * unconsumed, so the view still scrolls.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        close_keyboard(con, scrollView);
        return false;
    }

    /**
     * Has the public, single View parameter signature that a click attribute in a layout needs.
     */
    public void finishScreen(View view) {
        finish();
    }

    /**
     * Runs after registration has stored userid in preferences, which this request reads. The end
     * date is one month after the start date in the same dd/MM/yyyy format, computed by
     * addMonthsToDate.
     */
    private void subscribeForOneMonth() {
        String currentDate = getParsedDate(System.currentTimeMillis(), "dd/MM/yyyy");
        HashMap<String, String> input = new HashMap<>();
        input.put("userid", SharedPrefs.getString("userid", con));
        input.put("subscription_start_date", currentDate);
        input.put("subscription_end_date", GlobalUtils.addMonthsToDate(1, currentDate));
        new SuperApiManager(con, "https://203.0.113.10/save-subscription", input, true, new SuperApiManager.ApiCallBackManager() {
            @Override
            public void onResult(String response) {
                try {
                    JSONObject mainobj = new JSONObject(response);
                    if (mainobj.optString("status").equals("true")) {
                        JSONObject details = mainobj.optJSONObject("details");
                    } else {
                        show_ToastCenter(mainobj.optString("response"), con);
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });
    }
}
