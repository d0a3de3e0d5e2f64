/*
 * Keeps the Application given to its constructor in a final field, and holds no other state or
 * behavior.
 */
package com.talnolix.screenplays.newssload.database;

import android.app.Application;

/**
 * Repository of the clubs data, kept for the application it was built with.
 */
public class ClubRepository {

    private final Application application;

    public ClubRepository(Application application) {
        this.application = application;
    }
}
