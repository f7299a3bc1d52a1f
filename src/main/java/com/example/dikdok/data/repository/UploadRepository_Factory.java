/*
 * Supplies UploadRepository to Dagger: each get() call reads an ApiService from the provider saved
 * by create and passes it to newInstance for a new repository.
 */
package com.example.dikdok.data.repository;

import com.example.dikdok.data.remote.ApiService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UploadRepository_Factory implements Factory<UploadRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private UploadRepository_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public UploadRepository get() {
    return newInstance(apiServiceProvider.get());
  }

  /**
   * create only captures the provider, and resolution of the ApiService waits until get() runs.
   */
  public static UploadRepository_Factory create(Provider<ApiService> apiServiceProvider) {
    return new UploadRepository_Factory(apiServiceProvider);
  }

  public static UploadRepository newInstance(ApiService apiService) {
    return new UploadRepository(apiService);
  }
}
