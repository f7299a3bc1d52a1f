/*
 * Exposes the SavedVideosViewModel KeyModule marker as a Dagger Factory. create() returns one
 * shared instance, and get() boxes the true from KeyModule.provide().
 */
package com.example.dikdok.ui.content;

import dagger.internal.Factory;

public final class SavedVideosViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SavedVideosViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SavedVideosViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * JVM class initialization builds this once, on the first call to create().
     */
    static final SavedVideosViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SavedVideosViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
