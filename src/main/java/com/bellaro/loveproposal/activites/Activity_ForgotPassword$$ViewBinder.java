/*
 * Binds the forgot-password screen's seven view fields to views in its layout, and later clears
 * them. bind looks up each required view by resource id through the ButterKnife Finder, casts it
 * to the field's declared type and stores it on the target. unbind sets the same fields back to
 * null. The quoted description names the field, so a missing view or a wrong type is reported by
 * that name.
 */
package com.bellaro.loveproposal.activites;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;

public class Activity_ForgotPassword$$ViewBinder<T extends com.bellaro.loveproposal.activites.Activity_ForgotPassword> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each find is followed at once by the cast that
    // stores it, so the pairs must stay together.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_actionbar, "field 'toolbar_actionbar'");
    target.toolbar_actionbar = (Toolbar) finder.castView(view, R.id.toolbar_actionbar, "field 'toolbar_actionbar'");
    view = finder.findRequiredView(source, R.id.layout_home_main_heading, "field 'layout_home_main_heading'");
    target.layout_home_main_heading = (TextView) finder.castView(view, R.id.layout_home_main_heading, "field 'layout_home_main_heading'");
    view = finder.findRequiredView(source, R.id.imageview_map_view, "field 'imageview_map_view'");
    target.imageview_map_view = (ImageView) finder.castView(view, R.id.imageview_map_view, "field 'imageview_map_view'");
    view = finder.findRequiredView(source, R.id.app_logo, "field 'app_logo'");
    target.app_logo = (ImageView) finder.castView(view, R.id.app_logo, "field 'app_logo'");
    view = finder.findRequiredView(source, R.id.forgotuser_emailid, "field 'forgotuser_emailid'");
    target.forgotuser_emailid = (EditText) finder.castView(view, R.id.forgotuser_emailid, "field 'forgotuser_emailid'");
    view = finder.findRequiredView(source, R.id.forgotuser_submit_button, "field 'forgotuser_submit_button'");
    target.forgotuser_submit_button = (TextView) finder.castView(view, R.id.forgotuser_submit_button, "field 'forgotuser_submit_button'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, R.id.scrollView, "field 'scrollView'");
  }

  /**
   * Once this has run, any activity code that touches these fields gets null, so it belongs after
   * the views are no longer used.
   */
  @Override
  public void unbind(T target) {
    target.toolbar_actionbar = null;
    target.layout_home_main_heading = null;
    target.imageview_map_view = null;
    target.app_logo = null;
    target.forgotuser_emailid = null;
    target.forgotuser_submit_button = null;
    target.scrollView = null;
  }
}
