/*
 * Registers LiveViewModel with Hilt through two Dagger modules. BindsModule maps the injected
 * LiveViewModel as a ViewModel, and KeyModule adds a matching key-set entry. Both are keyed by
 * LiveViewModel.class.
 */
package com.example.dikdok.ui.live;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LiveViewModel_HiltModules {
  private LiveViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LiveViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(LiveViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LiveViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is a constant marker; the entry's key carries the information.
      return true;
    }
  }
}
