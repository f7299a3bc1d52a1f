package com.example.dikdok.ui.auth;

/**
 * Holds the lazy class key name of the binds method.
 */
public final class LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static LoginViewModel keepFieldType;

  /**
   * This must equal LoginViewModel's fully qualified name, or the key won't match.
   */
  public static String lazyClassKeyName = "com.example.dikdok.ui.auth.LoginViewModel";
}
