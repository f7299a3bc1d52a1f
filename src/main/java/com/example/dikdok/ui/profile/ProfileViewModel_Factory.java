/*
 * Builds ProfileViewModel instances from three providers: account, video and auth repositories.
 * create fixes the providers at construction. Every get() requests one object from each and passes
 * them to newInstance. Unlike the main view model's factory, auth comes last here, matching this
 * constructor's parameter order.
 */
package com.example.dikdok.ui.profile;

import com.example.dikdok.data.repository.AccountRepository;
import com.example.dikdok.data.repository.AuthRepository;
import com.example.dikdok.data.repository.VideoRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<VideoRepository> videoRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private ProfileViewModel_Factory(Provider<AccountRepository> accountRepositoryProvider,
      Provider<VideoRepository> videoRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.videoRepositoryProvider = videoRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Calls run left to right, account, then video, then auth. A failure in an earlier provider
    // means the later ones are never called.
    return newInstance(accountRepositoryProvider.get(), videoRepositoryProvider.get(), authRepositoryProvider.get());
  }

  public static ProfileViewModel_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<VideoRepository> videoRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    return new ProfileViewModel_Factory(accountRepositoryProvider, videoRepositoryProvider, authRepositoryProvider);
  }

  public static ProfileViewModel newInstance(AccountRepository accountRepository,
      VideoRepository videoRepository, AuthRepository authRepository) {
    // Swapping two arguments would not compile, because each parameter has a distinct repository
    // type. That keeps the argument order tied to the constructor.
    return new ProfileViewModel(accountRepository, videoRepository, authRepository);
  }
}
