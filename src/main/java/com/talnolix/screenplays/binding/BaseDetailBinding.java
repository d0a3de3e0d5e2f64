/*
 * Declares the bindable state of a detail view (index, title, subtitle, caption, description, a
 * HomeViewModel and an OnItemTextActionListener) and the nullable setters a concrete binding must
 * implement to store them and refresh its views.
 */
package com.talnolix.screenplays.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.talnolix.screenplays.adapter.LatestAdapter;
import com.talnolix.screenplays.listeners.OnItemTextActionListener;
import com.talnolix.screenplays.viewmodels.HomeViewModel;

public abstract  class BaseDetailBinding extends ViewDataBinding{
    @Bindable
    protected Integer index;
    @Bindable
    protected String title;
    @Bindable
    protected String subtitle;
    @Bindable
    protected String caption;
    @Bindable
    protected String description;
    @Bindable
    protected HomeViewModel screenPlay;
    @Bindable
    protected OnItemTextActionListener clickHandler;

    /**
     * The count is the number of observable slots the subclass reserves for updateRegistration,
     * handed unchanged to ViewDataBinding.
     */
    protected BaseDetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setCaption(@Nullable String caption);

    /**
     * No field here holds the LatestAdapter, so whether it is kept is up to the implementing
     * binding.
     */
    public abstract void setDetailModel(@Nullable LatestAdapter detailModel);

    public abstract void setScreenPlay(@Nullable HomeViewModel screenPlay);

    public abstract void setClickHandler(@Nullable OnItemTextActionListener clickHandler);

    public abstract void setSubtitle(@Nullable String subtitle);

    public abstract void setTitle(@Nullable String title);

    public abstract void setIndex(@Nullable Integer index);

    public abstract void setDescription(@Nullable String description);
}
