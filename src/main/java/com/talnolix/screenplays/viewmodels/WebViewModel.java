/*
 * Holds the web screen's title text and two visibilities as bindable properties; each setter
 * stores its value and notifies its id so the bound views refresh. A page load sets the text and
 * shows the loader, and the shared WebViewClient hides the loader when the page finishes, so the
 * loader is visible between those two events.
 */
package com.talnolix.screenplays.viewmodels;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talnolix.screenplays.constants.ObservableViewModel;

/**
 * State of the web view screen: the text shown in the title (the address, or an error), the
 * title's visibility and the loader's visibility. The ids notified are those the binding observes:
 * 12 the text, 14 the title visibility, 17 the loader visibility.
 */
public class WebViewModel extends ObservableViewModel {

    /**
     * Holds either the loaded address or an error message; both setters notify the same id, so the
     * title shows whichever came last.
     */
    private String url;
    private int titleVisibility = View.VISIBLE;
    private int progressVisibility = View.VISIBLE;

    /**
     * Hides the loader once the page has finished loading.
     */
    private final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            setLoaderVisibility(View.GONE);
        }
    };

    public void loadUrl(String url) {
        this.url = url;
        notifyPropertyChanged(12);
        // Shown again on every load, since an earlier finished page will have hidden it.
        setLoaderVisibility(View.VISIBLE);
    }

    public String getUrl() {
        return url;
    }

    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    public int getTitleVisibility() {
        return titleVisibility;
    }

    public int getProgressVisibility() {
        return progressVisibility;
    }

    public void setErrorMessage(String message) {
        // Overwrites the address, so getUrl returns the message after an error.
        this.url = message;
        notifyPropertyChanged(12);
    }

    public void setErrorText(String text) {
        setErrorMessage(text);
    }

    /**
     * The title's state: its visibility.
     */
    public void setLoadState(int visibility) {
        this.titleVisibility = visibility;
        notifyPropertyChanged(14);
    }

    public void setLoaderVisibility(int visibility) {
        this.progressVisibility = visibility;
        notifyPropertyChanged(17);
    }

    /**
     * In an error state nothing loads, so this is the loader's visibility.
     */
    public void setErrorVisibility(int visibility) {
        setLoaderVisibility(visibility);
    }
}
