/*
 * Holds the class name used as the lazy key for BindsModule's map entry.
 */
package com.example.dikdok.ui.wallet;

public final class WalletViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static WalletViewModel keepFieldType;

  public static String lazyClassKeyName = "com.example.dikdok.ui.wallet.WalletViewModel";
}
