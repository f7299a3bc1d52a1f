/*
 * Builds VideoDetailViewModel instances from three providers: a VideoRepository, an
 * AccountRepository and a VideoExclusionManager. Each get() call pulls one value from every
 * provider and passes them in that order to newInstance. newInstance forwards them unchanged to
 * the constructor. Because the constructor is private, create() is the only way to obtain a
 * factory.
 */
package com.example.dikdok.ui.video;

import com.example.dikdok.data.repository.AccountRepository;
import com.example.dikdok.data.repository.VideoRepository;
import com.example.dikdok.util.VideoExclusionManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VideoDetailViewModel_Factory implements Factory<VideoDetailViewModel> {
  private final Provider<VideoRepository> repositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<VideoExclusionManager> exclusionManagerProvider;

  private VideoDetailViewModel_Factory(Provider<VideoRepository> repositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<VideoExclusionManager> exclusionManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.exclusionManagerProvider = exclusionManagerProvider;
  }

  @Override
  public VideoDetailViewModel get() {
    // The three providers are read on every call, in constructor order, so every new view model
    // receives whatever each provider returns at that moment.
    return newInstance(repositoryProvider.get(), accountRepositoryProvider.get(), exclusionManagerProvider.get());
  }

  /**
   * Any change to the view model's constructor parameters must be mirrored here, in the fields and
   * in newInstance.
   */
  public static VideoDetailViewModel_Factory create(Provider<VideoRepository> repositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<VideoExclusionManager> exclusionManagerProvider) {
    return new VideoDetailViewModel_Factory(repositoryProvider, accountRepositoryProvider, exclusionManagerProvider);
  }

  public static VideoDetailViewModel newInstance(VideoRepository repository,
      AccountRepository accountRepository, VideoExclusionManager exclusionManager) {
    return new VideoDetailViewModel(repository, accountRepository, exclusionManager);
  }
}
