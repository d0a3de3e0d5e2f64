/*
 * Declares the views of a search layout that works with a PersonSearchViewModel: a banner
 * container, the result list and the search text box, each set once by the constructor and exposed
 * as a final field.
 */
package com.talnolix.screenplays.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talnolix.screenplays.viewmodels.PersonSearchViewModel;

public abstract class SearchFragmentBinding extends ViewDataBinding {

	@NonNull
	public final LinearLayout bannerContainer;

	@NonNull
	public final RecyclerView recycler;

	@NonNull
	public final EditText recyclerSearch;

	protected SearchFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout bannerContainer, RecyclerView recycler, EditText recyclerSearch) {
		super(_bindingComponent, _root, _localFieldCount);
		this.bannerContainer = bannerContainer;
		this.recycler = recycler;
		this.recyclerSearch = recyclerSearch;
	}

	/**
	 * Implemented by a subclass; takes the presenter for this layout.
	 */
	public abstract void setPresenter(@Nullable PersonSearchViewModel presenter);
}
