package com.example.dikdok.ui.messages;

public final class MessagesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Referencing the type here stops shrinking from removing the class.
   */
  static MessagesViewModel keepFieldType;

  // Binary name of the class used as the lazy map key.
  public static String lazyClassKeyName = "com.example.dikdok.ui.messages.MessagesViewModel";
}
