/*
 * Holds CommentsViewModel's fully qualified name as the string form of the BindsModule lazy class
 * key.
 */
package com.example.dikdok.ui.video;

public final class CommentsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.example.dikdok.ui.video.CommentsViewModel";

  static CommentsViewModel keepFieldType;
}
