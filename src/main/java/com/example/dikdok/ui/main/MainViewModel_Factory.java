/*
 * Builds MainViewModel instances by taking one object from each of five providers and passing them
 * to the view model's constructor. create stores the providers once. Each get() call asks every
 * provider again, so whether two view models share a repository depends on how those providers
 * were bound, not on this class. newInstance builds a view model from objects already in hand, and
 * get() also goes through it.
 */
package com.example.dikdok.ui.main;

import com.example.dikdok.data.local.PreferenceManager;
import com.example.dikdok.data.repository.AccountRepository;
import com.example.dikdok.data.repository.AuthRepository;
import com.example.dikdok.data.repository.MessageRepository;
import com.example.dikdok.data.repository.VideoRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<VideoRepository> videoRepositoryProvider;

  private final Provider<MessageRepository> messageRepositoryProvider;

  private final Provider<PreferenceManager> preferenceManagerProvider;

  /**
   * Private, so instances come only through create, which keeps the provider set fixed for the
   * factory's lifetime.
   */
  private MainViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<VideoRepository> videoRepositoryProvider,
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<PreferenceManager> preferenceManagerProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.videoRepositoryProvider = videoRepositoryProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  @Override
  public MainViewModel get() {
    // Providers are asked in constructor argument order: auth, account, video, message,
    // preferences. If one throws, the later providers are never asked and no view model is built.
    return newInstance(authRepositoryProvider.get(), accountRepositoryProvider.get(), videoRepositoryProvider.get(), messageRepositoryProvider.get(), preferenceManagerProvider.get());
  }

  public static MainViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<VideoRepository> videoRepositoryProvider,
      Provider<MessageRepository> messageRepositoryProvider,
      Provider<PreferenceManager> preferenceManagerProvider) {
    return new MainViewModel_Factory(authRepositoryProvider, accountRepositoryProvider, videoRepositoryProvider, messageRepositoryProvider, preferenceManagerProvider);
  }

  public static MainViewModel newInstance(AuthRepository authRepository,
      AccountRepository accountRepository, VideoRepository videoRepository,
      MessageRepository messageRepository, PreferenceManager preferenceManager) {
    return new MainViewModel(authRepository, accountRepository, videoRepository, messageRepository, preferenceManager);
  }
}
