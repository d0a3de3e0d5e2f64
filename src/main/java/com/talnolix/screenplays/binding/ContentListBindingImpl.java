/*
 * Binds a content list screen by giving its books list view model to the recycler view as a grid.
 * The views are resolved once in the constructor, which then invalidates everything. setViewModel
 * and whole-object change events from the model set bit 0x1, while invalidateAll sets 0x2.
 * executeBindings calls bindStandardListGrid whenever either bit is present.
 */
package com.talnolix.screenplays.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talnolix.screenplays.R;

public class ContentListBindingImpl extends ContentListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 2, 3 and 4 are tied to view ids. The root at slot 0 and the recycler at slot 1 are
        // located through their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 2);
        sViewsWithIds.put(R.id.banner_container, 3);
        sViewsWithIds.put(R.id.appTitleTxt, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public ContentListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills five slots, 0 to 4, from the root before the private constructor
        // receives them.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ContentListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Uses the slots set up above: appTitleTxt from 4, banner_container from 3, content from
        // 2, and the tagged recycler view from 1.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The recycler's tag is needed only while mapBindings finds the view, so it is cleared.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full invalidation uses bit 0x2, which falls inside the 0x3 mask. As a result,
                // the first pass binds the grid even if no model has been set yet, passing null.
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
        // Only variable id 23 is handled; other ids return false.
        if (23 == variableId) {
            setViewModel((com.talnolix.screenplays.viewmodels.BooksListObservable) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.talnolix.screenplays.viewmodels.BooksListObservable viewModel) {
        // Slot 0 observes the model so its events come back through onFieldChange. Setting null
        // drops the old observer.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.talnolix.screenplays.viewmodels.BooksListObservable) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.talnolix.screenplays.viewmodels.BooksListObservable ViewModel, int fieldId) {
        // A whole-object change, field id 0, sets 0x1 and asks for a rebind. Other field ids are
        // ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and zeroed under one lock, so updates made during this pass are kept
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.talnolix.screenplays.viewmodels.BooksListObservable viewModel = this.viewModel;

        // Example: after setViewModel alone, dirty is 0x1, and 0x1 & 0x3 is nonzero, so
        // bindStandardListGrid runs with the new model.
        if ((dirtyFlags & 0x3L) != 0) {

                com.talnolix.screenplays.ScreenplayBindings.bindStandardListGrid(this.recyclerView, viewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
