/*
 * Exposes KeyModule.provide() as a Factory of Boolean. create() returns one shared instance from
 * InstanceHolder, which the JVM initializes lazily and thread-safely the first time it is
 * accessed.
 */
package com.example.dikdok.ui.video;

import dagger.internal.Factory;

public final class VideoDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive true returned by provide().
    return provide();
  }

  public static VideoDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VideoDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final VideoDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VideoDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
