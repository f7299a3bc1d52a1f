/*
 * Supplies SearchRepository to Dagger: get() resolves an ApiService from the provider given to
 * create and passes it to newInstance, so each call returns a new repository.
 */
package com.example.dikdok.data.repository;

import com.example.dikdok.data.remote.ApiService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SearchRepository_Factory implements Factory<SearchRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private SearchRepository_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public SearchRepository get() {
    return newInstance(apiServiceProvider.get());
  }

  /**
   * No ApiService is requested here, and the provider is read only when get() runs.
   */
  public static SearchRepository_Factory create(Provider<ApiService> apiServiceProvider) {
    return new SearchRepository_Factory(apiServiceProvider);
  }

  public static SearchRepository newInstance(ApiService apiService) {
    return new SearchRepository(apiService);
  }
}
