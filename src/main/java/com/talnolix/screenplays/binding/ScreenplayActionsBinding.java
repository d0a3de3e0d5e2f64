/*
 * Binds a card layout with a thumbnail, a title and four action icons to values held in the fields
 * of ScreenplayBaseBinding. Each setter stores its value, sets one dirty bit under the lock,
 * notifies the property id and requests a rebind. executeBindings then takes the pending bits and
 * touches only the views whose bits are set. Taps on the title and the four icons go through
 * IndexedClickListener objects with fixed source ids into onItemClick. onItemClick forwards the
 * current screenplay, position and an action code to the listener. The screenplay observable sits
 * in local slot 0, so changes to the whole object also set its dirty bit.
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
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ScreenplayActionsBinding extends ScreenplayBaseBinding implements com.talnolix.screenplays.binding.callback.IndexedClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    
    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    /**
     * Bit set of pending updates: 0x1 screenplay, 0x4 position, 0x10 count, 0x20 listener, 0x40
     * title, 0x80 full rebind. It is read and written only inside synchronized(this). It starts at
     * -1, but the constructor replaces it with 0x80 through invalidateAll.
     */
    private long dirtyFlags = -1L;
    
    // views
    @NonNull
    private final CardView rootCard;
    @NonNull
    private final ImageView thumbnail;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final ImageView playButton;
    @NonNull
    private final ImageView editButton;
    @NonNull
    private final ImageView deleteButton;
    @NonNull
    private final ImageView favoriteButton;
    // listeners
    @Nullable
    private final View.OnClickListener deleteClickListener;
    @Nullable
    private final View.OnClickListener favoriteClickListener;
    @Nullable
    private final View.OnClickListener playClickListener;
    @Nullable
    private final View.OnClickListener editClickListener;
    @Nullable
    private final View.OnClickListener titleClickListener;

    public ScreenplayActionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the seven views of the layout, and the array index of each one
        // fixes which view field reads it below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }
    private ScreenplayActionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 1 reserves one observable slot, index 0, which setScreenplay registers and
        // onFieldChange dispatches.
        super(bindingComponent, root, 1
            );
        this.rootCard = (CardView) bindings[0];
        this.rootCard.setTag(null);
        this.thumbnail = (ImageView) bindings[1];
        this.thumbnail.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.playButton = (ImageView) bindings[3];
        this.playButton.setTag(null);
        this.editButton = (ImageView) bindings[4];
        this.editButton.setTag(null);
        this.deleteButton = (ImageView) bindings[5];
        this.deleteButton.setTag(null);
        this.favoriteButton = (ImageView) bindings[6];
        this.favoriteButton.setTag(null);
        // Runs once all seven views are captured and their tags cleared.
        setRootTag(root);
        // listeners
        this.deleteClickListener = new com.talnolix.screenplays.binding.callback.IndexedClickListener(this, 4);
        this.favoriteClickListener = new com.talnolix.screenplays.binding.callback.IndexedClickListener(this, 5);
        this.playClickListener = new com.talnolix.screenplays.binding.callback.IndexedClickListener(this, 2);
        this.editClickListener = new com.talnolix.screenplays.binding.callback.IndexedClickListener(this, 3);
        this.titleClickListener = new com.talnolix.screenplays.binding.callback.IndexedClickListener(this, 1);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setItem((com.talnolix.screenplays.adapter.MagazinesAdapter) variable);
        }
        else if (15 == variableId) {
            setPosition((Integer) variable);
        }
        else if (1 == variableId) {
            setCounter((Integer) variable);
        }
        else if (5 == variableId) {
            setScreenplay((com.talnolix.screenplays.viewmodels.MagazinesListObservable) variable);
        }
        else if (19 == variableId) {
            setCount((Integer) variable);
        }
        else if (8 == variableId) {
            setListener((com.talnolix.screenplays.listeners.OnItemPairChangeListener) variable);
        }
        else if (10 == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.talnolix.screenplays.adapter.MagazinesAdapter Item) {
    }
    @Override
    public void setPosition(@Nullable Integer Position) {
        // Position is only read in onItemClick, and bit 0x4 is tested by no mask in
        // executeBindings, so setting it redraws no view.
        this.position = Position;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    public void setCounter(@Nullable Integer Counter) {
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so pending bits are replaced by 0x80. Every mask
                // in executeBindings includes 0x80, so one pass redraws the thumbnail and title
                // and attaches the listeners.
                dirtyFlags = 0x80L;
        }
        requestRebind();
    }
    @Override
    public void setCount(@Nullable Integer Count) {
        this.count = Count;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setScreenplay(@Nullable com.talnolix.screenplays.viewmodels.MagazinesListObservable Screenplay) {
        // The observable is registered in slot 0 before it is stored, so its change events reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Screenplay);
        this.screenplay = Screenplay;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
            return true;
        }
        return false;
    }
    @Override
    public void setListener(@Nullable com.talnolix.screenplays.listeners.OnItemPairChangeListener Listener) {
        // Like position, the listener is read only at click time, so bit 0x20 triggers no view
        // update.
        this.listener = Listener;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public final void onItemClick(int sourceId , View view) {
        // Position, screenplay and listener are read when the tap happens, so the latest setter
        // values are used even if no rebind has run yet. Nothing is sent without a listener, but a
        // null position or screenplay is passed through. Title and play both send code 0, edit
        // sends 1, delete 2 and favorite 3.
        switch(sourceId) {
            case 1: {
                Integer argPosition = this.position;
                com.talnolix.screenplays.viewmodels.MagazinesListObservable argVm = this.screenplay;
                boolean clickHandlerJavaLangObjectNull = false;
                com.talnolix.screenplays.listeners.OnItemPairChangeListener argListener = this.listener;
                clickHandlerJavaLangObjectNull = (argListener) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    argListener.onItemPairChange(argVm, argPosition, 0);
                }
                break;
            }
            case 2: {
                Integer argPosition = this.position;
                com.talnolix.screenplays.viewmodels.MagazinesListObservable argVm = this.screenplay;
                boolean clickHandlerJavaLangObjectNull = false;
                com.talnolix.screenplays.listeners.OnItemPairChangeListener argListener = this.listener;
                clickHandlerJavaLangObjectNull = (argListener) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    argListener.onItemPairChange(argVm, argPosition, 0);
                }
                break;
            }
            case 3: {
                Integer argPosition = this.position;
                com.talnolix.screenplays.viewmodels.MagazinesListObservable argVm = this.screenplay;
                boolean clickHandlerJavaLangObjectNull = false;
                com.talnolix.screenplays.listeners.OnItemPairChangeListener argListener = this.listener;
                clickHandlerJavaLangObjectNull = (argListener) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    argListener.onItemPairChange(argVm, argPosition, 1);
                }
                break;
            }
            case 4: {
                Integer argPosition = this.position;
                com.talnolix.screenplays.viewmodels.MagazinesListObservable argVm = this.screenplay;
                boolean clickHandlerJavaLangObjectNull = false;
                com.talnolix.screenplays.listeners.OnItemPairChangeListener argListener = this.listener;
                clickHandlerJavaLangObjectNull = (argListener) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    argListener.onItemPairChange(argVm, argPosition, 2);
                }
                break;
            }
            case 5: {
                Integer argPosition = this.position;
                com.talnolix.screenplays.viewmodels.MagazinesListObservable argVm = this.screenplay;
                boolean clickHandlerJavaLangObjectNull = false;
                com.talnolix.screenplays.listeners.OnItemPairChangeListener argListener = this.listener;
                clickHandlerJavaLangObjectNull = (argListener) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    argListener.onItemPairChange(argVm, argPosition, 3);
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter that runs during this pass
        // sets bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int countValue = 0;
        Integer count = this.count;
        String title = this.title;
        // This is bit 0x10 (setCount) or 0x80 (full rebind). safeUnbox turns a null count into 0,
        // so setCount(null) passes 0 to bindImageResource.
        long countDirty = 0x90L & dirtyFlags;
        if (countDirty != 0) {
            countValue = safeUnbox(count);
        }
        // This is bit 0x40 (setTitle) or 0x80. For example, after only setTitle("Intro") the flags
        // are 0x40, so countDirty is 0, titleDirty is 0x40, and only the title text changes.
        long titleDirty = 0xc0L & dirtyFlags;
        if (countDirty != 0) {
            com.talnolix.screenplays.ScreenplayBindings.bindImageResource(this.thumbnail, countValue);
        }
        // The listener objects are final and built in the constructor, so they are attached only
        // on a full rebind.
        if ((dirtyFlags & 0x80L) != 0) {
            this.titleText.setOnClickListener(titleClickListener);
            this.playButton.setOnClickListener(playClickListener);
            this.editButton.setOnClickListener(editClickListener);
            this.deleteButton.setOnClickListener(deleteClickListener);
            this.favoriteButton.setOnClickListener(favoriteClickListener);
        }
        if (titleDirty != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
    }
}
