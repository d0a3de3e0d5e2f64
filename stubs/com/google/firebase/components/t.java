// Stand-in for Firebase's component dependency, under its shrunk name: j(Class) depends on the set of
// all registered instances of that class.
package com.google.firebase.components;

public final class t {
    private final Class<?> anInterface;
    private final boolean set;

    private t(Class<?> anInterface, boolean set) {
        this.anInterface = anInterface;
        this.set = set;
    }

    public static t j(Class<?> anInterface) {
        return new t(anInterface, true);
    }

    public Class<?> getInterface() {
        return anInterface;
    }

    public boolean isSet() {
        return set;
    }
}
