/*
 * Shows one fixed block of text, either about-us or terms, under a toolbar whose heading comes
 * from the launching intent's title extra. onCreate binds the views, styles the toolbar with a
 * back arrow that finishes the activity, and chooses the text resource from that same title.
 */
package com.bellaro.loveproposal.activites;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;

public class Terms_conditions_aboutUs extends AppCompatActivity {

    @Bind(R.id.toolbar_actionbar)
    Toolbar toolbar_actionbar;
    @Bind(R.id.app_logo)
    ImageView app_logo;
    @Bind(R.id.imageview_map_view)
    ImageView imageview_map_view;
    @Bind(R.id.layout_home_main_heading)
    TextView layout_home_main_heading;
    @Bind(R.id.txtv_text)
    TextView txtv_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_conditions_about_us);
        ButterKnife.bind(this);
        toolbar_actionbar.setBackgroundColor(getResources().getColor(R.color.whiteColor));
        setSupportActionBar(toolbar_actionbar);
        app_logo.setVisibility(View.VISIBLE);
        imageview_map_view.setVisibility(View.INVISIBLE);
        app_logo.setImageResource(R.drawable.arrow_left_icon);
        layout_home_main_heading.setText(getIntent().getStringExtra("title"));
        layout_home_main_heading.setTextColor(getResources().getColor(R.color.purpleType2));

        app_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Case-insensitive substring test: a title such as About Us shows the about text, and any
        // title without about shows the terms.
        if(getIntent().getStringExtra("title").toLowerCase().contains("about")){
            txtv_text.setText(R.string.about_us);
        }else{
            txtv_text.setText(R.string.terms_and_services);
        }
    }
}
