/*
 * Shows a two-column grid of the GalleryModel items passed in the "data" intent extra, headed as
 * images or videos depending on the "isImages" extra. onCreate inflates the layout, binds the
 * views, reads both extras, configures the toolbar and grid in initailse_views, and then shows
 * either the grid or a "no data" text depending on whether the list is empty. The back arrow in
 * the toolbar closes the screen.
 */
package com.bellaro.loveproposal.activites;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.adapters.Adapter_Images_List;
import com.bellaro.loveproposal.models.GalleryModel;

import java.util.ArrayList;

public class Activity_All_Images extends AppCompatActivity implements View.OnClickListener {
    @Bind(R.id.toolbar_actionbar)
    Toolbar toolbar_actionbar;
    @Bind(R.id.layout_home_main_heading)
    TextView layout_home_main_heading;
    @Bind(R.id.imageview_map_view)
    ImageView imageview_map_view;
    @Bind(R.id.app_logo)
    ImageView app_logo;
    @Bind(R.id.recycle_list_view)
    RecyclerView recycle_list_view;
    @Bind(R.id.txtv_noData)
    TextView txtv_noData;
    GridLayoutManager grid_layout; Activity con;
    Adapter_Images_List adapter; ArrayList<GalleryModel> alImages = new ArrayList<>(); boolean isImages = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_videos_images);
        // The extra is cast to ArrayList<GalleryModel>. It is read before initailse_views because
        // the adapter built there takes this list.
        ButterKnife.bind(this); con=this; alImages = (ArrayList<GalleryModel>) getIntent().getSerializableExtra("data");
        // A missing "isImages" extra defaults to false, which selects the videos heading.
        isImages = getIntent().getBooleanExtra("isImages",false); initailse_views();
        // Exactly one of the two views is visible: for example, an empty list hides the grid and
        // shows txtv_noData.
        if(alImages.size()>0){txtv_noData.setVisibility(View.GONE); recycle_list_view.setVisibility(View.VISIBLE);}
        else {txtv_noData.setVisibility(View.VISIBLE); recycle_list_view.setVisibility(View.GONE);}
    }

//    Initailse the views..!
    public void initailse_views(){
        setSupportActionBar(toolbar_actionbar);
        layout_home_main_heading.setText(isImages ? con.getResources().getString(R.string.AllImages_Heading)
                : con.getResources().getString(R.string.AllVideos_Heading));
        // INVISIBLE hides the map icon but keeps its space in the toolbar layout.
        imageview_map_view.setVisibility(View.INVISIBLE);
        // The logo view is reused as a back button, and onClick finishes the activity when it is
        // tapped.
        app_logo.setImageResource(R.drawable.arrow_left_icon); app_logo.setOnClickListener(this);
        recycle_list_view.setBackgroundColor(getResources().getColor(R.color.offwhite));
        grid_layout = new GridLayoutManager(con,2); recycle_list_view.setHasFixedSize(true);
        recycle_list_view.setLayoutManager(grid_layout); recycle_list_view.setHasFixedSize(true);
        // If the adapter cannot be built, the exception is only printed and the grid stays without
        // an adapter.
        try {adapter = new Adapter_Images_List(con,isImages,alImages,true); recycle_list_view.setAdapter(adapter);} catch (Exception e) {e.printStackTrace();}
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.app_logo:  finish(); break;
        }
    }
}
