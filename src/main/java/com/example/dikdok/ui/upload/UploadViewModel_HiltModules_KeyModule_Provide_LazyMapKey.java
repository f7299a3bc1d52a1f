/*
 * Holds UploadViewModel's fully qualified name as the string form of the KeyModule lazy class key.
 */
package com.example.dikdok.ui.upload;

public final class UploadViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.example.dikdok.ui.upload.UploadViewModel";

  static UploadViewModel keepFieldType;
}
