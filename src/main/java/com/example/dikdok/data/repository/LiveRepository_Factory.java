/*
 * Supplies LiveRepository to Dagger by resolving an ApiService from the held provider in get() and
 * passing it to newInstance, which calls the constructor once per call.
 */
package com.example.dikdok.data.repository;

import com.example.dikdok.data.remote.ApiService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LiveRepository_Factory implements Factory<LiveRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private LiveRepository_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public LiveRepository get() {
    return newInstance(apiServiceProvider.get());
  }

  /**
   * create only stores the provider, and the ApiService is not fetched until get() runs.
   */
  public static LiveRepository_Factory create(Provider<ApiService> apiServiceProvider) {
    return new LiveRepository_Factory(apiServiceProvider);
  }

  public static LiveRepository newInstance(ApiService apiService) {
    return new LiveRepository(apiService);
  }
}
