/*
 * Names LiveViewModel as a string map key; the field stays null.
 */
package com.example.dikdok.ui.live;

public final class LiveViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.example.dikdok.ui.live.LiveViewModel";

  static LiveViewModel keepFieldType = null;
}
