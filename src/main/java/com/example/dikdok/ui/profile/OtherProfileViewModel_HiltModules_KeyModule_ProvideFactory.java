/*
 * Adapts KeyModule.provide into a Factory<Boolean> for the key-set entry. create returns a single
 * shared instance, and every get() yields a boxed true, because provide never returns anything
 * else.
 */
package com.example.dikdok.ui.profile;

import dagger.internal.Factory;

public final class OtherProfileViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OtherProfileViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OtherProfileViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder loads only when create first reads INSTANCE. Class initialization then guarantees a
   * single instance without explicit synchronization.
   */
  private static final class InstanceHolder {
    static final OtherProfileViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OtherProfileViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
