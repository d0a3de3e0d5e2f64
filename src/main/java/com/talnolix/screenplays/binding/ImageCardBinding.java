/*
 * Binds an image card to its caption, subtitle, title and badge count, and reports taps on four of
 * its views to an OnItemPairActionListener together with the card and index. The card is made of a
 * CardView, a ShapeableImageView, three TextViews and three ImageViews. Setters record a dirty bit
 * and request a rebind. executeBindings snapshots the bits and updates only the affected views,
 * and invalidateAll sets the bit every branch tests. The observable card is registered in slot 0,
 * so its change events arrive through onFieldChange and onCardChanged and mark it dirty.
 */
package com.talnolix.screenplays.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.imageview.ShapeableImageView;
import com.talnolix.screenplays.ScreenplayBindings;
import com.talnolix.screenplays.adapter.FilmFestivalAdapter;
import com.talnolix.screenplays.binding.callback.IndexedClickListener;
import com.talnolix.screenplays.listeners.OnItemPairActionListener;
import com.talnolix.screenplays.viewmodels.FilmFestivalListObservable;

public class ImageCardBinding extends BaseImageCardBinding implements IndexedClickListener.ItemClickCallback {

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
    private final TextView captionView;
    @NonNull
    private final ImageView icon;
    @NonNull
    private final ImageView thumbnail;
    @NonNull
    private final ImageView badge;
    // listeners
    @Nullable
    private final View.OnClickListener thumbnailClickListener;
    @Nullable
    private final View.OnClickListener badgeClickListener;
    @Nullable
    private final View.OnClickListener iconClickListener;
    @Nullable
    private final View.OnClickListener cardClickListener;

    /**
     * Bits: 0x1 card, 0x4 index, 0x8 caption, 0x20 badgeCount, 0x40 subtitle, 0x80 clickHandler,
     * 0x100 title, 0x200 full rebind.
     */
    private long dirtyFlags = -1L;

    public ImageCardBinding(@Nullable DataBindingComponent _bindingComponent, @NonNull View _root) {
        // mapBindings fills eight slots; slot 1 goes to the base class as imageView, and slots 0
        // and 2 to 7 are kept here.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 8, sIncludes, sViewsWithIds));
    }

