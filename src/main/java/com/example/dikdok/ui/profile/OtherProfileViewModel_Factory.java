/*
 * Builds OtherProfileViewModel instances from an AccountRepository provider and a VideoRepository
 * provider. create stores both providers. Every get() asks each provider for an object and
 * forwards the pair to newInstance, which invokes the constructor directly. Callers holding real
 * repositories can call newInstance without providers.
 */
package com.example.dikdok.ui.profile;

import com.example.dikdok.data.repository.AccountRepository;
import com.example.dikdok.data.repository.VideoRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OtherProfileViewModel_Factory implements Factory<OtherProfileViewModel> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<VideoRepository> videoRepositoryProvider;

  private OtherProfileViewModel_Factory(Provider<AccountRepository> accountRepositoryProvider,
      Provider<VideoRepository> videoRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.videoRepositoryProvider = videoRepositoryProvider;
  }

  @Override
  public OtherProfileViewModel get() {
    // The arguments follow the constructor's parameter order, account then video. An exception
    // from either provider reaches the caller and no view model is built.
    return newInstance(accountRepositoryProvider.get(), videoRepositoryProvider.get());
  }

  public static OtherProfileViewModel_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<VideoRepository> videoRepositoryProvider) {
    return new OtherProfileViewModel_Factory(accountRepositoryProvider, videoRepositoryProvider);
  }

  public static OtherProfileViewModel newInstance(AccountRepository accountRepository,
      VideoRepository videoRepository) {
    return new OtherProfileViewModel(accountRepository, videoRepository);
  }
}
