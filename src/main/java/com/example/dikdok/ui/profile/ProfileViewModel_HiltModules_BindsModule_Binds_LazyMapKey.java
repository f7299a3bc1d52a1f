package com.example.dikdok.ui.profile;

public final class ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Holding this type keeps the class from being dropped by shrinking.
   */
  static ProfileViewModel keepFieldType;

  // Binary name of the class used as the lazy map key.
  public static String lazyClassKeyName = "com.example.dikdok.ui.profile.ProfileViewModel";
}
