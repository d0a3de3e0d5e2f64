package com.talnolix.screenplays.constants;

import android.os.Bundle;

import androidx.databinding.BaseObservable;

import com.talnolix.screenplays.setup.base.BaseFragment;
import com.talnolix.screenplays.setup.base.FragmentHost;

/**
 * Opens fragments through the host of the fragment it was built with, passing values as fragment
 * arguments.
 */
public class FragmentNavigator extends BaseObservable {

    private BaseFragment fragment;

    public FragmentNavigator(BaseFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public final void openFragmentWithPosition(String position, BaseFragment mapFragment) {
        Bundle bundle = new Bundle();
        // Position is stored as a String here but as an int below, under the same key; the reading
        // fragment must use the matching getter.
        bundle.putString(ScreenplayConstants.Companion.getPositionKey(), position);
        // Arguments are set before the host shows the fragment.
        mapFragment.setArguments(bundle);
        FragmentHost main = fragment.getFragmentHost();
        main.showFragment(mapFragment);
    }


    public final void openFragmentWithContent(String path, String contentModelObj, int position, int index, BaseFragment mapFragment) {
        Bundle bundle = new Bundle();
        bundle.putInt(ScreenplayConstants.Companion.getPositionKey(), position);
        bundle.putString(ScreenplayConstants.Companion.getPathKey(), path);
        bundle.putInt(ScreenplayConstants.Companion.getIndexKey(), index);
        bundle.putString(ScreenplayConstants.Companion.getContentKey(), contentModelObj);

        mapFragment.setArguments(bundle);
        FragmentHost main = fragment.getFragmentHost();
        main.showFragment(mapFragment);
    }

}
