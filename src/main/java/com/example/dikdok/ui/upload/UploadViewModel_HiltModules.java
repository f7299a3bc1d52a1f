/*
 * Registers UploadViewModel in Hilt's ViewModel map under a lazy class key. BindsModule maps that
 * key to the injected UploadViewModel, exposed as a ViewModel. KeyModule puts the same key with
 * the value true into the key set.
 */
package com.example.dikdok.ui.upload;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UploadViewModel_HiltModules {
  private UploadViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(UploadViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(UploadViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(UploadViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
