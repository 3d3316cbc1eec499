/*
 * Binds the image, cross and video ImageViews of a profile tile to the fields of an
 * Adapter_Videos_List.CustomViewHolder by resource id, and clears them on unbind.
 */
package com.bellaro.loveproposal.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;

public class Adapter_Videos_List$CustomViewHolder$$ViewBinder<T extends Adapter_Videos_List.CustomViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails if its id is missing from source, naming the field from the quoted text.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_myprofile_image, "field 'item_myprofile_image'");
    target.item_myprofile_image = finder.castView(view, R.id.item_myprofile_image, "field 'item_myprofile_image'");
    view = finder.findRequiredView(source, R.id.item_myprofile_cross, "field 'item_myprofile_cross'");
    target.item_myprofile_cross = finder.castView(view, R.id.item_myprofile_cross, "field 'item_myprofile_cross'");
    view = finder.findRequiredView(source, R.id.item_myprofile_video, "field 'item_myprofile_video'");
    target.item_myprofile_video = finder.castView(view, R.id.item_myprofile_video, "field 'item_myprofile_video'");
  }

  /**
   * Releases the holder's references to the tile's three views.
   */
  @Override public void unbind(T target) {
    target.item_myprofile_image = null;
    target.item_myprofile_cross = null;
    target.item_myprofile_video = null;
  }
}
