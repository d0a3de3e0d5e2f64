// Stand-in for Firebase's component container; d(Class) gives the set of registered instances of a class.
package com.google.firebase.components;

import java.util.Set;

public interface ComponentContainer {
    <T> Set<T> d(Class<T> anInterface);
}
