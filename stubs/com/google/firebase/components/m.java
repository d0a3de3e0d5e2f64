// Stand-in for Firebase's component description, under the shrunk names that com.google.firebase.u.d_2
// calls: a(Class) starts a builder (b_2) that keeps the dependencies (b) and the factory (e) it is given
// and builds (c) the component.
package com.google.firebase.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class m<T> {
    private final Class<T> providedInterface;
    private final List<t> dependencies;
    private final ComponentFactory<T> factory;

    private m(Class<T> providedInterface, List<t> dependencies, ComponentFactory<T> factory) {
        this.providedInterface = providedInterface;
        this.dependencies = Collections.unmodifiableList(dependencies);
        this.factory = factory;
    }

    public static <T> b_2<T> a(Class<T> providedInterface) {
        return new b_2<>(providedInterface);
    }

    public Class<T> getProvidedInterface() {
        return providedInterface;
    }

    public List<t> getDependencies() {
        return dependencies;
    }

    public ComponentFactory<T> getFactory() {
        return factory;
    }

    public static final class b_2<T> {
        private final Class<T> providedInterface;
        private final List<t> dependencies = new ArrayList<>();
        private ComponentFactory<T> factory;

        private b_2(Class<T> providedInterface) {
            this.providedInterface = providedInterface;
        }

        public b_2<T> b(t dependency) {
            dependencies.add(dependency);
            return this;
        }

        public b_2<T> e(ComponentFactory<T> factory) {
            this.factory = factory;
            return this;
        }

        public m<T> c() {
            return new m<>(providedInterface, dependencies, factory);
        }
    }
}
