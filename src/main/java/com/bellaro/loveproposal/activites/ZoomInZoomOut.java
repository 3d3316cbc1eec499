/*
 * Opens a ViewPager on the gallery list sent by GlobalUtils.openPager and hands the list and the
 * owner and video flags to DialogPagerAdapter, which builds the pages.
 */
package com.bellaro.loveproposal.activites;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.adapters.DialogPagerAdapter;
import com.bellaro.loveproposal.models.GalleryModel;

import java.util.ArrayList;

/**
 * Full-screen pager over gallery images or videos. Extras: "al_images" (the list), "position"
 * (the page to open), "isOwner" (offers delete), "isVideos".
 */
public class ZoomInZoomOut extends AppCompatActivity {
    /**
     * Bound in onCreate after setContentView; it is null before then.
     */
    ViewPager viewpager_zoom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_in_zoom_out);
        viewpager_zoom = (ViewPager) findViewById(R.id.viewpager_zoom);

        // Unchecked cast of the serialized list; the extra is null when the intent carries none.
        ArrayList<GalleryModel> al_images = (ArrayList<GalleryModel>) getIntent().getSerializableExtra("al_images");
        boolean isOwner = getIntent().getBooleanExtra("isOwner", false);
        boolean isVideos = getIntent().getBooleanExtra("isVideos", false);
        viewpager_zoom.setAdapter(new DialogPagerAdapter(this, al_images, isOwner, isVideos));
        // Set after the adapter, so the pager has pages to move to; without the extra it opens on
        // page 0.
        viewpager_zoom.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
