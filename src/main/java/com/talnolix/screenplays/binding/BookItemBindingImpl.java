/*
 * Binds one book row. The constructor maps the inflated views into fields. Setters and view-model
 * change events set bits in a dirty mask and request a rebind. executeBindings takes and clears
 * that mask under the lock, then writes only the title or subtitle text whose bits are set. It
 * attaches the container's click listener only when the full-invalidation bit is set. A click on
 * the container goes through IndexedClickListener to onItemClick, which passes the stored view
 * model and position to the click handler.
 */
package com.talnolix.screenplays.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talnolix.screenplays.R;

public class BookItemBindingImpl extends BookItemBinding implements com.talnolix.screenplays.binding.callback.IndexedClickListener.ItemClickCallback {

    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the image view a fixed slot, 4, in the bindings array by its id. Slots 0 to 3 are
     * found by the tags the constructor later clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageViewBooks, 4);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView cardView;
    @NonNull
    private final android.widget.LinearLayout container;
    @NonNull
    private final android.widget.TextView titleView;
    @NonNull
    private final android.widget.TextView subtitleView;

    /**
     * The root is scanned for five slots, 0 to 4, before the private constructor runs. This is
     * because a constructor must call this(...) as its first statement.
     */
    public BookItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BookItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one local observable slot, slot 0. setViewModel later uses it through
        // updateRegistration.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            );
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        // Each tag is cleared once its view is found, since it was needed only to locate the view.
        this.cardView.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[1];
        this.container.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        this.subtitleView = (android.widget.TextView) bindings[3];
        this.subtitleView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.talnolix.screenplays.binding.callback.IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. 0x100 is the bit that attaches the click listener, and
                // it is also part of the text masks 0x180 and 0x110, so this one bit refreshes
                // every view. Any bits that setters set earlier are overwritten but still covered.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A set bit means a pass is still owed. The lock matches every writer of mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
          // Dispatches on the numeric variable id and returns false for ids this layout does not
          // take, so the caller can tell the value went nowhere. Ids 7, 4 and 1 still return true.
          if (7 == variableId) {
            onTitleSet((java.lang.String) variable);
        }
        else if (4 == variableId) {
            setItem((com.talnolix.screenplays.adapter.BooksAdapter) variable);
        }
        else if (15 == variableId) {
            setItemPosition((java.lang.Integer) variable);
        }
        else if (5 == variableId) {
            setViewModel((com.talnolix.screenplays.viewmodels.BooksListObservable) variable);
        }
        else if (19 == variableId) {
            setSubtitleText((java.lang.String) variable);
        }
        else if (1 == variableId) {
            onPositionSet((java.lang.Integer) variable);
        }
        else if (8 == variableId) {
            setClickHandler((com.talnolix.screenplays.listeners.OnItemEventListener) variable);
        }
        else if (10 == variableId) {
            setTitleText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.talnolix.screenplays.adapter.BooksAdapter Item) {
        // not used by this layout
    }
    @Override
    public void setViewModel(@Nullable com.talnolix.screenplays.viewmodels.BooksListObservable viewModel) {
        // Registers the new view model in slot 0 so its change events reach onFieldChange. Passing
        // null drops the previous registration. The method then sets bit 0x1, notifies property 5
        // and schedules a rebind.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable com.talnolix.screenplays.listeners.OnItemEventListener clickHandler) {
        // Not registered as an observable, because the handler is read only at click time in
        // onItemClick.
        this.clickHandler = clickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setTitleText(@Nullable java.lang.String titleText) {
        // Bit 0x80 is part of the title mask 0x180 in executeBindings.
        this.titleText = titleText;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void onTitleSet(@Nullable java.lang.String title) {
        // not used by this layout
    }
    @Override
    public void setItemPosition(@Nullable java.lang.Integer itemPosition) {
        // Bit 0x8 marks the change. The value itself is read later, when a click arrives.
        this.itemPosition = itemPosition;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    public void onPositionSet(@Nullable java.lang.Integer position) {
        // not used by this layout
    }
    @Override
    public void setSubtitleText(@Nullable java.lang.String subtitleText) {
        // Bit 0x10 is part of the subtitle mask 0x110 in executeBindings.
        this.subtitleText = subtitleText;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the view model, is observed, so every other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.talnolix.screenplays.viewmodels.BooksListObservable) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.talnolix.screenplays.viewmodels.BooksListObservable ViewModel, int fieldId) {
        // Field id 0 stands for a change to the whole object. It sets bit 0x1 and returns true so
        // the base class schedules a rebind. Any other field id is ignored.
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
        // Reading and clearing the mask in one locked step means a setter that runs during this
        // pass sets fresh bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so a text write uses the value seen at the start
        // of the pass.
        java.lang.String subtitleText = this.subtitleText;
        java.lang.String titleText = this.titleText;

        if ((dirtyFlags & 0x100L) != 0) {

                // Only full invalidation attaches the listener, so it is set once per
                // invalidateAll and not on every text change.
                this.container.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            // Example: setTitleText("A") sets 0x80, and 0x80 & 0x180 is nonzero, so the title
            // updates. 0x80 & 0x110 is zero, so the subtitle is skipped.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleText);
        }
        if ((dirtyFlags & 0x110L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitleText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    // callback impls
    @Override
    public final void onItemClick(int position, android.view.View view) {
        // localize variables for thread safety
        java.lang.Integer itemPosition = this.itemPosition;
        com.talnolix.screenplays.viewmodels.BooksListObservable viewModel = this.viewModel;
        com.talnolix.screenplays.listeners.OnItemEventListener clickHandler = this.clickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;



        // The position and view passed in are not forwarded. The stored itemPosition, which may be
        // null, goes with the view model, and nothing happens when no handler is set.
        clickHandlerJavaLangObjectNull = clickHandler != null;
        if (clickHandlerJavaLangObjectNull) {


            clickHandler.onItemEvent(viewModel, itemPosition);
        }
    }
}
