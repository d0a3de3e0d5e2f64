/*
 * Tracks whether the device has a network connection by listening for the connectivity-change
 * broadcast, storing the latest state in one static flag shared by every instance, and notifying
 * an optional listener. register has to be called with a Context before any change is seen, and
 * unregister detaches the receiver again. Each broadcast is posted to the handler, so the flag
 * update and the listener call run on the handler's thread. The flag starts as true, so callers
 * see "connected" until the first broadcast says otherwise.
 */
package com.talnolix.screenplays.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class NetworkMonitor {

    /**
     * Built without a looper argument, so it binds to the looper of the thread that constructs the
     * monitor.
     */
    private final Handler handler = new Handler();
    /**
     * Holds at most one listener, and setListener replaces any earlier one; while it is null,
     * changes only update the flag.
     */
    private NetworkChangeListener listener;
    private final ConnectivityReceiver receiver =
            new ConnectivityReceiver();
    /**
     * Static, so every NetworkMonitor and every reader of Companion.isConnected sees the same
     * value.
     */
    private static boolean connected = true;
    public static final Companion Companion = new Companion();

    public final void register(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);
    }

    public final void setListener(NetworkMonitor.NetworkChangeListener networkChangeListener) {
        Intrinsics.checkNotNullParameter(networkChangeListener, "networkChangeListener");
        this.listener = networkChangeListener;
    }

    public final void unregister(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        // Every exception is swallowed, including the IllegalArgumentException Android throws for
        // a receiver that is not registered, so repeated or unpaired calls do not throw.
        try {
            context.unregisterReceiver(this.receiver);
        } catch (Exception ignore) {
        }

    }

    public static final boolean isConnected() {
        return connected;
    }

    public static final void setConnected(boolean connected) {
        NetworkMonitor.connected = connected;
    }

    @SuppressWarnings("deprecation")
    final class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            String action = intent.getAction();
            Intrinsics.checkNotNull(action);
            if (StringsKt.equals(ConnectivityManager.CONNECTIVITY_ACTION,
                    action, true)) {
                // The extra is true when connectivity was lost; a broadcast without it defaults to
                // false and is treated as connected.
                boolean noConnectivity = intent.getBooleanExtra("noConnectivity", false);
                // Apply the new state on the handler's thread
                handler.post(() -> handleConnectivityChange(noConnectivity, NetworkMonitor.this));


            }

        }

        private void handleConnectivityChange(boolean noConnectivity, NetworkMonitor monitor) {
            Intrinsics.checkNotNullParameter(monitor, "this$0");
            // The flag is set before the listener runs, so the listener and isConnected agree on
            // the new state.
            NetworkMonitor.Companion.setConnected(!noConnectivity);
            if (NetworkMonitor.this.listener != null) {
                 NetworkMonitor.this.listener.onConnectivityChanged(NetworkMonitor.Companion.isConnected());
              }

        }
    }

    public interface NetworkChangeListener {
        void onConnectivityChanged(boolean connected);
    }

    /**
     * Forwards to the static methods, so code can read and write the shared flag through
     * NetworkMonitor.Companion.
     */
    public static final class Companion {
        private Companion() {
        }

        public final boolean isConnected() {
            return NetworkMonitor.isConnected();
        }

        public final void setConnected(boolean connected) {
            NetworkMonitor.setConnected(connected);
        }
    }
}
