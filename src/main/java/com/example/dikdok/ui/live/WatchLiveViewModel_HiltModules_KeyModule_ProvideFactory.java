/*
 * Exposes the WatchLiveViewModel KeyModule marker as a Dagger Factory. create() returns one shared
 * instance, and get() boxes the true from KeyModule.provide().
 */
package com.example.dikdok.ui.live;

import dagger.internal.Factory;

public final class WatchLiveViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WatchLiveViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WatchLiveViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * JVM class initialization builds this once, on the first call to create().
     */
    static final WatchLiveViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WatchLiveViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
