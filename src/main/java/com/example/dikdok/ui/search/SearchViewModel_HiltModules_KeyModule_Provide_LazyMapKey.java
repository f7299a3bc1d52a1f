/*
 * Holds SearchViewModel's fully qualified name as the string form of the KeyModule lazy class key.
 */
package com.example.dikdok.ui.search;

public final class SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.example.dikdok.ui.search.SearchViewModel";

  static SearchViewModel keepFieldType;
}
