/*
 * Declares the views and bindable values of the home screen: a title shown in appTitleText, and a
 * HomeViewModel that supplies the button click listeners and the recycler contents.
 * ScreenHomeBinding resolves the views from its layout, passes them to this constructor in its
 * fixed order, and implements the setters.
 */
package com.talnolix.screenplays.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talnolix.screenplays.viewmodels.HomeViewModel;

public abstract class BaseScreenHomeBinding extends ViewDataBinding {

    @NonNull
    public final TextView appTitleText;
    @NonNull
    public final LinearLayout topBannerContainer;
    @NonNull
    public final LinearLayout appQuotesLayout;
    @NonNull
    public final LinearLayout bannerBottomContainer;
    /**
     * ScreenHomeBinding hands this recycler and contentRecycler, with screenPlay, to
     * ScreenplayBindings whenever screenPlay changes or all bindings are invalidated.
     */
    @NonNull
    public final RecyclerView userButtonsRecycler;
    @NonNull
    public final RecyclerView contentRecycler;
    /**
     * Each button's listener comes from a HomeViewModel getter and is replaced, possibly with
     * null, whenever screenPlay is rebound.
     */
    @NonNull
    public final Button latestButton;
    @NonNull
    public final Button softwaresButton;
    @NonNull
    public final Button booksButton;
    @NonNull
    public final Button newsButton;
    @NonNull
    public final Button foreignButton;
    @NonNull
    public final Button urlButton;

    @Bindable
    protected HomeViewModel screenPlay;
    @Bindable
    protected String title;

    /**
     * The subclass casts its mapped views in exactly this parameter order, so reordering
     * parameters here requires reordering the casts in ScreenHomeBinding.
     */
    protected BaseScreenHomeBinding(
            Object _bindingComponent, View _root, int _localFieldCount,
            TextView appTitleText, LinearLayoutCompat appQuotesLayoutCompat,
            TextView appTitleTxt, TextView appTitleTxt2,
            TextView appTitleTxt4, LinearLayout topBannerContainer,
            LinearLayout appQuotesLayout, LinearLayout bannerBottomContainer,
            RelativeLayout content, RecyclerView userButtonsRecycler,
            RecyclerView contentRecycler, Button latestButton,
            Button softwaresButton, Button booksButton,
            LinearLayout recyclerUserButtonLt, Button newsButton,
            Button foreignButton, Button urlButton,
            LinearLayoutCompat specialButtons
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appTitleText = appTitleText;
        this.topBannerContainer = topBannerContainer;
        this.appQuotesLayout = appQuotesLayout;
        this.bannerBottomContainer = bannerBottomContainer;
        this.userButtonsRecycler = userButtonsRecycler;
        this.contentRecycler = contentRecycler;
        this.latestButton = latestButton;
        this.softwaresButton = softwaresButton;
        this.booksButton = booksButton;
        this.newsButton = newsButton;
        this.foreignButton = foreignButton;
        this.urlButton = urlButton;
    }

    public abstract void setScreenPlay (@Nullable HomeViewModel screenPlay);
    /**
     * ScreenHomeBinding gives this and setSectionCount empty bodies, so values routed here through
     * setVariable are accepted without being stored.
     */
    public abstract void setPageIndex (@Nullable Integer pageIndex);
    public abstract void setSectionCount (@Nullable Integer sectionCount);
    public abstract void setTitle (@Nullable String title);


}
