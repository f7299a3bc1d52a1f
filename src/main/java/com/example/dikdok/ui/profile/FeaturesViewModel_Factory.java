/*
 * Creates FeaturesViewModel instances from an AccountRepository provider and a VideoRepository
 * provider. create captures both providers in the private constructor. Each get() fetches fresh
 * objects from them and hands them to newInstance, which calls the two-argument constructor.
 */
package com.example.dikdok.ui.profile;

import com.example.dikdok.data.repository.AccountRepository;
import com.example.dikdok.data.repository.VideoRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FeaturesViewModel_Factory implements Factory<FeaturesViewModel> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<VideoRepository> videoRepositoryProvider;

  private FeaturesViewModel_Factory(Provider<AccountRepository> accountRepositoryProvider,
      Provider<VideoRepository> videoRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.videoRepositoryProvider = videoRepositoryProvider;
  }

  @Override
  public FeaturesViewModel get() {
    // Account comes before video to match the constructor's parameter order. If the account
    // provider fails, the video provider is never called.
    return newInstance(accountRepositoryProvider.get(), videoRepositoryProvider.get());
  }

  public static FeaturesViewModel_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<VideoRepository> videoRepositoryProvider) {
    return new FeaturesViewModel_Factory(accountRepositoryProvider, videoRepositoryProvider);
  }

  public static FeaturesViewModel newInstance(AccountRepository accountRepository,
      VideoRepository videoRepository) {
    return new FeaturesViewModel(accountRepository, videoRepository);
  }
}
