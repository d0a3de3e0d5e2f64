/*
 * Abstract binding for a content list screen. It holds a books list view model as its bindable
 * field and exposes the content layout and the recycler view. The concrete subclass implements
 * setViewModel and hands the model to the list.
 */
package com.talnolix.screenplays.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ContentListBinding extends ViewDataBinding {

    @Bindable
    protected com.talnolix.screenplays.viewmodels.BooksListObservable viewModel;

    @NonNull
    public final android.widget.LinearLayout contentLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * The title view and the drawer layout arrive as arguments but are not stored. Only the
     * content layout and the recycler view are kept as public fields.
     */
    protected ContentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView appTitleTxt, LinearLayout contentLayout, RelativeLayout mainDrawer,
            RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(@Nullable com.talnolix.screenplays.viewmodels.BooksListObservable viewModel);

}
