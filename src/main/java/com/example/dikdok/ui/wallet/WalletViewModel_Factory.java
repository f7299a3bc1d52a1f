/*
 * Supplies WalletViewModel instances to Dagger. get() pulls a WalletRepository from the stored
 * provider on every call and passes it to newInstance, so each get() builds a new view model.
 */
package com.example.dikdok.ui.wallet;

import com.example.dikdok.data.repository.WalletRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WalletViewModel_Factory implements Factory<WalletViewModel> {
  private final Provider<WalletRepository> walletRepositoryProvider;

  private WalletViewModel_Factory(Provider<WalletRepository> walletRepositoryProvider) {
    this.walletRepositoryProvider = walletRepositoryProvider;
  }

  @Override
  public WalletViewModel get() {
    // The repository is fetched when get() runs, not when the factory is built, so the repository
    // binding's scope decides whether view models share one instance.
    return newInstance(walletRepositoryProvider.get());
  }

  public static WalletViewModel_Factory create(
      Provider<WalletRepository> walletRepositoryProvider) {
    return new WalletViewModel_Factory(walletRepositoryProvider);
  }

  public static WalletViewModel newInstance(WalletRepository walletRepository) {
    return new WalletViewModel(walletRepository);
  }
}
