/*
 * Names FeedViewModel as a string map key; the field stays null.
 */
package com.example.dikdok.ui.feed;

public final class FeedViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.example.dikdok.ui.feed.FeedViewModel";

  static FeedViewModel keepFieldType = null;
}
