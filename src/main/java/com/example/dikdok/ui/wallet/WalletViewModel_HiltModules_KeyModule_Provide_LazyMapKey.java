/*
 * Holds the class name used as the lazy key for KeyModule's key-set entry.
 */
package com.example.dikdok.ui.wallet;

public final class WalletViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static WalletViewModel keepFieldType;

  public static String lazyClassKeyName = "com.example.dikdok.ui.wallet.WalletViewModel";
}
