package com.example.dikdok.ui.profile;

public final class OtherProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Referencing the type here stops shrinking from removing the class.
   */
  static OtherProfileViewModel keepFieldType;

  // Binary name of the class used as the lazy map key.
  public static String lazyClassKeyName = "com.example.dikdok.ui.profile.OtherProfileViewModel";
}
