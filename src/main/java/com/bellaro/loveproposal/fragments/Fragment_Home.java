/*
 * Container fragment that shows either the grid or the list browsing screen as a child fragment
 * inside layout_frame_home. The caller stores the mode with Set_List_type before the view is
 * created. onCreateView then binds the views and runs one child transaction whose target depends
 * on that string.
 */
package com.bellaro.loveproposal.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.adapters.Adapter_Users_List;
import com.bellaro.loveproposal.constants.Util_Constants;

public class Fragment_Home extends Fragment {

    Adapter_Users_List adapter;
    Activity con;
    View RootView;
    FragmentTransaction fragment_transcation;
    String Set_List_type;

    @Bind(R.id.layout_frame_home)
    FrameLayout layout_frame_home;

    /**
     * Must be called before onCreateView. "Grid" selects the grid child, and any other non-null
     * string selects the list child.
     */
    public void Set_List_type(String list_type) {
        this.Set_List_type = list_type;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RootView = inflater.inflate(R.layout.layout_fragment_home, container, false);
        ButterKnife.bind(this, RootView);
        con = getActivity();
        // A single transaction is begun here and committed in exactly one of the three branches
        // below.
        fragment_transcation = getChildFragmentManager().beginTransaction();
        try {
                if (Set_List_type.equals(Util_Constants.Local_Values.Grid.toString())) {
                    fragment_transcation.replace(R.id.layout_frame_home, new Fragment_Home_Grid());
                    fragment_transcation.commit();
                } else {
                    fragment_transcation.replace(R.id.layout_frame_home, new Fragment_Home_List());
                    fragment_transcation.commit();
            }
        }
        catch (Exception e) {
            // If Set_List_type was never set, equals throws a NullPointerException before anything
            // is committed, so this fallback shows the grid.
            e.printStackTrace();
            fragment_transcation.replace(R.id.layout_frame_home, new Fragment_Home_Grid());
            fragment_transcation.commit();
        }
        return RootView;
    }
}
