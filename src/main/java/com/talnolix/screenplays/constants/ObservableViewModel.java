/*
 * Gives a ViewModel data binding's Observable behaviour by routing callback registration and
 * notifications to a PropertyChangeRegistry that is built lazily on first use.
 */
package com.talnolix.screenplays.constants;

import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;
import androidx.lifecycle.ViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;

public class ObservableViewModel extends ViewModel implements Observable {
    /**
     * Kotlin's lazy defaults to synchronized creation, so concurrent first calls still share one
     * registry.
     */
    private final Lazy lazyRegistry = LazyKt.lazy(RegistryInitializer.INSTANCE);


    private final PropertyChangeRegistry getRegistry() {
        return (PropertyChangeRegistry)lazyRegistry.getValue();
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        this.getRegistry().add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        this.getRegistry().remove(callback);
    }

    public final void notifyPropertyChanged(int fieldId) {
        this.getRegistry().notifyCallbacks(this, fieldId, null);
    }
}
