// Stand-in for Firebase's library version entry, under its shrunk name: b() the library's name, c() its version.
package com.google.firebase.u;

public final class g_2 {
    private final String name;
    private final String version;

    public g_2(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String b() {
        return name;
    }

    public String c() {
        return version;
    }
}
