/*
 * Declares the abstract binding for one book row. It holds the values the row layout reads as
 * @Bindable fields: a books list view model, an item click listener, title and subtitle text, and
 * a boxed position. It exposes the row's image view as a public final field. Concrete subclasses
 * implement the setters, and each setter stores its value and asks the base class to rebind.
 */
package com.talnolix.screenplays.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class BookItemBinding extends ViewDataBinding {

    @Bindable
    protected com.talnolix.screenplays.viewmodels.BooksListObservable viewModel;
    @Bindable
    protected com.talnolix.screenplays.listeners.OnItemEventListener clickHandler;
    @Bindable
    protected java.lang.String titleText;
    @Bindable
    protected java.lang.Integer itemPosition;
    @Bindable
    protected java.lang.String subtitleText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageView;

    /**
     * The image view is handed in already found in the inflated layout, so it is final and never
     * looked up again. _localFieldCount tells ViewDataBinding how many observable slots it may
     * register.
     */
    protected BookItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }

    public abstract void setItem(@Nullable com.talnolix.screenplays.adapter.BooksAdapter item);
    public abstract void setViewModel(@Nullable com.talnolix.screenplays.viewmodels.BooksListObservable viewModel);
    public abstract void setClickHandler(@Nullable com.talnolix.screenplays.listeners.OnItemEventListener clickHandler);
    public abstract void setTitleText(@Nullable java.lang.String titleText);
    public abstract void setItemPosition(@Nullable java.lang.Integer itemPosition);
    public abstract void setSubtitleText(@Nullable java.lang.String subtitleText);

}
