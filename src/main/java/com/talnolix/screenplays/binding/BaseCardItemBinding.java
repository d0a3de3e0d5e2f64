/*
 * Declares the bindable state of a card item: an index, a title, a subtitle, a description, a
 * HomeViewModel item and a pair-selection listener. CardItemBinding implements the setters. In it,
 * only the three texts reach views, while item, index and listener are read when the card is
 * tapped.
 */
package com.talnolix.screenplays.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.talnolix.screenplays.adapter.FilmFestivalHomeAdapter;
import com.talnolix.screenplays.listeners.OnItemPairSelectedListener;
import com.talnolix.screenplays.viewmodels.HomeViewModel;

public abstract class BaseCardItemBinding extends ViewDataBinding {

    @Bindable
    protected Integer index;
    @Bindable
    protected String title;
    @Bindable
    protected String subtitle;
    @Bindable
    protected String description;
    @Bindable
    protected HomeViewModel item;
    @Bindable
    protected OnItemPairSelectedListener listener;

    /**
     * _localFieldCount is the number of observable slots the subclass reserves; CardItemBinding
     * passes 0 because it registers none of these values for change events.
     */
    protected BaseCardItemBinding(Object _bindingComponent, View _root, int _localFieldCount ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setDescription(@Nullable String description);

    public abstract void setHeaderModel(@Nullable FilmFestivalHomeAdapter headerModel);

    public abstract void setItem(@Nullable HomeViewModel item);

    public abstract void setListener(@Nullable OnItemPairSelectedListener listener);

    public abstract void setTitle(@Nullable String title);

    public abstract void setIndex(@Nullable Integer index);

    public abstract void setSubtitle(@Nullable String subtitle);
}
