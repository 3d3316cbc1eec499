/*
 * Connects each @Bind field of UploadImageActivity to its view. bind looks up the five required
 * ids in source and casts each found view into the matching target field. unbind sets the same
 * five fields back to null so the activity no longer holds its views.
 */
package com.bellaro.loveproposal.activites;

import android.view.View;

import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;

public class UploadImageActivity$$ViewBinder<T extends com.bellaro.loveproposal.activites.UploadImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not found, so the layout must contain all five ids.
    // castView returns the view as the field's declared type.
    view = finder.findRequiredView(source, R.id.emojicons, "field 'emojicons'");
    target.emojicons = finder.castView(view, R.id.emojicons, "field 'emojicons'");
    view = finder.findRequiredView(source, R.id.ed_caption, "field 'ed_caption'");
    target.ed_caption = finder.castView(view, R.id.ed_caption, "field 'ed_caption'");
    view = finder.findRequiredView(source, R.id.imgv_send, "field 'imgv_send'");
    target.imgv_send = finder.castView(view, R.id.imgv_send, "field 'imgv_send'");
    view = finder.findRequiredView(source, R.id.imgv_emoji, "field 'imgv_emoji'");
    target.imgv_emoji = finder.castView(view, R.id.imgv_emoji, "field 'imgv_emoji'");
    view = finder.findRequiredView(source, R.id.imgv_image, "field 'imgv_image'");
    target.imgv_image = finder.castView(view, R.id.imgv_image, "field 'imgv_image'");
  }

  @Override
  public void unbind(T target) {
    target.emojicons = null;
    target.ed_caption = null;
    target.imgv_send = null;
    target.imgv_emoji = null;
    target.imgv_image = null;
  }
}
