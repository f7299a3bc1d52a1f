/*
 * Supplies AccountRepository to Dagger: get() asks the stored provider for an ApiService and
 * passes it to newInstance, so each call constructs a separate repository.
 */
package com.example.dikdok.data.repository;

import com.example.dikdok.data.remote.ApiService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccountRepository_Factory implements Factory<AccountRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private AccountRepository_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AccountRepository get() {
    return newInstance(apiServiceProvider.get());
  }

  /**
   * create only stores the provider, and no ApiService is requested until get() runs.
   */
  public static AccountRepository_Factory create(Provider<ApiService> apiServiceProvider) {
    return new AccountRepository_Factory(apiServiceProvider);
  }

  public static AccountRepository newInstance(ApiService apiService) {
    return new AccountRepository(apiService);
  }
}
