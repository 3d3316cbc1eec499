/*
 * Shows user profiles as grid cells in a RecyclerView, each cell with the name, country, age and a
 * round picture. onCreateViewHolder inflates a cell, and the holder binds its views through
 * ButterKnife. onBindViewHolder fills the cell from the ProfileModel at its position and makes a
 * tap open Activity_OtherUserProfile for that profile.
 */
package com.bellaro.loveproposal.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.Utils.RoundedCornerPRMimageView;
import com.bellaro.loveproposal.activites.Activity_OtherUserProfile;
import com.bellaro.loveproposal.models.ProfileModel;

import java.util.ArrayList;

public class Adapter_Users_Grid extends RecyclerView.Adapter<Adapter_Users_Grid.CustomViewHolder> {

    /**
     * Stored as passed in and never changed here; its size is the item count.
     */
    ArrayList<ProfileModel>al_data;
    Context con;
    public Adapter_Users_Grid(Context con,ArrayList<ProfileModel>al_data) {
        this.con=con;
        this.al_data=al_data;
    }
    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_grid_user, parent, false);// Inflating the layout
        return new CustomViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, final int position) {
        holder.txtv_userName.setText(al_data.get(position).getName());
        holder.txtv_country.setText(al_data.get(position).getCountry());
        // The age goes over a unit word on a second line, so an age of 25 shows "25" above "yrs".
        holder.txtv_age.setText(al_data.get(position).getAge()+"\nyrs");
        // The radius is set before the rounded image is requested; the grid uses 120, the largest
        // of the three adapters.
        holder.imgv_userImage.setRadius(120);
        holder.imgv_userImage.setImageUrl_profileImageRounded(con,al_data.get(position).getProfile_image_url());
        holder.layout_item_grid_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notification and inbox adapters send a ProfileModel holding only a user id,
                // while this one sends the list's own item. putExtra accepts it only because
                // ProfileModel is Serializable or Parcelable.
                Intent in=new Intent(con, Activity_OtherUserProfile.class);
                // The whole model goes into the intent.
                in.putExtra("data",al_data.get(position));
                con.startActivity(in);
            }
        });
    }

    @Override
    public int getItemCount() {
        return al_data.size();
    }
    /**
     * The fields have no access modifier, so the binder in this package can assign them.
     */
    public static class CustomViewHolder extends RecyclerView.ViewHolder  {
        @Bind(R.id.layout_item_grid_user)
        LinearLayout layout_item_grid_user;

        @Bind(R.id.txtv_userName)
        TextView txtv_userName;
        @Bind(R.id.txtv_age)
        TextView txtv_age;
        @Bind(R.id.txtv_country)
        TextView txtv_country;

        @Bind(R.id.imgv_userImage)
        RoundedCornerPRMimageView imgv_userImage;

        public CustomViewHolder(final View view) {
            super(view);
            // Binding fills all five @Bind fields when the holder is created, and fails at that
            // point if the cell layout lacks one.
            ButterKnife.bind(this, view);
        }


    }
}
