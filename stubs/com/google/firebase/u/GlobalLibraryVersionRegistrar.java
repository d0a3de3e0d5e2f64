// Stand-in for Firebase's global library version registrar: getInstance() is the one registrar,
// getRegisteredVersions() the set of versions registered with it.
package com.google.firebase.u;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class GlobalLibraryVersionRegistrar {
    private static final GlobalLibraryVersionRegistrar INSTANCE = new GlobalLibraryVersionRegistrar();
    private final Set<LibraryVersion> infos = Collections.synchronizedSet(new LinkedHashSet<>());

    private GlobalLibraryVersionRegistrar() {
    }

    public static GlobalLibraryVersionRegistrar getInstance() {
        return INSTANCE;
    }

    public Set<LibraryVersion> getRegisteredVersions() {
        return infos;
    }
}
