/*
 * Lets ViewModelProvider create a HomeViewModel that needs the application and the home fragment,
 * constructor arguments the default factory cannot supply.
 */
package com.talnolix.screenplays.ads;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.talnolix.screenplays.viewmodels.HomeViewModel;

/**
 * Builds only HomeViewModel from the application and HomeFragment; any other class throws
 * IllegalArgumentException.
 */
public final class HomeViewModelFactory implements ViewModelProvider.Factory  {

    /**
     * Both fields are passed unchanged into every HomeViewModel this factory creates.
     */
    private final Application application;
    private final HomeFragment fragmentHome;

    public HomeViewModelFactory(Application application, HomeFragment fragmentHome) {
        this.application = application;
        this.fragmentHome = fragmentHome;
    }



    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // True for HomeViewModel itself or any supertype of it, such as ViewModel.
        if (modelClass.isAssignableFrom(HomeViewModel.class)) {
            //noinspection unchecked
            return (T) new HomeViewModel(application, fragmentHome);
        }
        // Reached for any requested class that HomeViewModel is not assignable to, such as another
        // ViewModel subclass.
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
