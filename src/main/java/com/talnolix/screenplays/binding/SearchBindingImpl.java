/*
 * Maps the search layout's views and exposes them without binding any expression. The constructor
 * finds the banner, search box and list once, observes no fields and requests one bind. That
 * bind's executeBindings only clears the dirty flags. setVariable accepts only the presenter id.
 */
package com.talnolix.screenplays.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.talnolix.screenplays.R;
import com.talnolix.screenplays.viewmodels.ForeignSearchViewModel;

public class SearchBindingImpl extends SearchBinding  {

	@Nullable
	private static final IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		// Slots 1 to 3 are found by id, and slot 0 is the root, which mapBindings fills from its
		// binding tag.
		sViewsWithIds.put(R.id.banner_container, 1);
		sViewsWithIds.put(R.id.recyclerserach, 2);
		sViewsWithIds.put(R.id.recycler, 3);
	}
	// views
	@NonNull
	private final LinearLayout rootLayout;

	public SearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	}
	private SearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// With 0 observed fields, no change can arrive, so onFieldChange just returns false.
		super(bindingComponent, root, 0
			, (LinearLayout) bindings[1]
			, (RecyclerView) bindings[3]
			, (EditText) bindings[2]
			);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Any nonzero value keeps hasPendingBindings true until executeBindings runs.
				mDirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		// 20 is the presenter id; any other id returns false.
		if (20 == variableId) {
			setPresenter((ForeignSearchViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setPresenter(@Nullable ForeignSearchViewModel Presenter) {
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			// There are no expressions to update, so binding only marks the layout clean.
			mDirtyFlags = 0;
		}
	}
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;
}
