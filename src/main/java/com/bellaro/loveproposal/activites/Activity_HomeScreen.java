/*
 * Runs the main screen: a navigation drawer chooses which fragment fills the container, and a map
 * frame can take the container's place. The toolbar's right-hand image toggles home between grid
 * and list, or profile between two modes. onCreate binds the views, requests the map
 * asynchronously, sets up and closes the drawer, sends the stored application id to the server and
 * loads an emoji picker. Three Boolean flags carry the toggle state between drawer selections and
 * clicks. Emoji picks are forwarded to the current profile fragment, and onResume reapplies the
 * saved language.
 */
package com.bellaro.loveproposal.activites;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.Utils.GlobalUtils;
import com.bellaro.loveproposal.Utils.LocaleHelper;
import com.bellaro.loveproposal.Utils.SharedPrefs;
import com.bellaro.loveproposal.constants.NavigationDrawerCallbacks;
import com.bellaro.loveproposal.constants.Util_Constants;
import com.bellaro.loveproposal.fragments.Fragment_Home;
import com.bellaro.loveproposal.fragments.Fragment_Inbox;
import com.bellaro.loveproposal.fragments.Fragment_InviteFriends;
import com.bellaro.loveproposal.fragments.Fragment_Notification;
import com.bellaro.loveproposal.fragments.Fragment_Profile;
import com.bellaro.loveproposal.fragments.Fragment_Settings;
import com.bellaro.loveproposal.fragments.Fragment_Subscription;
import com.bellaro.loveproposal.fragments.NavigationDrawerFragment;
import com.bellaro.loveproposal.webservices.SuperApiManager;

import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.util.HashMap;

import org.json.JSONObject;

public class Activity_HomeScreen extends AppCompatActivity implements NavigationDrawerCallbacks, View.OnClickListener, EmojiconGridFragment.OnEmojiconClickedListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener {
    /**
     * Assigned in initailse_views; onCreate calls closeDrawer on it, so that call must come after
     * initailse_views.
     */
    NavigationDrawerFragment mNavigationDrawerFragment;
    /**
     * Holds only the most recent transaction; each branch begins and commits its own.
     */
    FragmentTransaction fragment_transcation;
    @Bind(R.id.toolbar_actionbar)
    Toolbar toolbar_actionbar;
    @Bind(R.id.layout_home_main_heading)
    TextView layout_home_main_heading;
    @Bind(R.id.imageview_map_view)
    ImageView imageview_map_view;
    @Bind(R.id.app_logo)
    ImageView app_logo;

