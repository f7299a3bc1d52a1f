/*
 * Declares one method that takes a MainActivity; ActivityC implements it.
 */
package com.example.dikdok;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
