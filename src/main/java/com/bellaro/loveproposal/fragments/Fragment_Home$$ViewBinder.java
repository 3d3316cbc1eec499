/*
 * ButterKnife binder for Fragment_Home: bind looks up the required layout_frame_home view in the
 * source and casts it into the target's field. unbind sets that field back to null.
 */
package com.bellaro.loveproposal.fragments;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;

public class Fragment_Home$$ViewBinder<T extends Fragment_Home> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_frame_home, "field 'layout_frame_home'");
        target.layout_frame_home = finder.castView(view, R.id.layout_frame_home, "field 'layout_frame_home'");
    }

    @Override
    public void unbind(T target) {
        target.layout_frame_home = null;
    }
}
