/*
 * Lets a screen ask whatever hosts it to open the next screen, without knowing the host's class.
 */
package com.talnolix.screenplays.setup.base;

/**
 * Shows a screen in place of the current one; Back returns to the previous screen.
 */
public interface FragmentHost {
    void showFragment(BaseFragment fragment);
}
