/*
 * Hosts a stack of screens in one FrameLayout that it builds in code. The first screen goes in
 * when the view is first created. Each screen passed to showFragment is added over the current
 * one, which is hidden but not removed. Every addition is one back-stack entry in the child
 * fragment manager, so Back drops the added screen and shows the hidden one again with its
 * existing view.
 */
package com.talnolix.screenplays.setup.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.talnolix.screenplays.R;

/**
 * Shows its first screen and every screen opened from it; each opened screen goes on the back
 * stack over the hidden one before, whose view stays, so Back shows that one again.
 */
public class ContainerFragment extends Fragment implements FragmentHost {

    private final BaseFragment content;

    /** Used by Android when it re-creates the fragment; the child fragments come back by themselves. */
    public ContainerFragment() {
        // Content is null here, which works only because onViewCreated skips the first transaction
        // when state is being restored.
        this(null);
    }

    public ContainerFragment(BaseFragment content) {
        this.content = content;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        // Every transaction below targets this id, so the first screen and each added one share
        // this single frame.
        frame.setId(R.id.container);
        return frame;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // On re-creation the child manager restores its own fragments and content is null, so the
        // first screen is added only on a fresh start.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.container, content).commit();
        }
    }

    @Override
    public void showFragment(BaseFragment fragment) {
        FragmentManager manager = getChildFragmentManager();
        // findFragmentById returns the fragment most recently added to the container, so each call
        // hides the top screen. The first commit must already have run for that lookup to find the
        // first screen.
        manager.beginTransaction()
                .hide(manager.findFragmentById(R.id.container))
                .add(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }
}