    private ImageCardBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // A localFieldCount of 1 reserves the single observable slot that setCard fills through
        // updateRegistration(0, card).
        super(_bindingComponent, _root, 1, (ShapeableImageView) _bindings[1]);
        this.imageView.setTag(null);
        this.cardView = (CardView) _bindings[0];
        this.cardView.setTag(null);
        this.titleView = (TextView) _bindings[2];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) _bindings[3];
        this.subtitleView.setTag(null);
        this.captionView = (TextView) _bindings[4];
        this.captionView.setTag(null);
        this.icon = (ImageView) _bindings[5];
        this.icon.setTag(null);
        this.thumbnail = (ImageView) _bindings[6];
        this.thumbnail.setTag(null);
        this.badge = (ImageView) _bindings[7];
        this.badge.setTag(null);
        this.setRootTag(_root);
        // listeners
        this.thumbnailClickListener = new IndexedClickListener(this, 3);
        this.badgeClickListener = new IndexedClickListener(this, 4);
        this.iconClickListener = new IndexedClickListener(this, 1);
        this.cardClickListener = new IndexedClickListener(this, 2);
        // Runs last so that all four listeners exist before the first executeBindings attaches
        // them.
        invalidateAll();
    }

    /**
     * Only fieldId 0 marks the card dirty and returns true, letting the binding request a rebind;
     * other field ids are ignored. The card itself is read only by onItemClick, so its bit
     * refreshes no view.
     */
    private boolean onCardChanged(FilmFestivalListObservable Card, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int position, View view) {
        boolean clickHandlerJavaLangObjectNull = false;
        FilmFestivalListObservable cardValue;
        OnItemPairActionListener clickHandlerValue;
        Integer indexValue;
        // Each case reads clickHandler, index and card once, so the null check and the call see
        // the same values; an id outside 1 to 4 does nothing. Example: a tap on the badge carries
        // id 4 and calls onItemPairAction(card, index, 2).
        switch (position) {
            case 1: {
                // localize variables for thread safety
                // clickHandler
                clickHandlerValue = clickHandler;
                // index
                indexValue = index;
                // card
                cardValue = card;

                clickHandlerJavaLangObjectNull = (clickHandlerValue) != (null);
                if (clickHandlerJavaLangObjectNull) {

                    clickHandlerValue.onItemPairAction(cardValue, indexValue, 0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // clickHandler
                clickHandlerValue = clickHandler;
                // index
                indexValue = index;
                // card
                cardValue = card;

                clickHandlerJavaLangObjectNull = (clickHandlerValue) != (null);
                if (clickHandlerJavaLangObjectNull) {

                    clickHandlerValue.onItemPairAction(cardValue, indexValue, 0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // clickHandler
                clickHandlerValue = clickHandler;
                // index
                indexValue = index;
                // card
                cardValue = card;

                clickHandlerJavaLangObjectNull = (clickHandlerValue) != (null);
                if (clickHandlerJavaLangObjectNull) {

                    clickHandlerValue.onItemPairAction(cardValue, indexValue, 1);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // clickHandler
                clickHandlerValue = clickHandler;
                // index
                indexValue = index;
                // card
                cardValue = card;

                clickHandlerJavaLangObjectNull = (clickHandlerValue) != (null);
                if (clickHandlerJavaLangObjectNull) {

                    clickHandlerValue.onItemPairAction(cardValue, indexValue, 2);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a setter racing with this pass leaves
        // its bit for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        String captionValue = caption;
        Integer badgeVisibilityBadgeCount = badgeCount;
        String subtitleValue = subtitle;
        int badgeVisibilityBadgeCountValue = 0;
        String titleValue = title;

        // A null badgeCount leaves the value at 0, so bindImageResource receives 0;
        // setBadgeCount(3) sets 0x20 and passes 3. This step and the bind below share the 0x220
        // mask, so the value is computed only when it will be used.
        if ((dirtyFlags & 0x220L) != 0) {
            if (badgeVisibilityBadgeCount != null) {
                badgeVisibilityBadgeCountValue = safeUnbox(badgeVisibilityBadgeCount);
            }
        }
        // Example: setCaption("x") alone leaves 0x8, so only this branch runs; after invalidateAll
        // the flags are 0x200, which every mask includes.
        if ((dirtyFlags & 0x208L) != 0) {

            TextViewBindingAdapter.setText(this.captionView, captionValue);
        }
        if ((dirtyFlags & 0x220L) != 0) {

            ScreenplayBindings.bindImageResource(this.imageView, badgeVisibilityBadgeCountValue);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, titleValue);
        }
        if ((dirtyFlags & 0x240L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleView, subtitleValue);
        }
        // Only invalidateAll() sets 0x200, so the four click listeners are attached once per full
        // rebind. The id each listener carries decides the case in onItemClick(), whichever view it is
        // attached to.
        if ((dirtyFlags & 0x200L) != 0) {

            this.badge.setOnClickListener(this.badgeClickListener);
            this.icon.setOnClickListener(this.cardClickListener);
            this.thumbnail.setOnClickListener(this.thumbnailClickListener);
            this.titleView.setOnClickListener(this.iconClickListener);
        }
    }

    @Override
    public void setCaption(@Nullable String caption) {
        this.caption = caption;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including 0x1, 0x4 and 0x80, which refresh no view.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since 0x200 alone satisfies every branch, including the one
            // that attaches the listeners.
            dirtyFlags = 0x200L;
        }
        super.requestRebind();
    }

    @Override
    public void setCardModel(@Nullable FilmFestivalAdapter cardModel) {
    }

    public void setPositionHint(@Nullable Integer positionHint) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, the card, is the only registered observable; events from any other slot return
        // false and cause no rebind.
        switch (localFieldId) {
            case 0:
                return onCardChanged((FilmFestivalListObservable) object, fieldId);
        }
        return false;
    }

    @Override
    public void setCard(@Nullable FilmFestivalListObservable card) {
        // Swaps the observed object: the previous card stops reporting to this binding, and the
        // new one, unless null, starts reporting through slot 0.
        updateRegistration(0, card);
        this.card = card;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setBadgeCount(@Nullable Integer badgeCount) {
        this.badgeCount = badgeCount;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setClickHandler(@Nullable OnItemPairActionListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            // The handler is read only at tap time, so bit 0x80 triggers no view update.
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 4 and 1 reach setters with empty bodies and still count as set; unknown ids return
        // false, and a value of the wrong type fails the cast with ClassCastException.
        if (4 == variableId) {
            setCardModel(((FilmFestivalAdapter) variable));
        } else if (15 == variableId) {
            setIndex(((Integer) variable));
        } else if (3 == variableId) {
            setCaption(((String) variable));
        } else if (1 == variableId) {
            setPositionHint(((Integer) variable));
        } else if (6 == variableId) {
            setBadgeCount(((Integer) variable));
        } else if (5 == variableId) {
            setCard(((FilmFestivalListObservable) variable));
        } else if (19 == variableId) {
            setSubtitle(((String) variable));
        } else if (8 == variableId) {
            setClickHandler(((OnItemPairActionListener) variable));
        } else if (10 == variableId) {
            setTitle(((String) variable));
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIndex(@Nullable Integer index) {
        this.index = index;
        synchronized (this) {
            // Index drives no view; bit 0x4 only keeps hasPendingBindings true until the next
            // pass.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized (this) {
            // 0x100 pairs with 0x200 in the 0x300 mask, so only titleView's text is refreshed.
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
}
