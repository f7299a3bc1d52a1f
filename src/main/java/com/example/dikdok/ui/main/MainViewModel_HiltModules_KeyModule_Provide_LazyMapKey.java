package com.example.dikdok.ui.main;

public final class MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Holding this type keeps the class from being dropped by shrinking.
   */
  static MainViewModel keepFieldType;

  // Binary name of the class used as the lazy map key.
  public static String lazyClassKeyName = "com.example.dikdok.ui.main.MainViewModel";
}
