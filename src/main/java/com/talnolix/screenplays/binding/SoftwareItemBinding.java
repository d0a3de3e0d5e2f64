/*
 * Declares the bound values of one software row (film name, link, position, list model and click
 * listener) with abstract setters that SoftwareItemBindingImpl implements.
 */
package com.talnolix.screenplays.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.talnolix.screenplays.adapter.SoftwaresAdapter;
import com.talnolix.screenplays.listeners.OnItemIndexListener;
import com.talnolix.screenplays.viewmodels.SoftwaresListObservable;

public abstract class SoftwareItemBinding extends ViewDataBinding {

	@Bindable
	protected String mFilm;
	@Bindable
	protected Integer mPosition;
	@Bindable
	protected SoftwaresListObservable mModel;
	/**
	 * Called back with the model and position when the row's link container is clicked.
	 */
	@Bindable
	protected OnItemIndexListener mListener;
	@Bindable
	protected String mLink;

	protected SoftwareItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
		super(_bindingComponent, _root, _localFieldCount);
	}

	public abstract void setListener(@Nullable OnItemIndexListener Listener);

	public abstract void setFilm(@Nullable String Film);

	public abstract void setPosition(@Nullable Integer position);

	public abstract void setModel(@Nullable SoftwaresListObservable Model);

	public abstract void setAdapter(@Nullable SoftwaresAdapter Adapter);

	public abstract void setLink(@Nullable String Link);
}
