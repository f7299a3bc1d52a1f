/*
 * Names WatchLiveViewModel as a string map key; the typed field stays null.
 */
package com.example.dikdok.ui.live;

public final class WatchLiveViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.example.dikdok.ui.live.WatchLiveViewModel";

  static WatchLiveViewModel keepFieldType = null;
}
