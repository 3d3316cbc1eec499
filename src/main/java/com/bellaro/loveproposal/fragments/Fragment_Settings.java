/*
 * Shows and edits the user's match preferences: age range, distance range, whether to filter by
 * distance or by country, the partner gender choice and the country. onCreateView binds the views,
 * caches the activity, loads the saved values into private fields and then calls initailise, which
 * pushes those values into the widgets and registers listeners. The listeners change only the
 * fields; nothing is saved until the update link calls commitChanges, which writes the same
 * preference keys back. The same screen also opens personal settings, the privacy page, terms and
 * feedback, and runs the change-password and delete-account requests through SuperApiManager.
 */
package com.bellaro.loveproposal.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.Utils.GlobalUtils;
import com.bellaro.loveproposal.Utils.RoundedCornerPRMimageView;
import com.bellaro.loveproposal.Utils.SharedPrefs;
import com.bellaro.loveproposal.activites.Activity_HomeScreen;
import com.bellaro.loveproposal.activites.Activity_Splash;
import com.bellaro.loveproposal.activites.FeedbackActivity;
import com.bellaro.loveproposal.activites.Personal_Settings;
import com.bellaro.loveproposal.activites.Terms_conditions_aboutUs;
import com.bellaro.loveproposal.rangeseekbar.CrystalRangeSeekbar;
import com.bellaro.loveproposal.rangeseekbar.OnRangeSeekbarChangeListener;
import com.bellaro.loveproposal.rangeseekbar.OnRangeSeekbarFinalValueListener;
import com.bellaro.loveproposal.webservices.SuperApiManager;

import java.util.HashMap;

import org.json.JSONObject;

public class Fragment_Settings extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {
    View RootView;
    /**
     * The host activity, cached in onCreateView and used as the Context for preferences, toasts,
     * dialogs and intents throughout.
     */
    Activity con;
    @Bind(R.id.txtv_settings_personal)
    TextView txtv_settings_personal;

