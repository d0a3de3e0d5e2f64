/*
 * Declares the views and the observable model that the software-list layout binds;
 * ScreenplayListBindingImpl fills these fields and implements setModel, binding the model to
 * recycler, while bannerContainer is exposed for callers.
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

import com.talnolix.screenplays.viewmodels.SoftwaresListObservable;

public abstract class ScreenplayListBinding extends ViewDataBinding {

	@NonNull
	public final LinearLayout bannerContainer;

	@NonNull
	public final RecyclerView recycler;

	/**
	 * Set through setModel; executeBindings in the subclass reads it to bind the list.
	 */
	@Bindable
	protected SoftwaresListObservable mModel;

	protected ScreenplayListBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView appTitleTxt, LinearLayout bannerContainer, RelativeLayout content, RecyclerView recycler) {
		super(_bindingComponent, _root, _localFieldCount);
		this.bannerContainer = bannerContainer;
		this.recycler = recycler;
	}

	public abstract void setModel(@Nullable SoftwaresListObservable model);
}
