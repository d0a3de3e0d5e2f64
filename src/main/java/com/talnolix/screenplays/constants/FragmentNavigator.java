/*
 * Packs navigation arguments into a Bundle, attaches it to a target fragment and hands that
 * fragment to the owning fragment's FragmentHost to show.
 */
package com.talnolix.screenplays.constants;

import android.os.Bundle;

import androidx.databinding.BaseObservable;

import com.talnolix.screenplays.setup.base.BaseFragment;
import com.talnolix.screenplays.setup.base.FragmentHost;

public class FragmentNavigator extends BaseObservable {

    private BaseFragment fragment;

    public FragmentNavigator(BaseFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * setArguments replaces any bundle the target already had, so only the values put here reach
     * it.
     */
    public final void openFragmentWithPosition(String position, BaseFragment mapFragment) {
        Bundle bundle = new Bundle();
        // The address goes under the path key, which WebViewFragment reads.
        bundle.putString(ScreenplayConstants.Companion.getPathKey(), position);
        mapFragment.setArguments(bundle);
        FragmentHost main = fragment.getFragmentHost();
        main.showFragment(mapFragment);
    }


    public final void openFragmentWithContent(String path, String contentModelObj, int position, int index, BaseFragment mapFragment) {
        Bundle bundle = new Bundle();
        bundle.putInt(ScreenplayConstants.Companion.getPositionKey(), position);
        bundle.putString(ScreenplayConstants.Companion.getListItemNameKey(), path);
        // The path key holds an int here but a String in openFragmentWithPosition, so the
        // receiving fragment must read it with the getter matching the method that opened it.
        bundle.putInt(ScreenplayConstants.Companion.getPathKey(), index);
        bundle.putString(ScreenplayConstants.Companion.getFilmWebsitesFile(), contentModelObj);

        mapFragment.setArguments(bundle);
        FragmentHost main = fragment.getFragmentHost();
        main.showFragment(mapFragment);
    }

}
