/*
 * Gives code that inflates the websites search layout typed, public access to its banner
 * container, results list and search field. A generated subclass passes those views and its local
 * field count to this constructor, which hands the binding component, root and count on to
 * ViewDataBinding. The subclass also implements setViewModel to bind a WebsitesSearchViewModel.
 */
package com.talnolix.screenplays.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract base holding the three views found by id; the subclass supplies the casts and the view
 * model setter.
 */
public abstract class WebsitesSearchBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout bannerContainer;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final EditText recyclerSearch;

    /**
     * The views are stored exactly as the subclass passes them from its bindings array.
     */
    protected WebsitesSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout bannerContainer, RecyclerView recycler, EditText recyclerSearch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerContainer = bannerContainer;
        this.recycler = recycler;
        this.recyclerSearch = recyclerSearch;
    }

    /**
     * Nullable, so callers may pass null to clear the view model.
     */
    public abstract void setViewModel(@Nullable com.talnolix.screenplays.viewmodels.WebsitesSearchViewModel viewModel);

}
