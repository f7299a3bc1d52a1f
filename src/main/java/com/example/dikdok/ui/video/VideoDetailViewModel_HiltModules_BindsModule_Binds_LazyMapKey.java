/*
 * Holds VideoDetailViewModel's fully qualified name as the string form of the BindsModule lazy
 * class key.
 */
package com.example.dikdok.ui.video;

public final class VideoDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.example.dikdok.ui.video.VideoDetailViewModel";

  static VideoDetailViewModel keepFieldType;
}
