/*
 * Supplies StoryRepository to Dagger by taking an ApiService from the stored provider on every
 * get() call and constructing the repository through newInstance.
 */
package com.example.dikdok.data.repository;

import com.example.dikdok.data.remote.ApiService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StoryRepository_Factory implements Factory<StoryRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private StoryRepository_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public StoryRepository get() {
    return newInstance(apiServiceProvider.get());
  }

  public static StoryRepository_Factory create(Provider<ApiService> apiServiceProvider) {
    return new StoryRepository_Factory(apiServiceProvider);
  }

  /**
   * newInstance builds the repository from an already available ApiService without touching any
   * provider.
   */
  public static StoryRepository newInstance(ApiService apiService) {
    return new StoryRepository(apiService);
  }
}
