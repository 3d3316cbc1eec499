/*
 * Fills the image, delete-cross and video-marker fields of a gallery tile holder by id from its
 * row view, failing through the finder when a view is missing, and nulls all three on unbind.
 */
package com.bellaro.loveproposal.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.Utils.RoundedCornerPRMimageView;

public class Adapter_Images_List$CustomViewHolder$$ViewBinder<T extends Adapter_Images_List.CustomViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view is found by id and cast to the field's declared type. A wrong view class in
   * the layout fails at the cast, naming the quoted field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_myprofile_image, "field 'item_myprofile_image'");
    target.item_myprofile_image = (RoundedCornerPRMimageView) finder.castView(view, R.id.item_myprofile_image, "field 'item_myprofile_image'");
    view = finder.findRequiredView(source, R.id.item_myprofile_cross, "field 'item_myprofile_cross'");
    target.item_myprofile_cross = (ImageView) finder.castView(view, R.id.item_myprofile_cross, "field 'item_myprofile_cross'");
    view = finder.findRequiredView(source, R.id.item_myprofile_video, "field 'item_myprofile_video'");
    target.item_myprofile_video = (ImageView) finder.castView(view, R.id.item_myprofile_video, "field 'item_myprofile_video'");
  }

  /**
   * Clears the three references set in bind.
   */
  @Override public void unbind(T target) {
    target.item_myprofile_image = null;
    target.item_myprofile_cross = null;
    target.item_myprofile_video = null;
  }
}
