/*
 * Builds MessagesViewModel instances by taking a MessageRepository from its one provider on every
 * get() and passing it to the constructor. Since the constructor is private, create is the only
 * way to get a factory. newInstance builds a view model directly from an existing repository.
 */
package com.example.dikdok.ui.messages;

import com.example.dikdok.data.repository.MessageRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MessagesViewModel_Factory implements Factory<MessagesViewModel> {
  private final Provider<MessageRepository> repositoryProvider;

  private MessagesViewModel_Factory(Provider<MessageRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MessagesViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static MessagesViewModel_Factory create(
      Provider<MessageRepository> repositoryProvider) {
    return new MessagesViewModel_Factory(repositoryProvider);
  }

  public static MessagesViewModel newInstance(MessageRepository repository) {
    return new MessagesViewModel(repository);
  }
}
