/*
 * Copies five view references from the layout into a Terms_conditions_aboutUs screen and nulls
 * them again. bind finds each view by id under source and casts it to its field's type, failing if
 * a view is absent; unbind clears the same five fields.
 */
package com.bellaro.loveproposal.activites;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;

public class Terms_conditions_aboutUs$$ViewBinder<T extends Terms_conditions_aboutUs> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup and cast carries the quoted field name so that an error can report which field
   * failed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_actionbar, "field 'toolbar_actionbar'");
    target.toolbar_actionbar = finder.castView(view, R.id.toolbar_actionbar, "field 'toolbar_actionbar'");
    view = finder.findRequiredView(source, R.id.app_logo, "field 'app_logo'");
    target.app_logo = finder.castView(view, R.id.app_logo, "field 'app_logo'");
    view = finder.findRequiredView(source, R.id.imageview_map_view, "field 'imageview_map_view'");
    target.imageview_map_view = finder.castView(view, R.id.imageview_map_view, "field 'imageview_map_view'");
    view = finder.findRequiredView(source, R.id.layout_home_main_heading, "field 'layout_home_main_heading'");
    target.layout_home_main_heading = finder.castView(view, R.id.layout_home_main_heading, "field 'layout_home_main_heading'");
    view = finder.findRequiredView(source, R.id.txtv_text, "field 'txtv_text'");
    target.txtv_text = finder.castView(view, R.id.txtv_text, "field 'txtv_text'");
  }

  /**
   * Only assigns null; it does nothing to the views themselves.
   */
  @Override public void unbind(T target) {
    target.toolbar_actionbar = null;
    target.app_logo = null;
    target.imageview_map_view = null;
    target.layout_home_main_heading = null;
    target.txtv_text = null;
  }
}
