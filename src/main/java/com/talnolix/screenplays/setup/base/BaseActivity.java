/*
 * Lets any subclass swap the fragment in R.id.container: replace removes whatever is there, no
 * back-stack entry is added, and commit schedules the change instead of running it at once.
 */
package com.talnolix.screenplays.setup.base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.talnolix.screenplays.R;

/**
 * Activity that shows a fragment in the container of activity_main.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The fragment becomes the primary navigation fragment, so Back pops its own back stack first.
     */
    public void displayFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .setPrimaryNavigationFragment(fragment)
                .commit();
    }
}
