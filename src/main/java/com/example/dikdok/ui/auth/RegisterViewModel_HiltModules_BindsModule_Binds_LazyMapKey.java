package com.example.dikdok.ui.auth;

/**
 * Holds the lazy class key name of the binds method.
 */
public final class RegisterViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static RegisterViewModel keepFieldType;

  /**
   * This must equal RegisterViewModel's fully qualified name, or the key won't match.
   */
  public static String lazyClassKeyName = "com.example.dikdok.ui.auth.RegisterViewModel";
}
