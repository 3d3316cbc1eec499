/*
 * Wires every view field that Fragment_Settings marks with @Bind to the view with the same id in
 * the fragment's inflated layout, and clears those fields again. ButterKnife.bind(this, RootView)
 * in the fragment finds this class by its name and calls bind, passing the root view as source.
 * unbind is the matching release step. bind and unbind cover the same 23 fields, so a field added
 * to the fragment needs a line in both methods.
 */
package com.bellaro.loveproposal.fragments;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.Utils.RoundedCornerPRMimageView;
import com.bellaro.loveproposal.rangeseekbar.CrystalRangeSeekbar;

/**
 * The bound on T lets bind assign the package-private fields of Fragment_Settings directly. That
 * only works because this class is in the same package, so moving either class to another package
 * would break every assignment below.
 */
public class Fragment_Settings$$ViewBinder<T extends Fragment_Settings> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled by the same two-step pair: findRequiredView looks the id up under source,
   * then castView converts the result to the field's declared type, which is inferred from the
   * assignment target. The quoted string only names the field in the error ButterKnife raises when
   * the id is missing from the layout or the view has another type. So a layout lacking any of
   * these ids makes binding fail outright instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The fields are bound in a different order from their declarations in the fragment;
    // txtv_update, for example, comes last here. The order has no effect, because each lookup
    // stands alone.
    view = finder.findRequiredView(source, R.id.txtv_settings_personal, "field 'txtv_settings_personal'");
    target.txtv_settings_personal = finder.castView(view, R.id.txtv_settings_personal, "field 'txtv_settings_personal'");
    view = finder.findRequiredView(source, R.id.friend_mini_age, "field 'friend_mini_age'");
    target.friend_mini_age = finder.castView(view, R.id.friend_mini_age, "field 'friend_mini_age'");
    view = finder.findRequiredView(source, R.id.firend_max_age, "field 'firend_max_age'");
    target.firend_max_age = finder.castView(view, R.id.firend_max_age, "field 'firend_max_age'");
    view = finder.findRequiredView(source, R.id.seekbar_age, "field 'seekbar_age'");
    target.seekbar_age = finder.castView(view, R.id.seekbar_age, "field 'seekbar_age'");
    view = finder.findRequiredView(source, R.id.friend_mini_distance, "field 'friend_mini_distance'");
    target.friend_mini_distance = finder.castView(view, R.id.friend_mini_distance, "field 'friend_mini_distance'");
    view = finder.findRequiredView(source, R.id.friend_max_distance, "field 'friend_max_distance'");
    target.friend_max_distance = finder.castView(view, R.id.friend_max_distance, "field 'friend_max_distance'");
    view = finder.findRequiredView(source, R.id.seekbar_distance, "field 'seekbar_distance'");
    target.seekbar_distance = finder.castView(view, R.id.seekbar_distance, "field 'seekbar_distance'");
    view = finder.findRequiredView(source, R.id.filter_by_distance, "field 'filter_by_distance'");
    target.filter_by_distance = finder.castView(view, R.id.filter_by_distance, "field 'filter_by_distance'");
    view = finder.findRequiredView(source, R.id.filter_by_country, "field 'filter_by_country'");
    target.filter_by_country = finder.castView(view, R.id.filter_by_country, "field 'filter_by_country'");
    view = finder.findRequiredView(source, R.id.user_country_selection, "field 'user_country_selection'");
    target.user_country_selection = finder.castView(view, R.id.user_country_selection, "field 'user_country_selection'");
    view = finder.findRequiredView(source, R.id.user_distance_selection, "field 'user_distance_selection'");
    target.user_distance_selection = finder.castView(view, R.id.user_distance_selection, "field 'user_distance_selection'");
    view = finder.findRequiredView(source, R.id.card_changePwd, "field 'card_changePwd'");
    target.card_changePwd = finder.castView(view, R.id.card_changePwd, "field 'card_changePwd'");
    view = finder.findRequiredView(source, R.id.card_feedback, "field 'card_feedback'");
    target.card_feedback = finder.castView(view, R.id.card_feedback, "field 'card_feedback'");
    view = finder.findRequiredView(source, R.id.card_deleteAccount, "field 'card_deleteAccount'");
    target.card_deleteAccount = finder.castView(view, R.id.card_deleteAccount, "field 'card_deleteAccount'");
    view = finder.findRequiredView(source, R.id.card_aboutUs, "field 'card_aboutUs'");
    target.card_aboutUs = finder.castView(view, R.id.card_aboutUs, "field 'card_aboutUs'");
    view = finder.findRequiredView(source, R.id.card_terms, "field 'card_terms'");
    target.card_terms = finder.castView(view, R.id.card_terms, "field 'card_terms'");
    view = finder.findRequiredView(source, R.id.chk_gender_1, "field 'chk_gender_1'");
    target.chk_gender_1 = finder.castView(view, R.id.chk_gender_1, "field 'chk_gender_1'");
    view = finder.findRequiredView(source, R.id.chk_gender_2, "field 'chk_gender_2'");
    target.chk_gender_2 = finder.castView(view, R.id.chk_gender_2, "field 'chk_gender_2'");
    view = finder.findRequiredView(source, R.id.spnr_country, "field 'spnr_country'");
    target.spnr_country = finder.castView(view, R.id.spnr_country, "field 'spnr_country'");
    view = finder.findRequiredView(source, R.id.chk_gender_3, "field 'chk_gender_3'");
    target.chk_gender_3 = finder.castView(view, R.id.chk_gender_3, "field 'chk_gender_3'");
    // This cast targets the project's RoundedCornerPRMimageView, so the layout element with this
    // id must be that class or a subclass, or binding fails.
    view = finder.findRequiredView(source, R.id.user_profile_icon, "field 'user_profile_icon'");
    target.user_profile_icon = finder.castView(view, R.id.user_profile_icon, "field 'user_profile_icon'");
    view = finder.findRequiredView(source, R.id.txtv_userName, "field 'txtv_userName'");
    target.txtv_userName = finder.castView(view, R.id.txtv_userName, "field 'txtv_userName'");
    view = finder.findRequiredView(source, R.id.txtv_update, "field 'txtv_update'");
    target.txtv_update = finder.castView(view, R.id.txtv_update, "field 'txtv_update'");
  }

  /**
   * Drops the fragment's reference to each of the 23 views set in bind, so the fragment stops
   * holding the old view hierarchy. Fragment code that reads these fields after unbind and before
   * the next bind gets null and throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.txtv_settings_personal = null;
    target.friend_mini_age = null;
    target.firend_max_age = null;
    target.seekbar_age = null;
    target.friend_mini_distance = null;
    target.friend_max_distance = null;
    target.seekbar_distance = null;
    target.filter_by_distance = null;
    target.filter_by_country = null;
    target.user_country_selection = null;
    target.user_distance_selection = null;
    target.card_changePwd = null;
    target.card_feedback = null;
    target.card_deleteAccount = null;
    target.card_aboutUs = null;
    target.card_terms = null;
    target.chk_gender_1 = null;
    target.chk_gender_2 = null;
    target.spnr_country = null;
    target.chk_gender_3 = null;
    target.user_profile_icon = null;
    target.txtv_userName = null;
    target.txtv_update = null;
  }
}
