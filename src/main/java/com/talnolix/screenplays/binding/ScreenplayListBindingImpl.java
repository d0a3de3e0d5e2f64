/*
 * Binds a SoftwaresListObservable to the list layout's RecyclerView through
 * ScreenplayBindings.bindSoftwaresList. Views are found once by mapBindings. setModel observes the
 * model as local field 0 and sets flag 0x1, a whole-object change of the model sets the same flag,
 * and invalidateAll sets 0x2. executeBindings takes and clears the flags under the lock and
 * rebinds the list whenever either bit is set.
 */
package com.talnolix.screenplays.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.talnolix.screenplays.R;
import com.talnolix.screenplays.ScreenplayBindings;
import com.talnolix.screenplays.viewmodels.SoftwaresListObservable;

public class ScreenplayListBindingImpl extends ScreenplayListBinding  {

	@Nullable
	private static final IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		sIncludes = null;
		// Maps view ids to slots in the bindings array: content 2, banner 3, title 4; slot 0 is
		// the root and slot 1 the recycler, both found by their binding tags.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.content, 2);
		sViewsWithIds.put(R.id.banner_container, 3);
		sViewsWithIds.put(R.id.appTitleTxt, 4);
	}
	// views
	@NonNull
	private final FrameLayout rootLayout;

	public ScreenplayListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// 5 is the size of the bindings array, one slot per view listed above.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
	}
	private ScreenplayListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// 1 is the number of observed fields: only the model, at local field 0.
		super(bindingComponent, root, 1
			, (TextView) bindings[4]
			, (LinearLayout) bindings[3]
			, (RelativeLayout) bindings[2]
			, (RecyclerView) bindings[1]
			);
		this.rootLayout = (FrameLayout) bindings[0];
		// Clearing the binding tags once the views are mapped leaves getTag free for other code.
		this.rootLayout.setTag(null);
		this.recycler.setTag(null);
		setRootTag(root);
		// Schedules the first bind, so the list is bound even before a model is set.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// This replaces the flags rather than ORing them; 0x2 alone still passes the 0x3
				// test in executeBindings.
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
		// 23 is the model's variable id; any other id returns false, telling the caller that this
		// layout lacks that variable.
		if (23 == variableId) {
			setModel((SoftwaresListObservable) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setModel(@Nullable SoftwaresListObservable Model) {
		// Moves the observer from the old model to the new one, so later changes to the previous
		// model no longer mark this binding dirty.
		updateRegistration(0, Model);
		this.mModel = Model;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		}
		// Tells observers of this binding that its model changed, then schedules a rebind.
		notifyPropertyChanged(23);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onModelFieldChanged((SoftwaresListObservable) object, fieldId);
		}
		return false;
	}
	private boolean onModelFieldChanged(SoftwaresListObservable Model, int fieldId) {
		// Field id 0 means every property changed, so only a full change notification from the
		// model rebinds; a single property change returns false and is ignored.
		if (fieldId == 0) {
			synchronized(this) {
					mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			// The flags are read and cleared under the lock, so a setter that runs during binding
			// sets fresh bits for the next rebind instead of being lost.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		SoftwaresListObservable model = mModel;
		if ((dirtyFlags & 0x3L) != 0) {
			// Runs on the first bind and after any model change; a null model is passed through as
			// it is.
			ScreenplayBindings.bindSoftwaresList(this.recycler, model);
		}
	}
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
