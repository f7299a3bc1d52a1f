/*
 * Holds UploadViewModel's fully qualified name as the string form of the BindsModule lazy class
 * key.
 */
package com.example.dikdok.ui.upload;

public final class UploadViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.example.dikdok.ui.upload.UploadViewModel";

  static UploadViewModel keepFieldType;
}
