/*
 * Declares the state an image card binds to and holds its ShapeableImageView. ImageCardBinding
 * implements the setters: text values update their TextViews, and badgeCount goes with imageView
 * to ScreenplayBindings.bindImageResource. The card is observed for changes, and clickHandler
 * receives the card and index when one of the card's views is tapped.
 */
package com.talnolix.screenplays.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.talnolix.screenplays.adapter.FilmFestivalAdapter;
import com.talnolix.screenplays.listeners.OnItemPairActionListener;
import com.talnolix.screenplays.viewmodels.FilmFestivalListObservable;

public abstract class BaseImageCardBinding extends ViewDataBinding {

    /**
     * Assigned once in the constructor from the view the subclass maps at binding slot 1.
     */
    @NonNull
    public final ShapeableImageView imageView;

    @Bindable
    protected Integer index;
    @Bindable
    protected String title;
    @Bindable
    protected String subtitle;
    @Bindable
    protected Integer badgeCount;
    @Bindable
    protected String caption;
    @Bindable
    protected FilmFestivalListObservable card;
    @Bindable
    protected OnItemPairActionListener clickHandler;

    /**
     * ImageCardBinding passes 1 here, reserving the single slot that setCard registers the
     * observable card in.
     */
    protected BaseImageCardBinding(Object _bindingComponent, View _root, int _localFieldCount, ShapeableImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }

    public abstract void setCaption(@Nullable String caption);

    public abstract void setCardModel(@Nullable FilmFestivalAdapter cardModel);

    public abstract void setCard(@Nullable FilmFestivalListObservable card);

    public abstract void setBadgeCount(@Nullable Integer badgeCount);

    public abstract void setClickHandler(@Nullable OnItemPairActionListener clickHandler);

    public abstract void setSubtitle(@Nullable String subtitle);

    public abstract void setIndex(@Nullable Integer index);

    public abstract void setTitle(@Nullable String title);
}
