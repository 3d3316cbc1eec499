/*
 * Connects the chat screen's views to the fields of a ChatOneToOne target and later lets them go.
 * bind looks up thirteen view ids in the given source through the Finder, casts each view to the
 * type of the field it is assigned to, and stores it there. unbind sets the same thirteen fields
 * back to null. ChatOneToOne reaches bind through ButterKnife.bind(this) in its onCreate, right
 * after setContentView, so the fields are filled before any of its setup code reads them.
 */
package com.bellaro.loveproposal.activites;

import android.view.View;

import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;

public class ChatOneToOne$$ViewBinder<T extends com.bellaro.loveproposal.activites.ChatOneToOne> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls uses findRequiredView, which fails instead of returning null when the id is
   * missing from the source. So a layout that lacks any of these ids stops binding at that id. The
   * quoted field name only serves to name the field when the lookup or the cast fails. castView
   * takes its target type from the field on the left of the assignment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_list_view, "field 'recycle_list_view'");
    target.recycle_list_view = finder.castView(view, R.id.recycle_list_view, "field 'recycle_list_view'");
    view = finder.findRequiredView(source, R.id.toolbar_actionbar, "field 'toolbar_actionbar'");
    target.toolbar_actionbar = finder.castView(view, R.id.toolbar_actionbar, "field 'toolbar_actionbar'");
    view = finder.findRequiredView(source, R.id.layout_home_main_heading, "field 'layout_home_main_heading'");
    target.layout_home_main_heading = finder.castView(view, R.id.layout_home_main_heading, "field 'layout_home_main_heading'");
    view = finder.findRequiredView(source, R.id.imageview_map_view, "field 'imageview_map_view'");
    target.imageview_map_view = finder.castView(view, R.id.imageview_map_view, "field 'imageview_map_view'");
    view = finder.findRequiredView(source, R.id.app_logo, "field 'app_logo'");
    target.app_logo = finder.castView(view, R.id.app_logo, "field 'app_logo'");
    view = finder.findRequiredView(source, R.id.imgv_send, "field 'imgv_send'");
    target.imgv_send = finder.castView(view, R.id.imgv_send, "field 'imgv_send'");
    view = finder.findRequiredView(source, R.id.imgv_emoji, "field 'imgv_emoji'");
    target.imgv_emoji = finder.castView(view, R.id.imgv_emoji, "field 'imgv_emoji'");
    view = finder.findRequiredView(source, R.id.ed_message, "field 'ed_message'");
    target.ed_message = finder.castView(view, R.id.ed_message, "field 'ed_message'");
    view = finder.findRequiredView(source, R.id.imgvAddImage, "field 'imgvAddImage'");
    target.imgvAddImage = finder.castView(view, R.id.imgvAddImage, "field 'imgvAddImage'");
    view = finder.findRequiredView(source, R.id.linearL_addImage, "field 'linearL_addImage'");
    target.linearL_addImage = finder.castView(view, R.id.linearL_addImage, "field 'linearL_addImage'");
    view = finder.findRequiredView(source, R.id.btn_capture, "field 'btn_capture'");
    target.btn_capture = finder.castView(view, R.id.btn_capture, "field 'btn_capture'");
    view = finder.findRequiredView(source, R.id.btn_gallary, "field 'btn_gallary'");
    target.btn_gallary = finder.castView(view, R.id.btn_gallary, "field 'btn_gallary'");
    view = finder.findRequiredView(source, R.id.emojicons, "field 'emojicons'");
    target.emojicons = finder.castView(view, R.id.emojicons, "field 'emojicons'");
  }

  /**
   * Clears exactly the fields that bind filled, so the target stops holding references to the
   * views. After this call, any of these fields read from the target is null.
   */
  @Override public void unbind(T target) {
    target.recycle_list_view = null;
    target.toolbar_actionbar = null;
    target.layout_home_main_heading = null;
    target.imageview_map_view = null;
    target.app_logo = null;
    target.imgv_send = null;
    target.imgv_emoji = null;
    target.ed_message = null;
    target.imgvAddImage = null;
    target.linearL_addImage = null;
    target.btn_capture = null;
    target.btn_gallary = null;
    target.emojicons = null;
  }
}
