/*
 * Lets a user edit profile details: it shows them prefilled from shared preferences and posts the
 * edited values to a remote endpoint. onCreate binds the views, then configures the toolbar and
 * spinners in initailise, then fills the form in setDataFromPrefs. Picking a language in the
 * spinner switches the app locale at once. Tapping the date field opens a picker, and the chosen
 * date is kept only if it lies between the 18-year and 80-year limits. Tapping save runs
 * validations, which checks the fields, GPS and a stored latitude before posting; a successful
 * reply is written back to preferences and closes the screen.
 */
package com.bellaro.loveproposal.activites;

import android.app.DatePickerDialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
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
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.Utils.GlobalUtils;
import com.bellaro.loveproposal.Utils.LocaleHelper;
import com.bellaro.loveproposal.Utils.SharedPrefs;
import com.bellaro.loveproposal.Utils.UpdateLocationInPrefs;
import com.bellaro.loveproposal.webservices.SuperApiManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Acts as its own click listener for the back icon, date field and save text, and as the touch
 * listener for the scroll view. Its own spinner-selection callbacks are empty, so the country
 * choice is only read when saving.
 */
public class Personal_Settings extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener,View.OnTouchListener {
    @Bind(R.id.toolbar_actionbar)
    Toolbar toolbar_actionbar;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.app_logo)
    ImageView app_logo;
    @Bind(R.id.imageview_map_view)
    ImageView imageview_map_view;
    @Bind(R.id.textview_savepersonalsettings)
    TextView textview_savepersonalsettings;
    @Bind(R.id.layout_home_main_heading)
    TextView layout_home_main_heading;
    @Bind(R.id.textview_signup_dob)
    TextView textview_signup_dob;
    @Bind(R.id.edittext_signup_fullname)
    EditText edittext_signup_fullname;
    @Bind(R.id.edittext_signup_occupation)
    EditText edittext_signup_occupation;
    @Bind(R.id.edittext_signup_interest)
    EditText edittext_signup_interest;
    @Bind(R.id.spnr_country)
    Spinner spnr_country;
    @Bind(R.id.spnr_language)
    Spinner spnr_language;
    @Bind(R.id.radio_male)
    RadioButton radio_male;
    @Bind(R.id.radio_female)
    RadioButton radio_female;
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    /**
     * Birth date as dd/MM/yyyy, taken from preferences in initailise or from the last accepted
     * pick. validations only checks that it is non-empty; the value actually sent comes from the
     * date label's text.
     */
    String DOB="";
    String Latitude="";
    String Longitude="";
    Context con;

    @Override
    protected void onResume() {
        super.onResume();
        // Builds a fresh UpdateLocationInPrefs on every return to the foreground and does not keep
        // it. validations reads the Latitude preference and builds the same object again when that
        // preference is empty.
        new UpdateLocationInPrefs(con);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_personal_settings);
        // Binding must come before initailise and setDataFromPrefs, which use the bound fields at
        // once; con must likewise be set before initailise passes it to the adapters.
        ButterKnife.bind(this);
        con=this;
        LocaleHelper.onCreate(this);

     initailise();
        setDataFromPrefs();

    }

    public void initailise() {
        toolbar_actionbar.setBackgroundColor(getResources().getColor(R.color.whiteColor));
        setSupportActionBar(toolbar_actionbar);
        app_logo.setVisibility(View.VISIBLE);
        imageview_map_view.setVisibility(View.INVISIBLE);
        spnr_country.setOnItemSelectedListener(this);
        scrollView.setOnTouchListener(this);
        app_logo.setImageResource(R.drawable.arrow_left_icon);
        textview_savepersonalsettings.setOnClickListener(this);
        textview_signup_dob.setOnClickListener(this);
        layout_home_main_heading.setText(getResources().getString(R.string.personel_settings_heading));
        layout_home_main_heading.setTextColor(getResources().getColor(R.color.purpleType2));
        app_logo.setOnClickListener(this);
        // setDataFromPrefs and validations index this same array, so its order decides both the
        // preselected country and the country sent.
        String[] all_countries = getResources().getStringArray(R.array.all_countries);
        ArrayAdapter countries_adapter = new ArrayAdapter<>(con, R.layout.textview, all_countries);
        spnr_country.setAdapter(countries_adapter);

        String[] all_languages = getResources().getStringArray(R.array.language_array);
        // Must line up entry by entry with language_array, because the spinner position indexes
        // both arrays.
        final String[] lang_keys = getResources().getStringArray(R.array.language_array_keys);
        ArrayAdapter lanuages_adapter = new ArrayAdapter<>(con, R.layout.textview, all_languages);
        spnr_language.setAdapter(lanuages_adapter);
        spnr_language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                  // Fires on any selection change, whether made by the user or by setSelection, so
                  // the locale follows the item shown.
                  LocaleHelper.setLocale(con, lang_keys[position]);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Prefills DOB so that a user with a stored birth date can save without reopening the
        // picker.
        DOB=SharedPrefs.getString("dob",con);
    }


    /**
     * Holds the picked date. It starts at today and is overwritten in onDateSet before the age
     * checks, so the picker later reopens on the last date chosen, even one that was rejected.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Age limits. onClick resets them before each picker is shown, but each keeps the time of day
     * it had when created.
     */
    Calendar myCalendarEighteen = Calendar.getInstance();
    Calendar myCalendarEighty = Calendar.getInstance();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textview_signup_dob:
                try {
                    // Age limits are measured from today, not from the last picked date
                    Calendar today = Calendar.getInstance();
                    myCalendarEighteen.set(Calendar.YEAR, today.get(Calendar.YEAR) - 18);
                    myCalendarEighteen.set(Calendar.MONTH, today.get(Calendar.MONTH));
                    myCalendarEighteen.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH));
                    myCalendarEighty.set(Calendar.YEAR, today.get(Calendar.YEAR) - 80);
                    myCalendarEighty.set(Calendar.MONTH, today.get(Calendar.MONTH));
                    myCalendarEighty.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH));
                    // The picker opens on myCalendar and is given no minimum or maximum, so any
                    // date can be picked; onDateSet rejects out-of-range dates afterwards.
                    DatePickerDialog dpd = new DatePickerDialog(Personal_Settings.this, date, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)
                    );

                    dpd.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.app_logo:
                GlobalUtils.close_keyboard(con, app_logo);
                finish();
                break;
            case R.id.textview_savepersonalsettings:
                validations();
                break;
        }
    }

    void setDataFromPrefs(){
        edittext_signup_fullname.setText(SharedPrefs.getString("name",this));
        textview_signup_dob.setText(SharedPrefs.getString("dob",this));
        edittext_signup_occupation.setText(SharedPrefs.getString("occupation",this));
        edittext_signup_interest.setText(SharedPrefs.getString("intrests",this));
        // Only the exact stored value F checks female; any other value checks male.
        if(SharedPrefs.getString("gender",this).equals("F")){
            radio_female.setChecked(true);
        }else{
            radio_male.setChecked(true);

        }
       String[] array= getResources().getStringArray(R.array.all_countries);

        // Linear search for the stored country name. If nothing matches, setSelection is never
        // called and the spinner keeps its current item.
        for (int i = 0; i < array.length; i++) {
            if (array[i].equals(SharedPrefs.getString("country",this))) {
                spnr_country.setSelection(i);
                break;
            }
        }

        String[] array_language= getResources().getStringArray(R.array.language_array);
        final String[] lang_keys = getResources().getStringArray(R.array.language_array_keys);
        // Matches on the display name because that is what validations sends as language; the
        // locale is then set with the key at the same index.
        for (int i = 0; i < array_language.length; i++) {
            if (array_language[i].equals(SharedPrefs.getString("language",this))) {
                spnr_language.setSelection(i);
                LocaleHelper.setLocale(con, lang_keys[i]);
                break;
            }
        }






    }
    /**
     * Example: a date 20 years back is before the 18-year limit and after the 80-year one, so
     * updateLabel runs. A date 10 years back fails the first test and shakes the label, leaving
     * DOB unchanged.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            // Both tests compare full timestamps, so on a boundary day the time of day held by
            // each calendar decides the outcome.
            if (!(myCalendar.getTime().before(myCalendarEighteen.getTime()))) {
                GlobalUtils.show_ToastCenter("Sorry ! Minimum Age Allowed is 18 years.", Personal_Settings.this);
                GlobalUtils.shakeThisView(textview_signup_dob);

            } else {
                if (!(myCalendar.getTime().after(myCalendarEighty.getTime()))) {
                    GlobalUtils.show_ToastCenter("Sorry ! Maximum Age Allowed is 80 years.", Personal_Settings.this);
                    GlobalUtils.shakeThisView(textview_signup_dob);
                } else {
                    updateLabel();
                }
            }
        }
    };
    /**
     * Writes the same text to both the label and DOB. Locale.US keeps the digits ASCII whatever
     * locale LocaleHelper has applied.
     */
    private void updateLabel() {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        textview_signup_dob.setText(sdf.format(myCalendar.getTime()));
        DOB=sdf.format(myCalendar.getTime());
    }

    /**
     * Checks run in a fixed order and only the first failure is shown. Text fields are tested
     * untrimmed, so a field holding only spaces passes here but is sent empty after trim.
     */
    private void validations() {

        if (edittext_signup_fullname.getText().toString().isEmpty()) {
            GlobalUtils.show_ToastCenter(getResources().getString(R.string.validation_full_name), con);
        } else if (DOB.isEmpty()) {
            GlobalUtils.show_ToastCenter(getResources().getString(R.string.validation_dob), con);
        } else if (edittext_signup_occupation.getText().toString().isEmpty()) {
            GlobalUtils.show_ToastCenter(getResources().getString(R.string.validation_occupation), con);
        } else if (edittext_signup_interest.getText().toString().isEmpty()) {
            GlobalUtils.show_ToastCenter(getResources().getString(R.string.validation_interests), con);
        }else if(!GlobalUtils.isGpsEnabled(con)){
            GlobalUtils.show_ToastCenter(getResources().getString(R.string.enable_gps),con);
        }else if(GlobalUtils.getNotNullString(SharedPrefs.getString("Latitude", con), "").equals("")){
            GlobalUtils.show_ToastCenter(getResources().getString(R.string.please_wait_getting_device_information),con);
            new UpdateLocationInPrefs(con);
        } else {
            // Any checked id other than radio_male, including none at all, sends F.
            int selected_id = radioGroup.getCheckedRadioButtonId();
            String gender;
            if (selected_id == R.id.radio_male) {
                gender = "M";
            } else {
                gender = "F";
            }


            HashMap<String, String> input = new HashMap<>();
            input.put("userid", SharedPrefs.getString("userid",con));

            input.put("name", edittext_signup_fullname.getText().toString().trim());
            input.put("dob", textview_signup_dob.getText().toString().trim());
            input.put("gender", gender);
            input.put("device_type", "android");
            input.put("language", getResources().getStringArray(R.array.language_array)[spnr_language.getSelectedItemPosition()]);
            input.put("signupvia", "email");
            input.put("latitude",SharedPrefs.getString("Latitude",con));
            input.put("longitude",SharedPrefs.getString("Longitude",con));
            input.put("country",getResources().getStringArray(R.array.all_countries)[spnr_country.getSelectedItemPosition()]);
            input.put("occupation",edittext_signup_occupation.getText().toString().trim());
            input.put("intrests",edittext_signup_interest.getText().toString().trim());
            input.put("applicationid",SharedPrefs.getString("ApplicationId",con));
            input.put("device_serial_id",getMacAddress());
            input.put("my_loveproposal_status",SharedPrefs.getString("my_loveproposal_status",con));

            // The reply is parsed as JSON. A status equal to the string true stores the returned
            // userdetail fields and finishes the activity; otherwise the response field is shown
            // in a toast. Any exception in parsing is logged, and the raw reply is logged in every
            // case.
            new SuperApiManager(con, "https://203.0.113.10/update-user-details", input, true, new SuperApiManager.ApiCallBackManager() {
                @Override
                public void onResult(String response) {
                    try {
                        JSONObject main_obj=new JSONObject(response);
                        if(main_obj.optString("status").equals("true")){
                            JSONObject details=main_obj.optJSONObject("userdetail");
                            SharedPrefs.putString("emailid",details.optString("emailid"),con);
                            SharedPrefs.putString("name",details.optString("name"),con);
                            SharedPrefs.putString("country",details.optString("country"),con);
                            SharedPrefs.putString("dob",details.optString("dob"),con);
                            SharedPrefs.putString("gender",details.optString("gender"),con);
                            SharedPrefs.putString("intrests",details.optString("intrests"),con);
                            SharedPrefs.putString("language",details.optString("language"),con);
                            SharedPrefs.putString("occupation",details.optString("occupation"),con);


                            finish();
                        }else{
                            GlobalUtils.show_ToastCenter(main_obj.optString("response"),con);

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

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public String getMacAddress() {
        WifiManager wifiManager= (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo=wifiManager.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        GlobalUtils.close_keyboard(con,scrollView);
        // Returning false leaves the event unconsumed so the scroll view still scrolls; the
        // keyboard is closed on every touch.
        return false;
    }
}
