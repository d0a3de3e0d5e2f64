/*
 * Binds the web view screen to a WebViewModel: title text and its visibility, progress bar
 * visibility, the loaded URL and the web view client. Each observed property has its own dirty
 * bit: 0x2 for the URL, 0x4 for title visibility and 0x8 for progress visibility. 0x1 marks a new
 * or wholly changed model, and 0x10 marks full invalidation. executeBindings reads and writes only
 * what the set bits cover. With a null model, the title gets null text and both visibilities get
 * 0, which is View.VISIBLE.
 */
package com.talnolix.screenplays.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class WebViewActivityBindingImpl extends WebViewActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are located by id, so all four slots come from tags in the layout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    @NonNull
    private final android.widget.TextView titleText;
    @NonNull
    private final android.widget.ProgressBar progressBar;

    public WebViewActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are collected: 0 the root, 1 the web view, 2 the title, and 3 the progress
        // bar.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WebViewActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, 0, is reserved for the view model.
        super(bindingComponent, root, 1
            , (android.webkit.WebView) bindings[1]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[3];
        this.progressBar.setTag(null);
        this.webView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask in executeBindings (0x11, 0x13, 0x15 and 0x19), so
                // setting it refreshes every view.
                mDirtyFlags = 0x10L;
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
        // Only variable id 22 is accepted; other ids return false.
        if (22 == variableId) {
            setViewModel((com.talnolix.screenplays.viewmodels.WebViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.talnolix.screenplays.viewmodels.WebViewModel viewModel) {
        // Registering in slot 0 routes the model's property events to onChangeViewModel. The new
        // model sets 0x1, which every mask includes, so all views refresh.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.talnolix.screenplays.viewmodels.WebViewModel) object, fieldId);
        }
        return false;
    }
    // each observed property of the view model marks its own dirty bit
    private boolean onChangeViewModel(com.talnolix.screenplays.viewmodels.WebViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // Example: a change with field id 12 sets 0x2, which only mask 0x13 includes, so only
            // the title text is rewritten from getUrl.
            case 12: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 14: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 17: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        // Unknown field ids return false and trigger no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear the mask under the lock; bits set during the pass wait for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults remain when the model is null. Each value is read under the same mask
        // that later writes it, so a value that was not read this pass never reaches a view.
        java.lang.String viewModelJavaLangObjectNullUtilGetobservableFieldUrl = null;
        android.webkit.WebViewClient viewModelWebViewClient = null;
        int viewModelTitleVisibility = 0;
        int viewModelProgressVisibility = 0;
        com.talnolix.screenplays.viewmodels.WebViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x11L) != 0) {



                if (viewModel != null) {
                    // read viewModel.webViewClient
                    viewModelWebViewClient = viewModel.getWebViewClient();
                }
        }
        if ((dirtyFlags & 0x15L) != 0) {



                if (viewModel != null) {
                    // read viewModel.titleVisibility
                    viewModelTitleVisibility = viewModel.getTitleVisibility();
                }
        }
        if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.progressVisibility
                    viewModelProgressVisibility = viewModel.getProgressVisibility();
                }
        }
        if ((dirtyFlags & 0x13L) != 0) {



                if (viewModel != null) {
                    // read viewModel.url
                    viewModelJavaLangObjectNullUtilGetobservableFieldUrl = viewModel.getUrl();
                }
        }
        if ((dirtyFlags & 0x13L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelJavaLangObjectNullUtilGetobservableFieldUrl);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.titleText.setVisibility(viewModelTitleVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.progressBar.setVisibility(viewModelProgressVisibility);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // The whole model, possibly null, goes to bindLoadUrl, while the client is read from
            // it first. Both run only under mask 0x11, so a URL change alone (0x2) updates the
            // title but does not call bindLoadUrl.
            com.talnolix.screenplays.ScreenplayBindings.bindLoadUrl(this.webView, viewModel);
            com.talnolix.screenplays.ScreenplayBindings.bindWebViewClient(this.webView, viewModelWebViewClient);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
