/*
 * Declares one method that takes a DikdokApp; SingletonC implements it.
 */
package com.example.dikdok;

public interface DikdokApp_GeneratedInjector {
  void injectDikdokApp(DikdokApp dikdokApp);
}
