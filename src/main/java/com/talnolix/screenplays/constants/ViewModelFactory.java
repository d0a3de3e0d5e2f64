/*
 * Creates WebViewModel through its no-argument constructor and throws IllegalArgumentException for
 * any other requested class.
 */
package com.talnolix.screenplays.constants;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.talnolix.screenplays.viewmodels.WebViewModel;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {

        // isAssignableFrom also matches supertypes, so asking for ViewModel itself yields a
        // WebViewModel.
        if (modelClass.isAssignableFrom(WebViewModel.class)) {
            @SuppressWarnings("unchecked")
            T viewModel = (T) new WebViewModel();
            return viewModel;
        }

        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