    @Bind(R.id.friend_mini_age)
    TextView friend_mini_age;
    @Bind(R.id.firend_max_age)
    TextView firend_max_age;
    @Bind(R.id.seekbar_age)
    CrystalRangeSeekbar seekbar_age;
    @Bind(R.id.friend_mini_distance)
    TextView friend_mini_distance;
    @Bind(R.id.friend_max_distance)
    TextView friend_max_distance;
    @Bind(R.id.seekbar_distance)
    CrystalRangeSeekbar seekbar_distance;
    /**
     * The two filter boxes are kept mutually exclusive by their listeners in initailise, and each
     * reveals its own panel below.
     */
    @Bind(R.id.filter_by_distance)
    AppCompatCheckBox filter_by_distance;
    @Bind(R.id.filter_by_country)
    AppCompatCheckBox filter_by_country;
    @Bind(R.id.user_country_selection)
    RelativeLayout user_country_selection;
    @Bind(R.id.user_distance_selection)
    LinearLayout user_distance_selection;
    @Bind(R.id.txtv_update)
    TextView txtv_update;
    @Bind(R.id.card_changePwd)
    CardView card_changePwd;
    @Bind(R.id.card_feedback)
    CardView card_feedback;
    @Bind(R.id.card_deleteAccount)
    CardView card_deleteAccount;
    @Bind(R.id.card_aboutUs)
    CardView card_aboutUs;
    @Bind(R.id.card_terms)
    CardView card_terms;
    /**
     * The three gender boxes act as one radio group through onCheckedChanged, which maps them to
     * "F", "M" and "B" in that order.
     */
    @Bind(R.id.chk_gender_1)
    AppCompatCheckBox chk_gender_1;
    @Bind(R.id.chk_gender_2)
    AppCompatCheckBox chk_gender_2;
    @Bind(R.id.spnr_country)
    Spinner spnr_country;
    @Bind(R.id.chk_gender_3)
    AppCompatCheckBox chk_gender_3;
    @Bind(R.id.user_profile_icon)
    RoundedCornerPRMimageView user_profile_icon;
    @Bind(R.id.txtv_userName)
    TextView txtv_userName;
    /**
     * Working copies of the saved preferences. The seek bar, check box and spinner listeners
     * overwrite them, and only commitChanges persists them, so leaving the screen without pressing
     * update discards the edits.
     */
    private int maxdistance, mindistance, maxage, minage;
    private String filterBy, partnerPrefrence, selectedCountry;
    /**
     * The same array backs the spinner adapter and turns a spinner position back into a country
     * name in onItemSelected, so the two must stay the same array.
     */
    String[] all_countries;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        RootView = inflater.inflate(R.layout.fragment_settings, container, false);
        // Must run before any bound field is touched; every later step uses the views it assigns.
        ButterKnife.bind(this, RootView);
        con = getActivity();
        // Must come before initailise, which reads minage, maxage, the distances, filterBy and
        // partnerPrefrence to set up the widgets.
        getAllValuesFromLocal();
        initailise();
        all_countries = getResources().getStringArray(R.array.all_countries);
        ArrayAdapter adapter = new ArrayAdapter<>(con, R.layout.textview_blacktext, all_countries);
        spnr_country.setAdapter(adapter);
        // Selects the saved country by exact string match. If no entry matches, the spinner stays
        // at position 0, and its selection callback can then set selectedCountry to that first
        // entry.
        for (int i = 0; i < all_countries.length; i++) {
            if (all_countries[i].equals(selectedCountry)) {
                spnr_country.setSelection(i);
                break;
            }
        }
        user_profile_icon.setRadius(120);
        user_profile_icon.setImageUrl_profileImageRounded(con, SharedPrefs.getString("profile_image_url", con));
        txtv_userName.setText(SharedPrefs.getString("name", con));
        // A Facebook log-in has no password of the user's to change, so it gets no change-password card.
        if (SharedPrefs.getBool("isFb_login", con)) {
            card_changePwd.setVisibility(View.GONE);
        } else {
            card_changePwd.setVisibility(View.VISIBLE);
        }
        return RootView;
    }

    /**
     * Sets up the widgets from the loaded fields. Listeners are registered before the two switches
     * at the end, so the setChecked calls there run the listeners, which show the matching panel
     * and rewrite the fields. filterBy and partnerPrefrence must be non-null by then, since a
     * switch on a null String throws NullPointerException.
     */
    public void initailise() {
        txtv_settings_personal.setText(Html.fromHtml("<u>" + con.getResources().getString(R.string.settings_label18) + "</u>"));
        txtv_settings_personal.setOnClickListener(this);
        // Both panels start hidden; the filter-box listeners reveal one of them when filterBy is
        // applied below.
        user_country_selection.setVisibility(View.GONE);
        user_distance_selection.setVisibility(View.GONE);
        txtv_update.setOnClickListener(this);
        card_aboutUs.setOnClickListener(this);
        card_terms.setOnClickListener(this);
        card_deleteAccount.setOnClickListener(this);
        card_changePwd.setOnClickListener(this);
        card_feedback.setOnClickListener(this);
        chk_gender_1.setOnCheckedChangeListener(this);
        chk_gender_2.setOnCheckedChangeListener(this);
        chk_gender_3.setOnCheckedChangeListener(this);
        spnr_country.setOnItemSelectedListener(this);
        Log.e("PREVIOUS AGES :::", minage + " : " + maxage);
        Log.e("PREVIOUS DISTANCE :::", mindistance + " : " + maxdistance);
        // The seek bars start from the loaded ranges, before their change listeners exist, so this
        // step does not rewrite the text views.
        seekbar_age.setMinStartValue(minage).apply();
        seekbar_age.setMaxStartValue(maxage).apply();
        seekbar_distance.setMinStartValue(mindistance).apply();
        seekbar_distance.setMaxStartValue(maxdistance).apply();

        // Updates the labels and working fields while the thumbs move. The top age is shown
        // capped: a maximum of 55 shows "50+", while 42 shows "42". The field still keeps the real
        // number, 55.
        seekbar_age.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {
                friend_mini_age.setText(String.valueOf(minValue));
                firend_max_age.setText(maxValue.intValue() >= 50 ? "50+" : String.valueOf(maxValue));
                maxage = maxValue.intValue();
                minage = minValue.intValue();
            }
        });

        // Repeats the same update when the drag ends, so the fields hold the released values even
        // if the last change callback was different.
        seekbar_age.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
            @Override
            public void finalValue(Number minValue, Number maxValue) {
                friend_mini_age.setText(String.valueOf(minValue));
                firend_max_age.setText(maxValue.intValue() >= 50 ? "50+" : String.valueOf(maxValue));
                maxage = maxValue.intValue();
                minage = minValue.intValue();
            }
        });
        // Distance uses the same pattern as age, but the maximum label is never capped.
        seekbar_distance.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {
                friend_mini_distance.setText(String.valueOf(minValue));
                friend_max_distance.setText(String.valueOf(maxValue));
                maxdistance = maxValue.intValue();
                mindistance = minValue.intValue();
            }
        });

        seekbar_distance.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener() {
            @Override
            public void finalValue(Number minValue, Number maxValue) {
                friend_mini_distance.setText(String.valueOf(minValue));
                friend_max_distance.setText(String.valueOf(maxValue));
                maxdistance = maxValue.intValue();
                mindistance = minValue.intValue();
            }
        });
        // Distance filtering needs GPS. Checking it with GPS on shows the distance panel, unchecks
        // country and sets filterBy to "distance". In any other case country is forced on. For
        // example, checking distance with GPS off runs the else branch: country becomes checked,
        // its listener shows the country panel and sets filterBy to "country", the distance box
        // ends unchecked, and the enable-GPS toast is shown.
        filter_by_distance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && GlobalUtils.isGpsEnabled(con)) {
                    user_country_selection.setVisibility(View.GONE);
                    user_distance_selection.setVisibility(View.VISIBLE);
                    filter_by_country.setChecked(false);
                    filterBy = "distance";
                } else {
                    user_distance_selection.setVisibility(View.GONE);
                    filter_by_country.setChecked(true);
                    filter_by_distance.setChecked(false);
                    if (!GlobalUtils.isGpsEnabled(con)) {
                        GlobalUtils.show_ToastCenter(con.getString(R.string.enable_gps), con);
                    }
                }
            }
        });
        // Checking country shows its panel, hides the distance one and unchecks distance, which
        // re-enters the distance listener with false. Unchecking country only hides its panel and
        // leaves filterBy unchanged, so both boxes can end up unchecked.
        filter_by_country.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    user_country_selection.setVisibility(View.VISIBLE);
                    user_distance_selection.setVisibility(View.GONE);
                    filter_by_distance.setChecked(false);
                    filterBy = "country";
                } else {
                    user_country_selection.setVisibility(View.GONE);
                }
            }
        });

        // Checking a box here fires onCheckedChanged, which sets partnerPrefrence again. Any
        // stored value other than "F", "M" or "B" falls to default, checks the first box and so
        // turns partnerPrefrence into "F".
        switch (partnerPrefrence) {
            case "F":
                chk_gender_1.setChecked(true);
                break;
            case "M":
                chk_gender_2.setChecked(true);
                break;
            case "B":
                chk_gender_3.setChecked(true);
                break;
            default:
                chk_gender_1.setChecked(true);
        }

        // A filterBy that is neither "distance" nor "country" checks neither box, so both panels
        // stay hidden.
        switch (filterBy) {
            case "distance":
                filter_by_distance.setChecked(true);
                break;
            case "country":
                filter_by_country.setChecked(true);
                break;
        }
        seekbar_distance.setLeft(mindistance);
        seekbar_distance.setRight(maxdistance);

        seekbar_age.setLeft(minage);
        seekbar_age.setRight(maxage);
    }

    /**
     * Uses the same keys that commitChanges writes, so values saved on update are read back the
     * next time the screen opens.
     */
    private void getAllValuesFromLocal() {
        maxage = SharedPrefs.getInt("maxage", con);
        minage = SharedPrefs.getInt("minage", con);
        maxdistance = SharedPrefs.getInt("maxdistance", con);
        mindistance = SharedPrefs.getInt("mindistance", con);
        filterBy = SharedPrefs.getString("filterBy", con);
        partnerPrefrence = SharedPrefs.getString("partnerPrefrence", con);
        selectedCountry = SharedPrefs.getString("selectedCountry", con);
    }

    /**
     * Saves all seven working fields, then confirms with a dialog.
     */
    private void commitChanges() {
        SharedPrefs.putInt("maxage", maxage, con);
        SharedPrefs.putInt("minage", minage, con);
        SharedPrefs.putInt("maxdistance", maxdistance, con);
        SharedPrefs.putInt("mindistance", mindistance, con);
        SharedPrefs.putString("filterBy", filterBy, con);
        SharedPrefs.putString("partnerPrefrence", partnerPrefrence, con);
        SharedPrefs.putString("selectedCountry", selectedCountry, con);
        AlertDialog.Builder dialog = new AlertDialog.Builder(con);
        dialog.setMessage(R.string.updated);
        dialog.setTitle(R.string.app_name);
        // The OK button casts the host to Activity_HomeScreen, so this fragment must be hosted by
        // that activity or the cast throws ClassCastException.
        dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((Activity_HomeScreen) getActivity()).openHomeFragment();

            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Each id here had this fragment registered as its click listener in initailise; clicks on
        // any other view do nothing.
        switch (v.getId()) {
            case R.id.txtv_settings_personal:
                Intent in = new Intent(con, Personal_Settings.class);
                con.startActivity(in);
                break;
            case R.id.card_aboutUs:
                // Hands the privacy-policy page to whatever app handles ACTION_VIEW for that
                // address, usually a browser.
                Intent inn = new Intent(Intent.ACTION_VIEW);
                inn.setData(Uri.parse("http://app-site.example/privacy-policy/"));
                startActivity(inn);
                break;

            case R.id.card_terms:
                // The "title" extra passes the terms heading to the shared terms and about-us
                // activity.
                startActivity(new Intent(getActivity(), Terms_conditions_aboutUs.class).putExtra("title", con.getString(R.string.terms_conditions)));
                break;
            case R.id.card_changePwd:
                ChangePasswordDialog();
                break;
            case R.id.card_feedback:
                startActivity(new Intent(con, FeedbackActivity.class));
                break;

            case R.id.txtv_update:
                commitChanges();
                break;
            case R.id.card_deleteAccount:
                deleteAccount();
                break;
        }
    }

    /**
     * Asks for confirmation first; nothing is sent unless the user taps yes.
     */
    private void deleteAccount() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(con);
        dialog.setTitle(getResources().getString(R.string.app_name));
        dialog.setMessage(con.getString(R.string.deletion_confirmation));

        dialog.setPositiveButton(con.getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                HashMap<String, String> input = new HashMap<>();
                // The account to delete is the stored "userid".
                input.put("userid", SharedPrefs.getString("userid", con));
                new SuperApiManager(con, "https://203.0.113.10/delete-user-account",
                        input, true, new SuperApiManager.ApiCallBackManager() {
                    @Override
                    public void onResult(String response) {
                        try {
                            JSONObject mainobj = new JSONObject(response);
                            // optString turns a JSON boolean true into "true", so {"status":true}
                            // and {"status":"true"} both pass. A missing status gives an empty
                            // string and takes the else branch.
                            if (mainobj.optString("status").equals("true")) {

                                GlobalUtils.show_ToastCenter(mainobj.optString("response"), con);
                                // After moving to the splash screen, all preferences are wiped,
                                // and the stored ApplicationId is read first and written back so
                                // it survives the wipe.
                                startActivity(new Intent(getActivity(), Activity_Splash.class));
                                getActivity().finish();
                                // keep the application id across the wipe of local data
                                String Applicationid = SharedPrefs.getString("ApplicationId", getActivity());
                                SharedPrefs.clearAll(getActivity());
                                SharedPrefs.putString("ApplicationId", Applicationid, getActivity());
                            } else {
                                GlobalUtils.show_ToastCenter(mainobj.optString("reponse"), con);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        // A null listener means "no" just closes the dialog.
        dialog.setNegativeButton(con.getString(R.string.no), null);
        dialog.show();

    }

    /**
     * Only a check acts. Checking one box unchecks the other two, and those setChecked(false)
     * calls re-enter this method with isChecked false, which is ignored. Unchecking the current
     * box directly leaves all three unchecked while partnerPrefrence keeps its last value.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.chk_gender_1:
                    chk_gender_2.setChecked(false);
                    chk_gender_3.setChecked(false);
                    partnerPrefrence = "F";
                    break;
                case R.id.chk_gender_2:
                    chk_gender_1.setChecked(false);
                    chk_gender_3.setChecked(false);
                    partnerPrefrence = "M";
                    break;
                case R.id.chk_gender_3:
                    chk_gender_1.setChecked(false);
                    chk_gender_2.setChecked(false);
                    partnerPrefrence = "B";
                    break;
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Reads the spinner's current position, which equals the position argument, and maps it
        // through the same array the adapter uses.
        selectedCountry = all_countries[spnr_country.getSelectedItemPosition()];
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Checks run in order and stop at the first failure: old, new and confirm must be non-empty,
     * new must differ from old, and new must equal confirm and then be at least 6 characters. For
     * example, new "abc" with confirm "abc" reaches the length check and shows the min-length
     * toast. New "abcdef" with confirm "abcdeg" shows the mismatch toast.
     */
    void ChangePasswordDialog() {
        final Dialog dialog = new Dialog(con);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_changes_pwd);
        final EditText ed_old_pwd = (EditText) dialog.findViewById(R.id.ed_old_pwd);
        final EditText ed_pwd = (EditText) dialog.findViewById(R.id.ed_pwd);
        final EditText ed_pwd2 = (EditText) dialog.findViewById(R.id.ed_pwd2);
        Button btn_update = (Button) dialog.findViewById(R.id.btn_update);

        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (ed_old_pwd.getText().toString().isEmpty()) {
                    GlobalUtils.show_ToastCenter(con.getString(R.string.enter_old_pwd), con);
                } else if (ed_pwd.getText().toString().isEmpty()) {
                    GlobalUtils.show_ToastCenter(con.getString(R.string.enter_new_pwd), con);
                } else if (ed_pwd2.getText().toString().isEmpty()) {
                    GlobalUtils.show_ToastCenter(con.getString(R.string.confirm_new_password), con);
                } else if (ed_pwd.getText().toString().equals(ed_old_pwd.getText().toString())) {
                    GlobalUtils.show_ToastCenter(con.getString(R.string.pwd_cannot_be_same), con);
                } else if (ed_pwd.getText().toString().equals(ed_pwd2.getText().toString())) {
                    if (ed_pwd2.getText().toString().length() < 6) {
                        GlobalUtils.show_ToastCenter(con.getString(R.string.min_length_6), con);
                    } else {

                        HashMap<String, String> input = new HashMap<>();
                        input.put("oldpass", ed_old_pwd.getText().toString());
                        // By this point ed_pwd and ed_pwd2 hold equal text, so sending the confirm
                        // field sends the new password. The account is identified by the stored
                        // "emailid".
                        input.put("newpass", ed_pwd2.getText().toString());
                        input.put("email", SharedPrefs.getString("emailid", con));
                        new SuperApiManager(con, "https://203.0.113.10/change-password", input, true, new SuperApiManager.ApiCallBackManager() {
                            @Override
                            public void onResult(String response) {
                                try {
                                    Log.e("change_password", response);
                                    JSONObject mainobj = new JSONObject(response);
                                    // The dialog closes only on success. On failure the server's
                                    // message is shown and the fields stay filled so the user can
                                    // retry.
                                    if (mainobj.optString("status").equals("true")) {
                                        GlobalUtils.show_ToastCenter(con.getString(R.string.password_changes_successfully), con);
                                        dialog.dismiss();
                                    } else {
                                        GlobalUtils.show_ToastCenter(mainobj.optString("response"), con);
                                    }
                                } catch (Exception e) {
                                    Log.e("change_password", e.toString());
                                }
                            }
                        });
                    }
                } else {
                    GlobalUtils.show_ToastCenter(getResources().getString(R.string.password_mismatch), con);
                }
            }
        });
        dialog.show();
    }
}
