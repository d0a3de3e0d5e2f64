package com.talnolix.screenplays.setup.base;

import androidx.fragment.app.Fragment;

/**
 * A screen of the app, shown inside a ContainerFragment.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The container that shows this screen and opens the next ones.
     */
    public FragmentHost getFragmentHost() {
        return (FragmentHost) getParentFragment();
    }
}
