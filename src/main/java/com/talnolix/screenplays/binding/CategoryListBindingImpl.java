/*
 * Binds a category list screen by passing its film-festival view model to the recycler view. The
 * constructor finds the views once and starts with a full invalidation. setViewModel and the
 * model's whole-object change events set bit 0x1, and invalidateAll sets bit 0x2. executeBindings
 * calls bindStandardListSingle when either bit is set.
 */
package com.talnolix.screenplays.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talnolix.screenplays.R;

public class CategoryListBindingImpl extends CategoryListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Fixes slots 2, 3 and 4 by view id. Slot 0, the root, and slot 1, the recycler view, are
        // found by tag instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 2);
        sViewsWithIds.put(R.id.banner_container, 3);
        sViewsWithIds.put(R.id.appTitleTxt, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public CategoryListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects five slots, 0 to 4, from the root before the private constructor can store
        // them.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CategoryListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments come from the slots fixed above: 4 is appTitleTxt, 3 is banner_container, 2 is
        // content, and 1 is the tagged recycler view.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The recycler's tag served only to find it during mapBindings, so it is cleared.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is inside the mask 0x3 that executeBindings tests. The list is therefore
                // bound on the first pass even before any view model is set, and in that case null
                // is passed.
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
        // Variable id 23 is the only one accepted; any other id returns false.
        if (23 == variableId) {
            setViewModel((com.talnolix.screenplays.viewmodels.FilmFestivalListObservable) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.talnolix.screenplays.viewmodels.FilmFestivalListObservable viewModel) {
        // Observing the model in slot 0 routes its change events to onFieldChange. A null model
        // removes the earlier registration.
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
                return onChangeViewModel((com.talnolix.screenplays.viewmodels.FilmFestivalListObservable) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.talnolix.screenplays.viewmodels.FilmFestivalListObservable ViewModel, int fieldId) {
        // Only field id 0, a whole-object change, counts. It sets 0x1 so the next pass rebinds the
        // list.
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
        // Take and clear the mask together, so changes that arrive mid-pass mark the following
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.talnolix.screenplays.viewmodels.FilmFestivalListObservable viewModel = this.viewModel;

        // Example: a model change alone leaves dirty at 0x1, and 0x1 & 0x3 is nonzero, so the
        // recycler is rebound with the current model.
        if ((dirtyFlags & 0x3L) != 0) {

                com.talnolix.screenplays.ScreenplayBindings.bindStandardListSingle(this.recyclerView, viewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
