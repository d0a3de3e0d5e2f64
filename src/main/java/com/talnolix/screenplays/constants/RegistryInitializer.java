/*
 * Singleton Kotlin Function0 that returns a new PropertyChangeRegistry on each invoke;
 * ObservableViewModel hands it to LazyKt.lazy, giving every instance its own registry.
 */
package com.talnolix.screenplays.constants;

import androidx.databinding.PropertyChangeRegistry;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

 final class RegistryInitializer extends Lambda<PropertyChangeRegistry> implements Function0<PropertyChangeRegistry> {
    public static final RegistryInitializer INSTANCE = new RegistryInitializer();

    RegistryInitializer() {
        super(0);
    }

    @Override
    public final PropertyChangeRegistry invoke() {
        return new PropertyChangeRegistry();
    }
}
