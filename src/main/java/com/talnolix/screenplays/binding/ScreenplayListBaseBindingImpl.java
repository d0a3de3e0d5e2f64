/*
 * Implements the data binding for the list screen layout. The constructor maps the five tagged
 * views into the base class fields, marks everything dirty and schedules a rebind. setScreenplay
 * and the observable's callbacks set dirty bits under the object lock. executeBindings takes and
 * clears those bits in one step, then passes the recycler view and the current observable to
 * ScreenplayBindings.bindMagazinesList.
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
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talnolix.screenplays.R;

/**
 * Binds the list screen. When the observable is replaced, or signals that it changed as a whole,
 * bindMagazinesList rebinds the RecyclerView.
 */
public class ScreenplayListBaseBindingImpl extends ScreenplayListBaseBinding {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    
    @Nullable
    private static final SparseIntArray viewsWithIds;
    
    /**
     * Slot 0, the tagged root view, kept here rather than in the base class.
     */
    @NonNull
    private final FrameLayout rootLayout;

    static {
        // These ids map views to the slots the constructor casts: 2 content, 3 banner container, 4
        // title text. mapBindings fills slots 0 and 1 from the tagged root and recycler view.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.content, 2);
        viewsWithIds.put(R.id.banner_container, 3);
        viewsWithIds.put(R.id.appTitleTxt, 4);
    }

    /**
     * Bits: 0x1 screenplay, 0x2 full rebind. The constructor's invalidateAll replaces -1 with 0x2.
     */
    private long dirtyFlags = -1L;

    public ScreenplayListBaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the bindings array, one slot per mapped view, indices 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private ScreenplayListBaseBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // One local field slot, slot 0, holds the observable screenplay.
        super(bindingComponent, root, 1
                , (TextView) bindings[4]
                , (LinearLayout) bindings[3]
                , (RelativeLayout) bindings[2]
                , (RecyclerView) bindings[1]);

        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clearing the binding tags after mapping leaves the tags free for other use.
        this.recyclerView.setTag(null);

        // Stores this binding on the root so DataBindingUtil can return it from the view later.
        setRootTag(root);

        // Sets the full-rebind bit and schedules the first bind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock the writers use, so a flag set on another thread is seen.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending 0x1 is dropped, as 0x2 already triggers
                // the same bind.
                dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 23 is handled; any other id leaves the binding untouched and returns false.
        if (23 == variableId) {
            setScreenplay((com.talnolix.screenplays.viewmodels.MagazinesListObservable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setScreenplay(@Nullable com.talnolix.screenplays.viewmodels.MagazinesListObservable Screenplay) {
        // Slot 0 starts listening to the new observable and stops listening to the old one.
        // Passing null only unregisters.
        updateRegistration(0, Screenplay);
        this.screenplay = Screenplay;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Tells anything observing this binding that variable 23 changed.
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a flag set while bindings run is kept
            // for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.talnolix.screenplays.viewmodels.MagazinesListObservable screenplay = this.screenplay;

        // 0x3 means the screenplay changed or a full rebind is due. screenplay may be null at this
        // point.
        if ((dirtyFlags & 0x3L) != 0) {
                    // Example: after setScreenplay alone the flags are 0x1, and 0x1 & 0x3 is
                    // nonzero, so the list is rebound.
                    com.talnolix.screenplays.ScreenplayBindings.bindMagazinesList(this.recyclerView, screenplay);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so every other id falls through to false.
        switch (localFieldId) {
            case 0 :
                return onScreenplayChanged((com.talnolix.screenplays.viewmodels.MagazinesListObservable) object, fieldId);
        }
        return false;
    }
    private boolean onScreenplayChanged(com.talnolix.screenplays.viewmodels.MagazinesListObservable screenplay, int fieldId) {
        // field id 0 means the whole observable changed
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            // Returning true makes the base class schedule a rebind.
            return true;
        }
        // Changes to single properties are ignored, since executeBindings reads only the
        // observable itself.
        return false;
    }
}
