/*
 * Fills MainActivity's preferenceManager field. create wraps a PreferenceManager provider, and
 * each injectMembers call takes a value from it and passes that value to the static setter, which
 * writes the field directly.
 */
package com.example.dikdok;

import com.example.dikdok.data.local.PreferenceManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<PreferenceManager> preferenceManagerProvider;

  private MainActivity_MembersInjector(Provider<PreferenceManager> preferenceManagerProvider) {
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // get() runs on every call, so whether activities share one PreferenceManager depends on the
    // provider's binding scope.
    injectPreferenceManager(instance, preferenceManagerProvider.get());
  }

  public static MembersInjector<MainActivity> create(
      Provider<PreferenceManager> preferenceManagerProvider) {
    return new MainActivity_MembersInjector(preferenceManagerProvider);
  }

  // Static, so the field can be set without an injector instance; the field must be visible from
  // this package.
  public static void injectPreferenceManager(MainActivity instance,
      PreferenceManager preferenceManager) {
    instance.preferenceManager = preferenceManager;
  }
}
