/*
 * Binds a card layout made of a CardView and three TextViews to the title, subtitle and
 * description, and turns a tap on the card into an onItemPairSelected call. Each setter stores its
 * value, sets one bit in dirtyFlags, notifies observers and requests a rebind. executeBindings
 * then takes and clears the flags under the lock and updates only the views whose bits are set.
 * invalidateAll sets the one bit every branch tests, so the first pass fills all views and
 * attaches the click listener.
 */
package com.talnolix.screenplays.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.talnolix.screenplays.adapter.FilmFestivalHomeAdapter;
import com.talnolix.screenplays.binding.callback.IndexedClickListener;
import com.talnolix.screenplays.listeners.OnItemPairSelectedListener;
import com.talnolix.screenplays.viewmodels.HomeViewModel;

public class CardItemBinding extends BaseCardItemBinding implements IndexedClickListener.ItemClickCallback {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final CardView cardView;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView subtitleView;
    @NonNull
    private final TextView descriptionView;
    // listeners
    @Nullable
    private final View.OnClickListener clickListener;

    /**
     * Bits: 0x2 index, 0x4 item, 0x8 description, 0x10 subtitle, 0x40 listener, 0x80 title, 0x100
     * full rebind. The -1 start value is replaced by invalidateAll at the end of the constructor.
     */
    private long dirtyFlags = -1L;

    public CardItemBinding( @Nullable DataBindingComponent _bindingComponent, @NonNull View _root ) {
        // mapBindings fills a four-slot array from the layout, read below as slots 0 to 3.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 4, sIncludes, sViewsWithIds));
    }

    private CardItemBinding( DataBindingComponent _bindingComponent, View _root, Object[] _bindings ) {
        super(_bindingComponent, _root, 0);
        this.cardView = (CardView)_bindings[0];
        this.cardView.setTag(null);
        this.titleView = (TextView)_bindings[1];
        this.titleView.setTag(null);
        this.subtitleView = (TextView)_bindings[2];
        this.subtitleView.setTag(null);
        this.descriptionView = (TextView)_bindings[3];
        this.descriptionView.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the view.
        this.setRootTag(_root);
        // listeners
        this.clickListener = new IndexedClickListener(this, 1);
        // Must come after the listener is created, because the first executeBindings attaches it
        // to cardView.
        invalidateAll();
    }

    @Override
    public final void onItemClick( int position, View view ) {
        // localize variables for thread safety
        // item
        HomeViewModel itemValue = item;
        // index
        Integer indexValue = index;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // listener
        OnItemPairSelectedListener listenerValue = listener;

        // item and index are passed as read, even when null, with 0 always as the third argument;
        // with no listener set the tap is dropped.
        listenerJavaLangObjectNull = (listenerValue) != (null);
        if (listenerJavaLangObjectNull) {

            listenerValue.onItemPairSelected(itemValue, indexValue, 0);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock means a setter running while views are updated
        // leaves its bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // description
        String descriptionValue = description;
        // subtitle
        String subtitleValue = subtitle;
        // title
        String titleValue = title;

        // Example: after setTitle("A") alone the flags are 0x80, so only the title branch (mask
        // 0x180) runs; after invalidateAll they are 0x100 and all four branches run. Bits 0x2, 0x4
        // and 0x40 drive no branch because onItemClick reads those values at tap time.
        if ((dirtyFlags & 0x100L) != 0) {

            this.cardView.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, titleValue);
        }
        if ((dirtyFlags & 0x110L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleView, subtitleValue);
        }
        if ((dirtyFlags & 0x108L) != 0) {

            TextViewBindingAdapter.setText(this.descriptionView, descriptionValue);
        }
    }

    @Override
    public void setDescription( @Nullable String description ) {
        this.description = description;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        // The id passed here is the same one setVariable routes to this setter.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True whenever any setter or invalidateAll has run since the last executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x100 alone satisfies every branch in
            // executeBindings.
            dirtyFlags = 0x100L;
        }
        super.requestRebind();
    }

    public void setDisplayIndex( @Nullable Integer displayIndex ) {
    }

    @Override
    public void setHeaderModel( @Nullable FilmFestivalHomeAdapter headerModel ) {
    }

    @Override
    protected boolean onFieldChange( int localFieldId, Object object, int fieldId ) {
        // No observable is registered (localFieldCount is 0), so there is nothing to react to.
        return false;
    }

    @Override
    public void setItem( @Nullable HomeViewModel item ) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setListener( @Nullable OnItemPairSelectedListener listener ) {
        this.listener = listener;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setTitle( @Nullable String title ) {
        this.title = title;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setIndex( @Nullable Integer index ) {
        this.index = index;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean setVariable( int variableId, @Nullable Object variable ) {
        boolean variableSet = true;
        // Ids 4 and 1 reach setters with empty bodies and still count as set; an unknown id
        // returns false, and a value of the wrong type fails the cast with ClassCastException.
        if (4 == variableId) {
            setHeaderModel(((FilmFestivalHomeAdapter)variable));
        } else if (15 == variableId) {
            setIndex(((Integer)variable));
        } else if (5 == variableId) {
            setItem(((HomeViewModel)variable));
        } else if (3 == variableId) {
            setDescription(((String)variable));
        } else if (19 == variableId) {
            setSubtitle(((String)variable));
        } else if (1 == variableId) {
            setDisplayIndex(((Integer)variable));
        } else if (8 == variableId) {
            setListener(((OnItemPairSelectedListener)variable));
        } else if (10 == variableId) {
            setTitle(((String)variable));
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSubtitle( @Nullable String subtitle ) {
        this.subtitle = subtitle;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
}
