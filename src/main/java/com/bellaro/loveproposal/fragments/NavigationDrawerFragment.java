/*
 * Builds the home screen's navigation drawer: the user's picture and name from SharedPrefs above a
 * list of seven menu strings. The hosting activity must implement NavigationDrawerCallbacks, which
 * receives every selected position, and must call setup with its DrawerLayout and Toolbar before
 * onActivityCreated, where position 0 is selected and the drawer closed. A static reference to the
 * live instance is set while the view exists and cleared when it is destroyed, so other screens
 * can call refreshImage.
 */
package com.bellaro.loveproposal.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.Utils.RoundedCornerPRMimageView;
import com.bellaro.loveproposal.Utils.SharedPrefs;
import com.bellaro.loveproposal.constants.NavigationDrawerCallbacks;

/**
 * The home screen's drawer: the user's picture and name over the seven menu entries. A tap is
 * passed to the activity's NavigationDrawerCallbacks and closes the drawer.
 */
public class NavigationDrawerFragment extends Fragment implements AdapterView.OnItemClickListener {
    // The drawer on screen, so other screens can refresh its picture.
    public static NavigationDrawerFragment publicFragment;

    private NavigationDrawerCallbacks mCallbacks;
    private ActionBarDrawerToggle mActionBarDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;

    RoundedCornerPRMimageView imgv_drawer_profile;
    TextView txtv_drawer_name;
    ListView list_drawer;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the activity does not implement
        // NavigationDrawerCallbacks.
        mCallbacks = (NavigationDrawerCallbacks) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View RootView = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        imgv_drawer_profile = (RoundedCornerPRMimageView) RootView.findViewById(R.id.imgv_drawer_profile);
        txtv_drawer_name = (TextView) RootView.findViewById(R.id.txtv_drawer_name);
        list_drawer = (ListView) RootView.findViewById(R.id.list_drawer);

        // Positions 0 to 6 in this order are the values passed to onNavigationDrawerItemSelected.
        String[] items = new String[]{getString(R.string.menu_item1), getString(R.string.menu_item2),
                getString(R.string.menu_item3), getString(R.string.menu_item4), getString(R.string.menu_item5),
                getString(R.string.menu_item6), getString(R.string.menu_item7)};
        // The activated row layout highlights the item marked by setItemChecked in selectItem.
        list_drawer.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_activated_1, items));
        list_drawer.setOnItemClickListener(this);

        // Set once the views exist, so refreshImage called through it has an image view to load
        // into.
        publicFragment = this;
        // A radius of 120 rounds the profile picture's corners.
        imgv_drawer_profile.setRadius(120);
        txtv_drawer_name.setText(SharedPrefs.getString("name", getActivity()));
        refreshImage();
        return RootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the activity's onCreate (bound views, setup done): open the home list.
        selectItem(0);
    }

    /**
     * Ties the drawer to the toolbar's menu button. fragmentId is this fragment's id in the layout.
     */
    public void setup(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        // Must run before onActivityCreated calls selectItem, since closeDrawer uses mDrawerLayout
        // and mFragmentContainerView set here.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mActionBarDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(mActionBarDrawerToggle);
        // Posting syncState lets it run after the layout pass, so the toolbar icon matches the
        // drawer's open or closed state.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mActionBarDrawerToggle.syncState();
            }
        });
    }

    public void closeDrawer() {
        // Closes the drawer whose content is this fragment's container view.
        mDrawerLayout.closeDrawer(mFragmentContainerView);
    }

    /**
     * Reloads the user's picture from SharedPrefs (after it was changed).
     */
    public void refreshImage() {
        // Reads the "profile_image_url" key, so the picture changes only after that key has been
        // updated.
        imgv_drawer_profile.setImageUrl_profileImageRounded(getActivity(), SharedPrefs.getString("profile_image_url", getActivity()));
    }

    private void selectItem(int position) {
        // The row is marked and the drawer closed before the activity reacts to the choice.
        list_drawer.setItemChecked(position, true);
        closeDrawer();
        mCallbacks.onNavigationDrawerItemSelected(position);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectItem(position);
    }

    @Override
    public void onDestroyView() {
        // Cleared only if it still points here, so a newer drawer that already took the reference
        // keeps it.
        if (publicFragment == this)
            publicFragment = null;
        super.onDestroyView();
    }
}
