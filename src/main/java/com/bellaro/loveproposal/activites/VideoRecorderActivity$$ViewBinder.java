/*
 * Binds VideoRecorderActivity's four @Bind fields. bind finds each required id in source, casts
 * three of the views into the ImageButton fields and assigns the "view" one directly, because that
 * field is a plain View. unbind nulls all four.
 */
package com.bellaro.loveproposal.activites;

import android.view.View;

import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;

public class VideoRecorderActivity$$ViewBinder<T extends com.bellaro.loveproposal.activites.VideoRecorderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is missing, so the recorder layout must contain all four
    // ids.
    view = finder.findRequiredView(source, R.id.imgb_record, "field 'imgb_record'");
    target.imgb_record = finder.castView(view, R.id.imgb_record, "field 'imgb_record'");
    view = finder.findRequiredView(source, R.id.fab_cancel, "field 'fab_cancel'");
    target.fab_cancel = finder.castView(view, R.id.fab_cancel, "field 'fab_cancel'");
    view = finder.findRequiredView(source, R.id.fab_flipCamera, "field 'fab_flipCamera'");
    target.fab_flipCamera = finder.castView(view, R.id.fab_flipCamera, "field 'fab_flipCamera'");
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
  }

  @Override
  public void unbind(T target) {
    target.imgb_record = null;
    target.fab_cancel = null;
    target.fab_flipCamera = null;
    target.view = null;
  }
}
