/*
 * Names SavedVideosViewModel as a string map key; the typed field stays null.
 */
package com.example.dikdok.ui.content;

public final class SavedVideosViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.example.dikdok.ui.content.SavedVideosViewModel";

  static SavedVideosViewModel keepFieldType = null;
}
