/*
 * Supplies MessageRepository to Dagger: each get() call fetches an ApiService from the stored
 * provider and builds a new repository around it through newInstance.
 */
package com.example.dikdok.data.repository;

import com.example.dikdok.data.remote.ApiService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MessageRepository_Factory implements Factory<MessageRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private MessageRepository_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public MessageRepository get() {
    return newInstance(apiServiceProvider.get());
  }

  public static MessageRepository_Factory create(Provider<ApiService> apiServiceProvider) {
    return new MessageRepository_Factory(apiServiceProvider);
  }

  /**
   * newInstance lets callers supply an ApiService directly, building the repository without going
   * through the provider.
   */
  public static MessageRepository newInstance(ApiService apiService) {
    return new MessageRepository(apiService);
  }
}
