package com.talnolix.screenplays.listeners;

/**
 * Loading callbacks with string returned.
 * */
public interface OnLoadCallbacks {

    /**
     * Called before onLoadFinished, when loading begins.
     */
    void onLoadStarted();

    /**
     * The loaded result is delivered as a string.
     */
    void onLoadFinished(String inString);

}
