/*
 * Shows another user's profile screen. The ProfileModel comes in under the "data" extra and sets
 * the toolbar heading, and the profile body is handed to Fragment_OtherProfile, placed in
 * R.id.frame. The toolbar's left image becomes a back arrow that closes the screen. Views are
 * bound by ButterKnife before initailse_views runs, because that method touches every bound field.
 */
package com.bellaro.loveproposal.activites;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.fragments.Fragment_OtherProfile;
import com.bellaro.loveproposal.models.ProfileModel;

public class Activity_OtherUserProfile extends AppCompatActivity {
    Activity con;
    @Bind(R.id.toolbar_actionbar)
    Toolbar toolbar_actionbar;
    @Bind(R.id.layout_home_main_heading)
    public TextView layout_home_main_heading;
    @Bind(R.id.imageview_map_view)
    ImageView imageview_map_view;
    @Bind(R.id.app_logo)
    ImageView app_logo;

    ProfileModel profileModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_other_user_profile);
        ButterKnife.bind(this);
        con = this;

        // Must be read before initailse_views, which builds the heading from this model.
        profileModel = (ProfileModel) getIntent().getSerializableExtra("data");
        initailse_views();
        // The fragment gets no arguments here, so anything it shows about the user does not come
        // through this transaction.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, new Fragment_OtherProfile()).commit();

        // Clicking the logo, which initailse_views has turned into a left-arrow icon, just
        // finishes this activity.
        app_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    public void initailse_views() {

        setSupportActionBar(toolbar_actionbar);
        layout_home_main_heading.setTextColor(getResources().getColor(R.color.purpleType2));

        try {
            // Capitalises only the first letter, e.g. "anna" becomes "Anna" and the heading reads
            // "Anna" plus the s_profile string. An empty name makes substring(0, 1) throw, and a
            // null model or name throws too; the catch below then leaves the heading text unset.
            String name = profileModel.getName().substring(0, 1).toUpperCase() + profileModel.getName().substring(1);
            layout_home_main_heading.setText(name + getString(R.string.s_profile));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // INVISIBLE rather than GONE keeps the map icon's space in the toolbar layout.
        imageview_map_view.setVisibility(View.INVISIBLE);

        app_logo.setVisibility(View.VISIBLE);
        app_logo.setImageResource(R.drawable.arrow_left_icon);

    }
}
