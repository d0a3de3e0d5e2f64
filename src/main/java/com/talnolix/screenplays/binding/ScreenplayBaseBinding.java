/*
 * Abstract base for the action-card binding. It declares the setters a subclass must implement and
 * holds the bindable values those setters store and that click handling reads.
 */
package com.talnolix.screenplays.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ScreenplayBaseBinding extends ViewDataBinding {

    /**
     * _localFieldCount is the number of observable slots the subclass uses, and
     * ScreenplayActionsBinding passes 1.
     */
    protected ScreenplayBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setScreenplay(@Nullable com.talnolix.screenplays.viewmodels.MagazinesListObservable screenplay);

    public abstract void setItem(@Nullable com.talnolix.screenplays.adapter.MagazinesAdapter Item);

    public abstract void setListener(@Nullable com.talnolix.screenplays.listeners.OnItemPairChangeListener listener);
    public abstract void setTitle(@Nullable String title);
    public abstract void setPosition(@Nullable Integer position);
    public abstract void setCount(@Nullable Integer count);
    // variables
    @Bindable
    protected com.talnolix.screenplays.viewmodels.MagazinesListObservable screenplay;
    /**
     * The listener is read at click time rather than drawn into any view.
     */
    @Bindable
    protected com.talnolix.screenplays.listeners.OnItemPairChangeListener listener;
    @Bindable
    protected String title;
    @Bindable
    protected Integer position;
    @Bindable
    protected Integer count;
    }
