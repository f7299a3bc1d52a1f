/*
 * Holds SearchViewModel's fully qualified name as the string form of the BindsModule lazy class
 * key.
 */
package com.example.dikdok.ui.search;

public final class SearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.example.dikdok.ui.search.SearchViewModel";

  static SearchViewModel keepFieldType;
}
