/*
 * Shows videos in a two-column grid built from Adapter_Videos_List, in the same layout the
 * all-images screen uses. onCreate inflates and binds the views, then initailse_views sets the
 * heading, turns the logo into a back button and attaches the grid manager and adapter. Unlike the
 * images screen, there is no empty-list text here.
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
import com.bellaro.loveproposal.adapters.Adapter_Videos_List;

public class Activity_All_Videos extends AppCompatActivity implements View.OnClickListener {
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
    GridLayoutManager grid_layout; Activity con;
    Adapter_Videos_List adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_videos_images);
        ButterKnife.bind(this); con=this; initailse_views();
    }

//    Initailse the views..!
    public void initailse_views(){
        setSupportActionBar(toolbar_actionbar);
        // The heading is always the videos heading, since this screen takes no images flag.
        layout_home_main_heading.setText(con.getResources().getString(R.string.AllVideos_Heading));
        // INVISIBLE keeps the map icon's space while hiding it.
        imageview_map_view.setVisibility(View.INVISIBLE);
        app_logo.setImageResource(R.drawable.arrow_left_icon); app_logo.setOnClickListener(this);
        recycle_list_view.setBackgroundColor(getResources().getColor(R.color.offwhite));
        grid_layout = new GridLayoutManager(con,2); recycle_list_view.setHasFixedSize(true);
        recycle_list_view.setLayoutManager(grid_layout); recycle_list_view.setHasFixedSize(true);
        // The adapter is given only the context and the "edit_mode" extra, which defaults to false
        // when absent.
        adapter = new Adapter_Videos_List(con,getIntent().getBooleanExtra("edit_mode",false)); recycle_list_view.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.app_logo:  finish(); break;
        }
    }
}
