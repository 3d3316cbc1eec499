/*
 * Finds the five views of a user row by resource id and assigns them to the matching fields of an
 * Adapter_Users_List.CustomViewHolder. The unbind method clears those same fields again.
 */
package com.bellaro.loveproposal.adapters;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.Utils.RoundedCornerPRMimageView;

public class Adapter_Users_List$CustomViewHolder$$ViewBinder<T extends Adapter_Users_List.CustomViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView fails if the id is absent from source, and castView then
   * converts the view to the field's declared type. The quoted text only names the field in an
   * error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_user_item_list, "field 'layout_user_item_list'");
    target.layout_user_item_list = finder.castView(view, R.id.layout_user_item_list, "field 'layout_user_item_list'");
    view = finder.findRequiredView(source, R.id.txtv_userName, "field 'txtv_userName'");
    target.txtv_userName = finder.castView(view, R.id.txtv_userName, "field 'txtv_userName'");
    view = finder.findRequiredView(source, R.id.txtv_age, "field 'txtv_age'");
    target.txtv_age = finder.castView(view, R.id.txtv_age, "field 'txtv_age'");
    view = finder.findRequiredView(source, R.id.txtv_country, "field 'txtv_country'");
    target.txtv_country = finder.castView(view, R.id.txtv_country, "field 'txtv_country'");
    view = finder.findRequiredView(source, R.id.imgv_userImage, "field 'imgv_userImage'");
    target.imgv_userImage = finder.castView(view, R.id.imgv_userImage, "field 'imgv_userImage'");
  }

  /**
   * Nulling every bound field drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.layout_user_item_list = null;
    target.txtv_userName = null;
    target.txtv_age = null;
    target.txtv_country = null;
    target.imgv_userImage = null;
  }
}
