/*
 * Binds one software row: the film and link texts, and a click on the link container that reports
 * the row to an OnItemIndexListener. Each setter stores its value, sets that value's dirty bit,
 * notifies observers and requests a rebind. executeBindings takes the bits and updates only the
 * views whose bits are set, and the 0x80 bit from invalidateAll forces all of them. The model,
 * position and listener change no view; onItemClick reads their current values when the tap
 * happens.
 */
package com.talnolix.screenplays.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.talnolix.screenplays.adapter.SoftwaresAdapter;
import com.talnolix.screenplays.binding.callback.IndexedClickListener;
import com.talnolix.screenplays.listeners.OnItemIndexListener;
import com.talnolix.screenplays.viewmodels.SoftwaresListObservable;

public class SoftwareItemBindingImpl extends SoftwareItemBinding implements IndexedClickListener.ItemClickCallback  {

	@Nullable
	private static final IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		sIncludes = null;
		// There is no id map: all four views are found by their binding tags into slots 0 to 3.
		sViewsWithIds = null;
	}
	// views
	@NonNull
	private final CardView card;
	@NonNull
	private final LinearLayout linkContainer;
	@NonNull
	private final TextView filmText;
	@NonNull
	private final TextView linkText;
	// listeners
	@Nullable
	private final View.OnClickListener linkClickListener;

	public SoftwareItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	}
	private SoftwareItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// One observed field: the model, at local field 0.
		super(bindingComponent, root, 1
			);
		this.card = (CardView) bindings[0];
		this.card.setTag(null);
		this.linkContainer = (LinearLayout) bindings[1];
		this.linkContainer.setTag(null);
		this.filmText = (TextView) bindings[2];
		this.filmText.setTag(null);
		this.linkText = (TextView) bindings[3];
		this.linkText.setTag(null);
		setRootTag(root);
		// listeners
		linkClickListener = new IndexedClickListener(this, 1);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// 0x80 is the invalidate bit, and each of the three updates in executeBindings
				// tests it.
				mDirtyFlags = 0x80L;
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
		// Each id routes to its setter; an unknown id returns false.
		if (4 == variableId) {
			setAdapter((SoftwaresAdapter) variable);
		}
		else if (15 == variableId) {
			setPosition((Integer) variable);
		}
		else if (5 == variableId) {
			setModel((SoftwaresListObservable) variable);
		}
		else if (19 == variableId) {
			setLink((String) variable);
		}
		else if (1 == variableId) {
			setPositionHint((Integer) variable);
		}
		else if (8 == variableId) {
			setListener((OnItemIndexListener) variable);
		}
		else if (10 == variableId) {
			setFilm((String) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setListener(@Nullable OnItemIndexListener Listener) {
		this.mListener = Listener;
		synchronized(this) {
			mDirtyFlags |= 0x20L;
		}
		notifyPropertyChanged(8);
		super.requestRebind();
	}

	@Override
	public void setFilm(@Nullable String Film) {
		this.mFilm = Film;
		synchronized(this) {
			mDirtyFlags |= 0x40L;
		}
		notifyPropertyChanged(10);
		super.requestRebind();
	}

	@Override
	public void setPosition(@Nullable Integer Position) {
		this.mPosition = Position;
		synchronized(this) {
			mDirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(15);
		super.requestRebind();
	}

	@Override
	public void setModel(@Nullable SoftwaresListObservable Model) {
		// Moves model observation from the previous model to this one.
		updateRegistration(0, Model);
		this.mModel = Model;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(5);
		super.requestRebind();
	}

	@Override
	public void setAdapter(@Nullable SoftwaresAdapter Adapter) {
	}

	@Override
	public void setLink(@Nullable String Link) {
		this.mLink = Link;
		synchronized(this) {
			mDirtyFlags |= 0x8L;
		}
		notifyPropertyChanged(19);
		super.requestRebind();
	}

	public void setPositionHint(@Nullable Integer PositionHint) {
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
		// Only a whole-object change (field id 0) marks the model dirty; a single property change
		// is ignored.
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
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		String link = mLink;
		String film = mFilm;
		// Set only on a full invalidate: the listener object never changes, so it is attached once
		// rather than on every value change.
		if ((dirtyFlags & 0x80L) != 0) {
			this.linkContainer.setOnClickListener(linkClickListener);
		}
		// 0xc0 is film (0x40) or invalidate (0x80): a call to setFilm alone gives 0x40, which
		// passes here but fails the 0x88 test, so only the film text is rewritten.
		if ((dirtyFlags & 0xc0L) != 0) {
			TextViewBindingAdapter.setText(this.filmText, film);
		}
		// 0x88 is link (0x8) or invalidate (0x80).
		if ((dirtyFlags & 0x88L) != 0) {
			TextViewBindingAdapter.setText(this.linkText, link);
		}
	}
	// callback impls
	@Override
	public final void onItemClick(int position, View view) {
		// The values are read at click time, so the row reports the position from its latest bind;
		// the callback's own position argument is not used.
		Integer item = mPosition;
		SoftwaresListObservable model = mModel;
		OnItemIndexListener listener = mListener;
		boolean listenerJavaLangObjectNull = (listener) != (null);
		// With no listener the click does nothing; item must be non-null, because onItemIndex
		// takes an int and unboxing null throws.
		if (listenerJavaLangObjectNull) {
			listener.onItemIndex(model, item);
		}
	}
	// dirty flag
	private long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
        flag 0 (0x1L): model
        flag 2 (0x4L): position
        flag 3 (0x8L): link
        flag 5 (0x20L): listener
        flag 6 (0x40L): film
        flag 7 (0x80L): null
    flag mapping end*/
}
