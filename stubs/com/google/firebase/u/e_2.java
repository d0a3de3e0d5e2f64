// Stand-in for Firebase's global library version registrar, under its shrunk name: a() is the one
// registrar, b() the set of versions registered with it.
package com.google.firebase.u;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class e_2 {
    private static final e_2 INSTANCE = new e_2();
    private final Set<g_2> infos = Collections.synchronizedSet(new LinkedHashSet<>());

    private e_2() {
    }

    public static e_2 a() {
        return INSTANCE;
    }

    public Set<g_2> b() {
        return infos;
    }
}
