package com.example.dikdok.ui.profile;

public final class FeaturesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Referencing the type here stops shrinking from removing the class.
   */
  static FeaturesViewModel keepFieldType;

  // Binary name of the class used as the lazy map key.
  public static String lazyClassKeyName = "com.example.dikdok.ui.profile.FeaturesViewModel";
}
