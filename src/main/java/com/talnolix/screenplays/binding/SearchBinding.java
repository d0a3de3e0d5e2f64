/*
 * Declares the three views of the search layout and the presenter setter that SearchBindingImpl
 * implements.
 */
package com.talnolix.screenplays.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talnolix.screenplays.viewmodels.ForeignSearchViewModel;

public abstract class SearchBinding extends ViewDataBinding {

	@NonNull
	public final LinearLayout bannerContainer;

	@NonNull
	public final RecyclerView recycler;

	/**
	 * The search text box, which SearchBindingImpl maps from R.id.recyclerserach.
	 */
	@NonNull
	public final EditText recyclerSearch;

	protected SearchBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout bannerContainer, RecyclerView recycler, EditText recyclerSearch) {
		super(_bindingComponent, _root, _localFieldCount);
		this.bannerContainer = bannerContainer;
		this.recycler = recycler;
		this.recyclerSearch = recyclerSearch;
	}

	public abstract void setPresenter(@Nullable ForeignSearchViewModel presenter);
}
