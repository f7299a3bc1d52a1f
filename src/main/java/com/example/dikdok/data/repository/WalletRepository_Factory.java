/*
 * Supplies WalletRepository to Dagger: get() resolves an ApiService from the stored provider and
 * newInstance wraps it in a new repository on every call.
 */
package com.example.dikdok.data.repository;

import com.example.dikdok.data.remote.ApiService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WalletRepository_Factory implements Factory<WalletRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private WalletRepository_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public WalletRepository get() {
    return newInstance(apiServiceProvider.get());
  }

  public static WalletRepository_Factory create(Provider<ApiService> apiServiceProvider) {
    return new WalletRepository_Factory(apiServiceProvider);
  }

  /**
   * newInstance accepts a ready ApiService, so a repository can be built directly without the
   * provider.
   */
  public static WalletRepository newInstance(ApiService apiService) {
    return new WalletRepository(apiService);
  }
}
