/*
 * ButterKnife binder for Fragment_Home_Grid: bind finds the recycler and the no-data text in the
 * source and casts them into the target's fields. unbind sets both fields back to null.
 */
package com.bellaro.loveproposal.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;

public class Fragment_Home_Grid$$ViewBinder<T extends Fragment_Home_Grid> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView is used for both fields, so a layout lacking either id fails at bind
        // time instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.recycle_list_view, "field 'recycle_list_view'");
        target.recycle_list_view = finder.castView(view, R.id.recycle_list_view, "field 'recycle_list_view'");
        view = finder.findRequiredView(source, R.id.txtv_noData, "field 'txtv_noData'");
        target.txtv_noData = finder.castView(view, R.id.txtv_noData, "field 'txtv_noData'");
    }

    @Override
    public void unbind(T target) {
        target.recycle_list_view = null;
        target.txtv_noData = null;
    }
}
