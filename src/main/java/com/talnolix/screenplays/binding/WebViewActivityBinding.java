/*
 * Abstract binding for the web view screen. It holds a web view model as its bindable field and
 * exposes the web view. Its static inflate methods build the binding from the activity_webview
 * layout: the three-argument form passes the default binding component to the four-argument form,
 * which calls inflateInternal.
 */
package com.talnolix.screenplays.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talnolix.screenplays.R;

public abstract class WebViewActivityBinding extends ViewDataBinding {

    @Bindable
    protected com.talnolix.screenplays.viewmodels.WebViewModel viewModel;

    @NonNull
    public final WebView webView;

    protected WebViewActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
            WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
    }

    @NonNull
    public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast succeeds only when the binding that inflateInternal creates for this layout is
        // this type or a subclass of it.
        return (WebViewActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_webview, root, attachToRoot, bindingComponent);
    }

    /**
     * Returns the model most recently given to setViewModel, or null if none has been set.
     */
    @Nullable
    public com.talnolix.screenplays.viewmodels.WebViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable com.talnolix.screenplays.viewmodels.WebViewModel viewModel);

}
