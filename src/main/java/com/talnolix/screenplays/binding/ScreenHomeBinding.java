/*
 * Binds the home screen layout to a title string and a HomeViewModel. The title fills
 * appTitleText, and the view model supplies click listeners for eight buttons and, through
 * ScreenplayBindings, the data for two recyclers. Setters set one dirty bit and request a rebind.
 * executeBindings snapshots the bits under the lock and rebinds the title and the
 * screenPlay-driven views independently. Views found by layout id are listed in sViewsWithIds,
 * giving 22 binding slots in all.
 */
package com.talnolix.screenplays.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.talnolix.screenplays.R;
import com.talnolix.screenplays.ScreenplayBindings;
import com.talnolix.screenplays.viewmodels.HomeViewModel;

public class ScreenHomeBinding extends BaseScreenHomeBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps layout ids to binding slots 12 to 21; slots 0 to 11 are the views the constructor
        // clears tags on.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 12);
        sViewsWithIds.put(R.id.appTitleTxt, 13);
        sViewsWithIds.put(R.id.banner_containerTop, 14);
        sViewsWithIds.put(R.id.recyclerUserBUttonLt, 15);
        sViewsWithIds.put(R.id.appQuotesLayout, 16);
        sViewsWithIds.put(R.id.specialButtons, 17);
        sViewsWithIds.put(R.id.appTitleTxt2, 18);
        sViewsWithIds.put(R.id.banner_container, 19);
        sViewsWithIds.put(R.id.appTitleTxt4, 20);
        sViewsWithIds.put(R.id.banner_containerbottom, 21);
    }

    // views
    @NonNull
    private final Button firstButton;
    @NonNull
    private final Button secondButton;
    @NonNull
    private final FrameLayout root;

    /**
     * Bits: 0x1 title, 0x8 screenPlay, 0x10 full rebind. -1 holds only until invalidateAll runs at
     * the end of the constructor.
     */
    private long dirtyFlags = -1L;

    public ScreenHomeBinding( @Nullable DataBindingComponent _bindingComponent, @NonNull View _root ) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 22, sIncludes, sViewsWithIds));
    }

    private ScreenHomeBinding( DataBindingComponent _bindingComponent, View _root, Object[] _bindings ) {
        // Arguments follow BaseScreenHomeBinding's parameter order, which fixes the slot behind
        // each name. For example, appQuotesLayout receives slot 14, the view with
        // R.id.banner_containerTop, and topBannerContainer receives slot 19,
        // R.id.banner_container.
        super(_bindingComponent, _root, 0, (TextView) _bindings[6], (LinearLayoutCompat) _bindings[16],
                (TextView) _bindings[13], (TextView) _bindings[18], (TextView) _bindings[20],
                (LinearLayout) _bindings[19], (LinearLayout) _bindings[14], (LinearLayout) _bindings[21],
                (RelativeLayout) _bindings[12], (RecyclerView) _bindings[11], (RecyclerView) _bindings[9],
                (Button) _bindings[1], (Button) _bindings[2], (Button) _bindings[3],
                (LinearLayout) _bindings[15], (Button) _bindings[7], (Button) _bindings[8],
                (Button) _bindings[10], (LinearLayoutCompat) _bindings[17]);
        this.appTitleText.setTag(null);
        // Slot 0 is the root FrameLayout; slots 4 and 5 are the two buttons kept only in this
        // class.
        this.root = (FrameLayout) _bindings[0];
        this.root.setTag(null);
        this.firstButton = (Button) _bindings[4];
        this.firstButton.setTag(null);
        this.secondButton = (Button) _bindings[5];
        this.secondButton.setTag(null);
        this.userButtonsRecycler.setTag(null);
        this.contentRecycler.setTag(null);
        this.latestButton.setTag(null);
        this.softwaresButton.setTag(null);
        this.booksButton.setTag(null);
        this.newsButton.setTag(null);
        this.foreignButton.setTag(null);
        this.urlButton.setTag(null);
        setRootTag(_root);
        // Called last so every view field is assigned before the first executeBindings touches
        // them.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        String title = this.title;
        HomeViewModel screenPlay = this.screenPlay;

        View.OnClickListener magazinesClickListener;
        View.OnClickListener newsClickListener;
        View.OnClickListener filmFestivalClickListener = null;
        View.OnClickListener softwaresClickListener;
        View.OnClickListener urlClickListener;
        View.OnClickListener latestClickListener = null;
        View.OnClickListener booksClickListener = null;
        View.OnClickListener foreignClickListener = null;

        // titleString and screenPlayNull hold masked flags, not values. The first is nonzero when
        // the title changed or all bindings were invalidated; the second when screenPlay changed
        // or all were invalidated.
        long titleString = dirtyFlags & 0x11;
        long screenPlayNull = dirtyFlags & 0x18;

        // Listeners are fetched only when screenPlay is dirty and non-null. Otherwise all eight
        // stay null: four from their declarations and four set in the else branch.
        if (screenPlayNull != 0 && screenPlay != null) {
            latestClickListener = screenPlay.getLatestClickListener();
            booksClickListener = screenPlay.getBooksClickListener();
            foreignClickListener = screenPlay.getForeignClickListener();
            urlClickListener = screenPlay.getUrlClickListener();
            magazinesClickListener = screenPlay.getMagazinesClickListener();
            newsClickListener = screenPlay.getNewsClickListener();
            softwaresClickListener = screenPlay.getSoftwaresClickListener();
            filmFestivalClickListener = screenPlay.getFilmFestivalClickListener();
        } else {
            magazinesClickListener = null;
            newsClickListener = null;
            softwaresClickListener = null;

            urlClickListener = null;
        }
        if (titleString != 0) {
            TextViewBindingAdapter.setText(this.appTitleText, title);
        }
        // Example: setScreenPlay(null) gives flags 0x8, so every button listener is replaced with
        // null and both recyclers are bound with a null screenPlay. setTitle alone (0x1) skips
        // this block entirely.
        if (screenPlayNull != 0) {
            this.firstButton.setOnClickListener(filmFestivalClickListener);
            this.secondButton.setOnClickListener(magazinesClickListener);

            ScreenplayBindings.bindLatestList(userButtonsRecycler, screenPlay);
            ScreenplayBindings.bindLatestHorizontalList(contentRecycler, screenPlay);

            latestButton.setOnClickListener(latestClickListener);
            softwaresButton.setOnClickListener(softwaresClickListener);
            booksButton.setOnClickListener(booksClickListener);
            newsButton.setOnClickListener(newsClickListener);
            foreignButton.setOnClickListener(foreignClickListener);
            urlButton.setOnClickListener(urlClickListener);
        }

    }

    @Override
    public void setScreenPlay(@Nullable HomeViewModel screenPlay) {
        this.screenPlay = screenPlay;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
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
        synchronized (this) {
            // Assigns 0x10, which both masks include, so one pass refreshes the title and
            // everything driven by screenPlay.
            dirtyFlags = 0x10L;
        }
        super.requestRebind();
    }

    @Override
    public void setPageIndex(@Nullable Integer pageIndex) {
    }

    @Override
    public void setSectionCount(@Nullable Integer sectionCount) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered (localFieldCount is 0), so field changes cause no rebind
        // here.
        return false;
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids match those each setter passes to notifyPropertyChanged. Any other id returns false,
        // and a value of the wrong type throws ClassCastException.
        if (18 == variableId) {
            setTitle(((String) variable));
        } else if (16 == variableId) {
            setSectionCount(((Integer) variable));
        } else if (13 == variableId) {
            setPageIndex(((Integer) variable));
        } else if (9 == variableId) {
            setScreenPlay(((HomeViewModel) variable));
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
