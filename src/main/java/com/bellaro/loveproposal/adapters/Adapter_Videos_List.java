/*
 * Supplies a RecyclerView with tiles inflated from layout_item_profile_image_video. Each tile's
 * three ImageViews are bound by ButterKnife in the holder constructor. The constructor stores a
 * context and an edit_mode flag.
 */
package com.bellaro.loveproposal.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;

public class Adapter_Videos_List extends RecyclerView.Adapter<Adapter_Videos_List.CustomViewHolder> {
    Context con;
    Boolean edit_mode;


    public static class CustomViewHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.item_myprofile_image)
        ImageView item_myprofile_image;
        @Bind(R.id.item_myprofile_cross)
        ImageView item_myprofile_cross;
        @Bind(R.id.item_myprofile_video)
        ImageView item_myprofile_video;

        public CustomViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }


    public Adapter_Videos_List(Context con, Boolean edit_mode) {
        this.con = con;  this.edit_mode = edit_mode;

    }

    @Override
    public Adapter_Videos_List.CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The tile is not attached here; RecyclerView adds it, and parent only supplies layout
        // params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_profile_image_video, parent, false);
        return new Adapter_Videos_List.CustomViewHolder(v);
    }

    /**
     * Changes no view, so each tile shows the layout exactly as inflated.
     */
    @Override
    public void onBindViewHolder(Adapter_Videos_List.CustomViewHolder holder, final int position) {

    }

    @Override
    public int getItemCount() {

        // Fixed at four, so the list shows four tiles whatever the data.
        return 4 ;
    }
}
