/*
 * Fills the six view fields of Activity_All_Images from the views with matching IDs in a source,
 * and clears them again on unbind. Activity_All_Images reaches bind through ButterKnife.bind(this)
 * after setContentView, so the layout must already be inflated.
 */
package com.bellaro.loveproposal.activites;

import android.view.View;

import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;

public class Activity_All_Images$$ViewBinder<T extends Activity_All_Images> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView looks up the ID and fails if it is missing, then
   * castView converts the view to the field's declared type and fails on a mismatch. The quoted
   * field name only appears in those failure messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_actionbar, "field 'toolbar_actionbar'");
    target.toolbar_actionbar = finder.castView(view, R.id.toolbar_actionbar, "field 'toolbar_actionbar'");
    view = finder.findRequiredView(source, R.id.layout_home_main_heading, "field 'layout_home_main_heading'");
    target.layout_home_main_heading = finder.castView(view, R.id.layout_home_main_heading, "field 'layout_home_main_heading'");
    view = finder.findRequiredView(source, R.id.imageview_map_view, "field 'imageview_map_view'");
    target.imageview_map_view = finder.castView(view, R.id.imageview_map_view, "field 'imageview_map_view'");
    view = finder.findRequiredView(source, R.id.app_logo, "field 'app_logo'");
    target.app_logo = finder.castView(view, R.id.app_logo, "field 'app_logo'");
    view = finder.findRequiredView(source, R.id.recycle_list_view, "field 'recycle_list_view'");
    target.recycle_list_view = finder.castView(view, R.id.recycle_list_view, "field 'recycle_list_view'");
    view = finder.findRequiredView(source, R.id.txtv_noData, "field 'txtv_noData'");
    target.txtv_noData = finder.castView(view, R.id.txtv_noData, "field 'txtv_noData'");
  }

  /**
   * Sets every field bound above back to null so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.toolbar_actionbar = null;
    target.layout_home_main_heading = null;
    target.imageview_map_view = null;
    target.app_logo = null;
    target.recycle_list_view = null;
    target.txtv_noData = null;
  }
}
