/*
 * Builds SettingsViewModel instances from an AccountRepository provider and a PreferenceManager
 * provider. create stores both in the private constructor. Each get() takes one object from each
 * provider and passes them to newInstance, which calls the constructor. newInstance also works
 * alone with objects the caller already has.
 */
package com.example.dikdok.ui.profile;

import com.example.dikdok.data.local.PreferenceManager;
import com.example.dikdok.data.repository.AccountRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<PreferenceManager> preferenceManagerProvider;

  private SettingsViewModel_Factory(Provider<AccountRepository> accountRepositoryProvider,
      Provider<PreferenceManager> preferenceManagerProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  @Override
  public SettingsViewModel get() {
    // The account repository is fetched first and the preference manager second, matching the
    // constructor. An exception in either provider propagates and no view model is built.
    return newInstance(accountRepositoryProvider.get(), preferenceManagerProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<PreferenceManager> preferenceManagerProvider) {
    return new SettingsViewModel_Factory(accountRepositoryProvider, preferenceManagerProvider);
  }

  public static SettingsViewModel newInstance(AccountRepository accountRepository,
      PreferenceManager preferenceManager) {
    return new SettingsViewModel(accountRepository, preferenceManager);
  }
}
