/*
 * Abstract base for a list screen binding. It gives callers direct access to the banner container
 * and the recycler view, and it declares the screenplay variable that a subclass must bind through
 * setScreenplay.
 */
package com.talnolix.screenplays.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ScreenplayListBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final LinearLayout bannerContainer;
    // variables
    @Bindable
    protected com.talnolix.screenplays.viewmodels.MagazinesListObservable screenplay;

    /**
     * _localFieldCount is passed straight to ViewDataBinding. Of the four views passed in, only
     * bannerContainer and recyclerView are stored.
     */
    protected ScreenplayListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView appTitleTxt
            , LinearLayout bannerContainer
            , RelativeLayout content
            , RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerContainer = bannerContainer;
        this.recyclerView = recyclerView;
    }

    /**
     * The subclass decides how a new screenplay is stored and rebound.
     */
    public abstract void setScreenplay(@Nullable com.talnolix.screenplays.viewmodels.MagazinesListObservable screenplay);

    // recyclerview
    @NonNull
    public final RecyclerView recyclerView;
}
