/*
 * Binds a card with an image, a title line and a subtitle line, reading values from fields of
 * BaseDetailBinding. Setters store a value, set one dirty bit under the lock, notify the property
 * id and request a rebind. executeBindings then updates only the views whose masks match the
 * pending bits. One IndexedClickListener on the inner container sends taps to onItemClick, which
 * passes the view model, index and the value set by setTitle to the click handler. Nothing is
 * observed, so only setters and invalidateAll mark the card dirty.
 */
package com.talnolix.screenplays.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ScreenplayCardBinding extends BaseDetailBinding implements
        com.talnolix.screenplays.binding.callback.IndexedClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    
    @NonNull
    private final CardView cardView;
    
    @NonNull
    private final LinearLayout container;
    
    @NonNull
    private final ImageView imageView;
    
    @NonNull
    private final TextView subtitleView;
    
    @NonNull
    private final TextView titleView;
    
    @Nullable
    private final View.OnClickListener clickListener;

    /**
     * Bits: 0x2 index, 0x4 screenPlay, 0x8 setCaption, 0x10 setTitle, 0x20 description, 0x80 click
     * handler, 0x100 setSubtitle, 0x200 full rebind. They are guarded by synchronized(this).
     */
    private long dirtyFlags = -1L;

    public ScreenplayCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds the five views, and the array order fixes which field reads each
        // index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private ScreenplayCardBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Zero observable slots are reserved, so onFieldChange never has a field to handle.
        super(bindingComponent, root, 0);

        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.container = (LinearLayout) bindings[1];
        this.container.setTag(null);
        this.imageView = (ImageView) bindings[2];
        this.imageView.setTag(null);
        this.subtitleView = (TextView) bindings[3];
        this.subtitleView.setTag(null);
        this.titleView = (TextView) bindings[4];
        this.titleView.setTag(null);

        setRootTag(root);
        // Only one listener exists, with source id 1.
        clickListener = new com.talnolix.screenplays.binding.callback.IndexedClickListener(this, 1);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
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
                // 512 is 0x200, which every mask in executeBindings includes, so a full pass
                // redraws all three views and attaches the click listener.
                dirtyFlags = 512L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setDetailModel((com.talnolix.screenplays.adapter.LatestAdapter) variable);
        }
        else if (15 == variableId) {
            setIndex((Integer) variable);
        }
        else if (5 == variableId) {
            setScreenPlay((com.talnolix.screenplays.viewmodels.HomeViewModel) variable);
        }
        else if (2 == variableId) {
            setCaption((String) variable);
        }
        else if (11 == variableId) {
            setTitle((String) variable);
        }
        else if (19 == variableId) {
            setDescription((String) variable);
        }
        else if (1 == variableId) {
            setCounter((Integer) variable);
        }
        else if (8 == variableId) {
            setClickHandler((com.talnolix.screenplays.listeners.OnItemTextActionListener) variable);
        }
        else if (10 == variableId) {
            setSubtitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDetailModel(@Nullable com.talnolix.screenplays.adapter.LatestAdapter DetailModel) {
    }

    @Override
    public void setCaption(@Nullable String Caption) {
        // The caption is stored in the subtitle field, and executeBindings draws it into titleView
        // under mask 0x208.
        this.subtitle = Caption;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setDescription(@Nullable String Description) {
        this.description = Description;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setScreenPlay(@Nullable com.talnolix.screenplays.viewmodels.HomeViewModel ScreenPlay) {
        this.screenPlay = ScreenPlay;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable String CaptionTwo) {
        // The value goes into the caption field. No mask tests 0x10, so it appears in no view and
        // is read only by onItemClick.
        this.caption = CaptionTwo;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setIndex(@Nullable Integer Index) {
        // Index, like screenPlay and clickHandler, is read only on a tap, so its bit redraws
        // nothing.
        this.index = Index;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setClickHandler(@Nullable com.talnolix.screenplays.listeners.OnItemTextActionListener ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(@Nullable String SubtitleTwo) {
        // The value goes into the title field and is drawn into subtitleView under mask 0x300.
        this.title = SubtitleTwo;
        synchronized(this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    public void setCounter(@Nullable Integer Counter) {

    }

    @Override
    public final void onItemClick(int sourceId , View view) {
        // sourceId is not checked because the container listener is the only caller.
        Integer argIndex = this.index;
        com.talnolix.screenplays.viewmodels.HomeViewModel argVM = this.screenPlay;
        String argData = this.caption;

        com.talnolix.screenplays.listeners.OnItemTextActionListener argClickHandler = this.clickHandler;
        boolean clickHandlerJavaLangObjectNull = false;
        boolean clickHandlerJavaLangObjectMValue = false;
        clickHandlerJavaLangObjectNull = (argClickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {
            clickHandlerJavaLangObjectMValue = true;
        }
        // Both flags end up equal, so the handler is called exactly when it is non-null, with
        // whatever index and view model are current.
        if (clickHandlerJavaLangObjectMValue) {
            argClickHandler.onItemTextAction(argVM, argIndex, argData);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared in one locked step, so bits set during the pass wait for
        // the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String callbackArg0 = this.subtitle;
        java.lang.String description = this.description;
        java.lang.String subtitle = this.title;

        if ((dirtyFlags & 0x200L) != 0) {
            this.container.setOnClickListener(clickListener);
        }
        // 0x20 (setDescription) or 0x200. For example, after setCaption("Act I") alone the flags
        // are 0x8: only mask 0x208 matches, so titleView shows "Act I" and the image and subtitle
        // stay as they were.
        if ((dirtyFlags & 0x220L) != 0) {
            com.talnolix.screenplays.ScreenplayBindings.bindImageUrl(this.imageView, description);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
        if ((dirtyFlags & 0x208L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, callbackArg0);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slots are registered, so every call returns false and triggers no rebind.
        return false;
    }
}
