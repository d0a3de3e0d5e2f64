/*
 * Shows a page in a web view and switches a loader and an error message as network connectivity
 * changes. onCreateView inflates the binding, stores it with setBinding, gets a WebViewModel
 * through ViewModelFactory, attaches it to the binding and loads the string stored under the path
 * key. onResume registers the NetworkMonitor and sets this fragment as its listener, and onStop
 * unregisters it. The fragment's own reads of the binding go through getBinding, which needs
 * onCreateView to have stored it first.
 */
package com.talnolix.screenplays.ads;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.talnolix.screenplays.R;
import com.talnolix.screenplays.binding.WebViewActivityBinding;
import com.talnolix.screenplays.viewmodels.WebViewModel;
import com.talnolix.screenplays.constants.ScreenplayConstants;
import com.talnolix.screenplays.constants.ViewModelFactory;
import com.talnolix.screenplays.connectivity.NetworkMonitor;
import com.talnolix.screenplays.setup.base.BaseFragment;

public final class WebViewFragment extends BaseFragment implements NetworkMonitor.NetworkChangeListener {

    private final String tag= WebViewFragment.class.getSimpleName();

    /**
     * The constructor creates this monitor, so the same instance serves every register and
     * unregister cycle of the fragment.
     */
    private NetworkMonitor networkMonitor;

    public transient WebViewActivityBinding binding;

    public WebViewFragment() {
        this.networkMonitor = new NetworkMonitor();
    }

    /**
     * This method handles the callback from NetworkMonitor.
     * @param isConnected This boolean tells us about the status of Internet Connectivity. True means
     * the Internet is ON and False means Internet is OFF.
     */
    @Override
    public void onConnectivityChanged(boolean isConnected) {
        Log.d(tag,"onNetWorkStateReceived :"+isConnected);

        // A restored connection always hides the loader.
        if (isConnected) {
            // Only the loader is hidden here; any error message set while offline stays in the
            // model.
            getBinding().getViewModel().setLoaderVisibility(View.GONE);
        } else {
            // Going offline shows the loader and sets the network error text from resources.
            getBinding().getViewModel().setLoaderVisibility(View.VISIBLE);
            getBinding().getViewModel().setErrorMessage(
                    requireContext().getResources().getString(R.string.network_ErrorMsg)
            );
        }
    }

    /**
     * Returns the stored binding; when the binding is null, throw null raises a
     * NullPointerException, so callers must run after setBinding.
     */
    public WebViewActivityBinding getBinding() {
        WebViewActivityBinding webViewActivityBinding=binding;
        if (webViewActivityBinding!=null) {
            return webViewActivityBinding;
        } else {
            throw null;
        }
    }

    /**
     * The monitor is registered with the current context before this fragment is set as its
     * listener.
     */
    public void startNetworkMonitoring(){
        networkMonitor.register(requireContext());
        networkMonitor.setListener(this);
    }

    public void setBinding(@NonNull WebViewActivityBinding mBinding) {
        this.binding = mBinding;
    }

    /**
     * requireContext throws IllegalStateException when the fragment no longer has a context.
     */
    public void stopNetworkMonitoring(){
        networkMonitor.unregister(requireContext());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The page to load is read as a string under the path key; a missing key gives null, which
        // goes to loadUrl unchanged.
        String fileName = requireArguments().getString(ScreenplayConstants.Companion.getPathKey());
        setBinding(WebViewActivityBinding.inflate(inflater,container,false));
        // Scoping to this fragment returns the same WebViewModel on every onCreateView while the
        // fragment lives.
        WebViewModel webViewModel = ViewModelProviders
                .of(this,new ViewModelFactory())
                .get(WebViewModel.class);

        getBinding().setViewModel(webViewModel);
        getBinding().getViewModel().loadUrl(fileName);
        return getBinding().getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start listening to Internet Availability message
        startNetworkMonitoring();
    }


    /**
     * Registration happens in onResume but removal happens in onStop, so a pause that is not
     * followed by a stop leaves the monitor registered.
     */
    @Override
    public void onStop() {
        super.onStop();
        // Stop listening when the fragment is stopped.
        stopNetworkMonitoring();
    }

}
