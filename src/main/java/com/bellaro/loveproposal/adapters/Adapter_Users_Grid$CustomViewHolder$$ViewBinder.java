/*
 * Connects the five views of a user grid cell to the fields of Adapter_Users_Grid.CustomViewHolder
 * and clears those fields on unbind.
 */
package com.bellaro.loveproposal.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.Utils.RoundedCornerPRMimageView;

public class Adapter_Users_Grid$CustomViewHolder$$ViewBinder<T extends Adapter_Users_Grid.CustomViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a cell layout without one of these ids, or with a different view
    // type under it, stops binding with an error naming the field. The root layout must be a
    // LinearLayout and the picture a RoundedCornerPRMimageView.
    view = finder.findRequiredView(source, R.id.layout_item_grid_user, "field 'layout_item_grid_user'");
    target.layout_item_grid_user = finder.castView(view, R.id.layout_item_grid_user, "field 'layout_item_grid_user'");
    view = finder.findRequiredView(source, R.id.txtv_userName, "field 'txtv_userName'");
    target.txtv_userName = finder.castView(view, R.id.txtv_userName, "field 'txtv_userName'");
    view = finder.findRequiredView(source, R.id.txtv_age, "field 'txtv_age'");
    target.txtv_age = finder.castView(view, R.id.txtv_age, "field 'txtv_age'");
    view = finder.findRequiredView(source, R.id.txtv_country, "field 'txtv_country'");
    target.txtv_country = finder.castView(view, R.id.txtv_country, "field 'txtv_country'");
    view = finder.findRequiredView(source, R.id.imgv_userImage, "field 'imgv_userImage'");
    target.imgv_userImage = finder.castView(view, R.id.imgv_userImage, "field 'imgv_userImage'");
  }

  @Override
  public void unbind(T target) {
    // Unbind leaves the holder with no view references, so it must be bound again before any data
    // is shown.
    target.layout_item_grid_user = null;
    target.txtv_userName = null;
    target.txtv_age = null;
    target.txtv_country = null;
    target.imgv_userImage = null;
  }
}
