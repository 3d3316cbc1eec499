/*
 * Single-column screen that pages through user profiles from the home API. onCreateView resets
 * paging and fetches page 1. The scroll listener's onLoadMore increments pageNumber and calls
 * executeApi again. executeApi sends filter values read from SharedPrefs, and its callback appends
 * the parsed profiles to al_data, which grows across pages. The host must be an
 * Activity_HomeScreen, because the progress helpers cast to it.
 */
package com.bellaro.loveproposal.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.Utils.EndlessRecyclerOnScrollListener;
import com.bellaro.loveproposal.Utils.GlobalUtils;
import com.bellaro.loveproposal.Utils.SharedPrefs;
import com.bellaro.loveproposal.activites.Activity_HomeScreen;
import com.bellaro.loveproposal.adapters.Adapter_Users_List;
import com.bellaro.loveproposal.models.ProfileModel;
import com.bellaro.loveproposal.wavesutils.WavesProgressDialog;
import com.bellaro.loveproposal.webservices.SuperApiManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment_Home_List extends Fragment {

    Adapter_Users_List adapter;
    /**
     * Every profile loaded so far, across all pages. It is only cleared in onCreateView.
     */
    ArrayList<ProfileModel> al_data = new ArrayList<>();
    Activity con;
    View RootView;
    WavesProgressDialog waves_show;

    @Bind(R.id.recycle_list_view)
    RecyclerView recycle_list_view;
    @Bind(R.id.txtv_noData)
    TextView txtv_noData;
    /**
     * Page to request next; page 1 shows the progress dialog and installs a fresh adapter.
     */
    int pageNumber = 1;
    LinearLayoutManager list_layout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RootView = inflater.inflate(R.layout.layout_recycleview_list, container, false);
        ButterKnife.bind(this, RootView);
        con = getActivity();
        setupRecyclerView();
        // Reset here because onCreateView can run again on the same fragment instance, which would
        // otherwise resume at a later page with the old rows kept.
        pageNumber = 1;
        al_data.clear();
        // This adapter is not attached to the recycler. The page-1 response replaces it with one
        // built on al_data.
        adapter = new Adapter_Users_List(con, new ArrayList<ProfileModel>());
        executeApi();
        return RootView;
    }


    void setupRecyclerView() {
        // Setup RecyclerView
        list_layout = new LinearLayoutManager(getActivity());
        // A LinearLayoutManager gives one profile per row.
        recycle_list_view.setLayoutManager(list_layout);
        EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(list_layout) {
            @Override
            public void onLoadMore(int current_page) {
                // current_page is ignored and the fragment's own pageNumber is sent. Unlike the
                // grid screen, failures while starting the next page are caught and printed here.
                try {

                    Log.e("-----------------", "ON LOAD MORE ------------------------------");
                    pageNumber = pageNumber + 1;
                    executeApi();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Adds the scroll listener to RecyclerView
        endlessRecyclerOnScrollListener.setVisibleThresHold(2);
        // The threshold set above is 2 here, whereas the grid screen uses 1.
        recycle_list_view.setOnScrollListener(endlessRecyclerOnScrollListener);

    }
    /**
     * Called only for page 1. It calls the host's showMap and stores the new dialog in waves_show
     * for dismissProgress.
     */
    private void showProgress() {
        ((Activity_HomeScreen) getActivity()).showMap();
        waves_show = new WavesProgressDialog(con);
        waves_show.show();
    }

    /**
     * Runs after every response, including later pages where no new dialog was opened. Any
     * exception, such as getResources on a detached fragment, is printed and swallowed so the
     * response is still parsed.
     */
    private void dismissProgress() {
        try {
            ((Activity_HomeScreen) getActivity()).hideMap();
            waves_show.dismiss();
            recycle_list_view.setBackgroundColor(getResources().getColor(R.color.offwhite));
            recycle_list_view.setHasFixedSize(true);
            recycle_list_view.setLayoutManager(list_layout);
            recycle_list_view.setHasFixedSize(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void executeApi() {
        HashMap<String, String> input = new HashMap<>();
        input.put("partnerPrefrence", SharedPrefs.getString("partnerPrefrence", con));
        input.put("page_number", "" + pageNumber);
        input.put("min_age", "" + SharedPrefs.getInt("minage", con));
        // Stored maximum ages of 50 or more are sent as 80. For example, 60 goes out as "80" while
        // 40 stays "40".
        input.put("max_age", SharedPrefs.getInt("maxage", con) >= 50 ? "80" : "" + SharedPrefs.getInt("maxage", con));
        input.put("userid", SharedPrefs.getString("userid", con));
        // With filterBy "country", only the chosen country is sent. Any other value sends country
        // "all" plus distance and coordinates; for example, maxdistance 25 goes out as "25.0".
        if (SharedPrefs.getString("filterBy", con).equals("country")) {
            input.put("country", SharedPrefs.getString("selectedCountry", con));
        } else {
            input.put("country", "all");
            input.put("distance", SharedPrefs.getInt("maxdistance", con) + ".0");
            input.put("lat", SharedPrefs.getString("Latitude", con));
            input.put("lng", SharedPrefs.getString("Longitude", con));
        }
        // Only the first page shows the progress dialog; scroll-triggered pages load without it.
        if (pageNumber < 2)
            showProgress();
        new SuperApiManager(con, "https://203.0.113.10/home-api", input, false, new SuperApiManager.ApiCallBackManager() {
            @Override
            public void onResult(String response) {
                dismissProgress();
                try {
                    Log.e("HOME API", response);
                    JSONObject mainobj = new JSONObject(response);
                    // status is read as a string, so a JSON true and the text "true" both pass.
                    // Any other status shows the server's response message as a toast.
                    if (mainobj.optString("status").equals("true")) {
                        JSONArray userdetail = mainobj.optJSONArray("userdetail");
                        // If userdetail is missing, optJSONArray returns null and length throws,
                        // which lands in the catch below.
                        for (int i = 0; i < userdetail.length(); i++) {
                            JSONObject innerOBj = userdetail.optJSONObject(i);
                            ProfileModel model = new ProfileModel();
                            model.setName(innerOBj.optString("name"));
                            model.setEmailid(innerOBj.optString("emailid"));
                            model.setAge(innerOBj.optString("age"));
                            model.setCountry(innerOBj.optString("country"));
                            model.setDob(innerOBj.optString("dob"));
                            model.setGender(innerOBj.optString("gender"));
                            model.setIntrests(innerOBj.optString("intrests"));
                            model.setLanguage(innerOBj.optString("language"));
                            model.setMy_loveproposal_status(innerOBj.optString("my_loveproposal_status"));
                            model.setMy_loveproposal_video(innerOBj.optString("my_loveproposal_video"));
                            model.setMy_loveproposal_video_thumb(innerOBj.optString("my_loveproposal_video_thumb"));
                            model.setOccupation(innerOBj.optString("occupation"));
                            model.setProfile_image_url(innerOBj.optString("profile_image_url"));
                            model.setUserid(innerOBj.optString("userid"));
                            model.setVerified(innerOBj.optString("verified"));
                            // Entries whose userid equals the stored userid are skipped, so a page
                            // can add fewer rows than the server returned.
                            if (!innerOBj.optString("userid").equals(SharedPrefs.getString("userid", con))) {
                                al_data.add(model);

                            }
                        }

                        // Tests the total across all pages, so an empty later page leaves the
                        // earlier rows visible.
                        if (al_data.size() > 0) {

                            // Page 1 attaches a new adapter over al_data. Later pages only call
                            // notifyDataSetChanged on that adapter.
                            if (pageNumber == 1) {
                                adapter = new Adapter_Users_List(con, al_data);
                                recycle_list_view.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();

                            }
                            txtv_noData.setVisibility(View.GONE);
                            recycle_list_view.setVisibility(View.VISIBLE);

                        } else {
                            // With no rows at all, the recycler is hidden and the no-data text is
                            // shown instead.
                            txtv_noData.setVisibility(View.VISIBLE);
                            recycle_list_view.setVisibility(View.GONE);

                        }



                    } else {
                        GlobalUtils.show_ToastCenter(mainobj.optString("response"), con);
                    }
                } catch (Exception e) {
                    // Parse errors are printed only; the screen keeps whatever it showed before.
                    e.printStackTrace();


                }
            }
        });
    }

}