    @Bind(R.id.container)
    FrameLayout frame_container;
    @Bind(R.id.frame_map)
    FrameLayout frame_map;
    @Bind(R.id.emojicons)
    public FrameLayout emojicons;
    /**
     * True while the home fragment is in list mode and the toggle shows grid_icon; false means
     * grid mode with list_icon.
     */
    Boolean Home_Grid_Type = false;
    /**
     * True when the latest profile fragment was created with Set_Profile_Mode(true); each profile
     * toggle click flips it.
     */
    Boolean profile_edit = false;
    /**
     * True only after drawer position 1, and it sends toolbar clicks to the profile toggle instead
     * of the home toggle.
     */
    Boolean profile_tab_selected = false;
    //Maps
    private GoogleMap googleMap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_homescreen);
        ButterKnife.bind(this);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapFragment);
        // The map arrives later through this callback, which stores it and centres it on the saved
        // location.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                googleMap = mMap;
                moveCameraToMyLocation();
            }
        });

        // Must run before closeDrawer, which needs mNavigationDrawerFragment set.
        initailse_views();
        mNavigationDrawerFragment.closeDrawer();
        sendRegistrationToServer();
        // Passes false as useSystemDefault to the emoji picker placed in the emojicons frame.
        setEmojiconFragment(false);
    }

    private void setEmojiconFragment(boolean useSystemDefault) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.emojicons, EmojiconsFragment.newInstance(useSystemDefault))
                .commit();
    }

    public void initailse_views() {
        setSupportActionBar(toolbar_actionbar);
        app_logo.setVisibility(View.GONE);
        // The drawer fragment is looked up through the platform fragment manager, while every
        // content fragment in this class goes through the support manager.
        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getFragmentManager().findFragmentById(R.id.fragment_drawer);
        mNavigationDrawerFragment.setup(R.id.fragment_drawer, ((DrawerLayout) findViewById(R.id.drawer)), toolbar_actionbar);
        // Starts with list_icon to match Home_Grid_Type being false, that is, grid mode.
        imageview_map_view.setImageResource(R.drawable.list_icon);
        imageview_map_view.setOnClickListener(this);
    }

    /**
     * The map and container frames are shown alternately; showing the map also re-centres it.
     */
    public void showMap() {
        frame_map.setVisibility(View.VISIBLE);
        frame_container.setVisibility(View.GONE);
        moveCameraToMyLocation();
    }

    public void hideMap() {
        frame_map.setVisibility(View.GONE);
        frame_container.setVisibility(View.VISIBLE);
    }

    /**
     * The last coordinates parsed from preferences, kept as fields.
     */
    double latitude, longitude;

    private void moveCameraToMyLocation() {
        try {

            // Coordinates are stored as strings. A value that doesn't parse throws, which the
            // catch absorbs without moving the camera; for example, "12.97" and "77.59" centre the
            // map there at zoom 12.
            latitude = Double.parseDouble(SharedPrefs.getString("Latitude", this));
            longitude = Double.parseDouble(SharedPrefs.getString("Longitude", this));
            LatLng latLng = new LatLng(latitude, longitude);
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12.0f));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // Position 0 leaves the map as it is; every other position hides it and shows the
        // container.
        if (position != 0)
            hideMap();
        // Positions 0 to 6 each set the heading and the toolbar icons and replace the container
        // fragment; any other position only hides the map.
        switch (position) {
            case 0:
                openHomeFragment();
                break;
            case 1:
                if (layout_home_main_heading != null)
                    layout_home_main_heading.setText(getResources().getString(R.string.Heading_MyProfile));
                if (imageview_map_view != null)
                    imageview_map_view.setVisibility(View.INVISIBLE);
                if (app_logo != null)
                    app_logo.setVisibility(View.GONE);
                // Both flags are set, so the next toggle click recreates the profile with
                // Set_Profile_Mode(false).
                profile_tab_selected = true;
                profile_edit = true;
                // Kept in a field so that the emoji callbacks can reach its ed_proposalStatus.
                fragment_profile = new Fragment_Profile();
                fragment_profile.Set_Profile_Mode(true);
                fragment_transcation = getSupportFragmentManager().beginTransaction();
                fragment_transcation.replace(R.id.container, fragment_profile);
                fragment_transcation.commit();
                break;
            case 2:
                if (layout_home_main_heading != null)
                    layout_home_main_heading.setText(getResources().getString(R.string.menu_item3));
                if (imageview_map_view != null)
                    imageview_map_view.setVisibility(View.INVISIBLE);
                if (app_logo != null)
                    app_logo.setVisibility(View.GONE);
                // Positions 2 to 6 differ only in heading string and fragment class; each clears
                // profile_tab_selected so that toggle clicks go back to the home branch.
                profile_tab_selected = false;
                fragment_transcation = getSupportFragmentManager().beginTransaction();
                fragment_transcation.replace(R.id.container, new Fragment_Inbox());
                fragment_transcation.commit();
                break;
            case 3:
                if (layout_home_main_heading != null)
                    layout_home_main_heading.setText(getResources().getString(R.string.menu_item4));
                if (imageview_map_view != null)
                    imageview_map_view.setVisibility(View.INVISIBLE);
                if (app_logo != null)
                    app_logo.setVisibility(View.GONE);
                profile_tab_selected = false;
                fragment_transcation = getSupportFragmentManager().beginTransaction();
                fragment_transcation.replace(R.id.container, new Fragment_Subscription());
                fragment_transcation.commit();
                break;
            case 4:
                if (layout_home_main_heading != null)
                    layout_home_main_heading.setText(getResources().getString(R.string.menu_item5));
                if (imageview_map_view != null)
                    imageview_map_view.setVisibility(View.INVISIBLE);
                if (app_logo != null)
                    app_logo.setVisibility(View.GONE);
                profile_tab_selected = false;
                fragment_transcation = getSupportFragmentManager().beginTransaction();
                fragment_transcation.replace(R.id.container, new Fragment_InviteFriends());
                fragment_transcation.commit();
                break;
            case 5:
                if (layout_home_main_heading != null)
                    layout_home_main_heading.setText(getResources().getString(R.string.menu_item6));
                if (imageview_map_view != null)
                    imageview_map_view.setVisibility(View.INVISIBLE);
                if (app_logo != null)
                    app_logo.setVisibility(View.GONE);
                profile_tab_selected = false;
                fragment_transcation = getSupportFragmentManager().beginTransaction();
                fragment_transcation.replace(R.id.container, new Fragment_Notification());
                fragment_transcation.commit();
                break;
            case 6:
                if (layout_home_main_heading != null)
                    layout_home_main_heading.setText(getResources().getString(R.string.menu_item7));
                if (imageview_map_view != null)
                    imageview_map_view.setVisibility(View.INVISIBLE);
                if (app_logo != null)
                    app_logo.setVisibility(View.GONE);
                profile_tab_selected = false;
                fragment_transcation = getSupportFragmentManager().beginTransaction();
                fragment_transcation.replace(R.id.container, new Fragment_Settings());
                fragment_transcation.commit();
                break;
        }
    }


    /**
     * Resets all three flags and loads home in grid mode with list_icon, the same state onClick's
     * home branch expects for its first toggle.
     */
    public void openHomeFragment() {
        if (layout_home_main_heading != null)
            layout_home_main_heading.setText(getResources().getString(R.string.menu_item1));
        if (imageview_map_view != null) {
            imageview_map_view.setVisibility(View.VISIBLE);
            imageview_map_view.setImageResource(R.drawable.list_icon);
        }
        if (app_logo != null)
            app_logo.setVisibility(View.GONE);
        profile_tab_selected = false;
        Home_Grid_Type = false;
        profile_edit = false;
        Fragment_Home fragment_home = new Fragment_Home();
        fragment_home.Set_List_type(Util_Constants.Local_Values.Grid.toString());
        fragment_transcation = getSupportFragmentManager().beginTransaction();
        fragment_transcation.replace(R.id.container, fragment_home);
        fragment_transcation.commit();
    }

    /**
     * Set by drawer position 1 and by the profile toggle, and read by the emoji callbacks.
     */
    Fragment_Profile fragment_profile;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_map_view:
                if (profile_tab_selected) {
                    app_logo.setVisibility(View.GONE);
                    // For example, after drawer position 1 profile_edit is true, so a click makes
                    // it false and builds the profile with mode false; the next click restores
                    // true.
                    if (profile_edit) {
                        profile_edit = false;
                        fragment_profile = new Fragment_Profile();
                        fragment_profile.Set_Profile_Mode(false);
                        fragment_transcation = getSupportFragmentManager().beginTransaction();
                        fragment_transcation.replace(R.id.container, fragment_profile);
                        fragment_transcation.commit();
                    } else {
                        profile_edit = true;
                        fragment_profile = new Fragment_Profile();
                        fragment_profile.Set_Profile_Mode(true);
                        fragment_transcation = getSupportFragmentManager().beginTransaction();
                        fragment_transcation.replace(R.id.container, fragment_profile);
                        fragment_transcation.commit();
                    }

                } else {
                    // Home toggle trace: from grid mode (Home_Grid_Type false, list_icon), a click
                    // sets true, shows grid_icon and loads List; the next click returns to false,
                    // list_icon and Grid.
                    if (layout_home_main_heading != null)
                        layout_home_main_heading.setText(getResources().getString(R.string.menu_item1));
                    // A fresh fragment is built on every click, so nothing from the previous home
                    // fragment carries over.
                    Fragment_Home fragment_home = new Fragment_Home();
                    if (!Home_Grid_Type) {
                        Home_Grid_Type = true;
                        if (imageview_map_view != null) {
                            imageview_map_view.setVisibility(View.VISIBLE);
                            imageview_map_view.setImageResource(R.drawable.grid_icon);
                        }
                        fragment_home.Set_List_type(Util_Constants.Local_Values.List.toString());
                    } else {
                        Home_Grid_Type = false;
                        if (imageview_map_view != null) {
                            imageview_map_view.setVisibility(View.VISIBLE);
                            imageview_map_view.setImageResource(R.drawable.list_icon);
                        }
                        fragment_home.Set_List_type(Util_Constants.Local_Values.Grid.toString());
                    }
                    fragment_transcation = getSupportFragmentManager().beginTransaction();
                    fragment_transcation.replace(R.id.container, fragment_home);
                    fragment_transcation.commit();
                }

                break;
        }
    }

    /**
     * Runs only when a userid is stored, and sends nothing when the stored application id is empty
     * or null after getNotNullString.
     */
    private void sendRegistrationToServer() {
        if (SharedPrefs.contains("userid", this)) {
            String Applicationid = SharedPrefs.getString("ApplicationId", Activity_HomeScreen.this);
            Log.e("APPLICATION ID ::::: ", Applicationid);

            if (!GlobalUtils.getNotNullString(Applicationid, "").equals("")) {
                HashMap<String, String> input = new HashMap<>();
                input.put("userid", SharedPrefs.getString("userid", Activity_HomeScreen.this));
                input.put("application_id", SharedPrefs.getString("ApplicationId", Activity_HomeScreen.this));
                new SuperApiManager(Activity_HomeScreen.this, "https://203.0.113.10/app-id-update", input, false, new SuperApiManager.ApiCallBackManager() {
                    @Override
                    public void onResult(String response) {
                        try {
                            Log.e("APP ID UPDATE", response);
                            JSONObject mainobj = new JSONObject(response);
                            // Only a failed status is shown to the user; success is silent apart
                            // from the log.
                            if (!mainobj.optString("status").equals("true")) {
                                GlobalUtils.show_ToastCenter(mainobj.optString("response"), Activity_HomeScreen.this);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }


    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Inserts into the profile fragment's ed_proposalStatus; the pick is ignored until some
        // profile fragment has been created.
        if (fragment_profile != null)
            EmojiconsFragment.input(fragment_profile.ed_proposalStatus, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // Deletes from the same field that onEmojiconClicked writes to, with the same null guard.
        if (fragment_profile != null)
            EmojiconsFragment.backspace(fragment_profile.ed_proposalStatus);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the saved language on every resume, passing "en" as the fallback to
        // getNotNullString.
        LocaleHelper.setLocale(this, GlobalUtils.getNotNullString(SharedPrefs.getString("selectedLanguage", this), "en"));
    }
}
