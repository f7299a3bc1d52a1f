/*
 * Builds SearchViewModel instances for dependency injection. The factory stores two providers, and
 * each get() call takes a SearchRepository and an AccountRepository from them and hands both to
 * newInstance, which runs the constructor. The constructor is private, so create() is the only way
 * to obtain a factory.
 */
package com.example.dikdok.ui.search;

import com.example.dikdok.data.repository.AccountRepository;
import com.example.dikdok.data.repository.SearchRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<SearchRepository> repositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private SearchViewModel_Factory(Provider<SearchRepository> repositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public SearchViewModel get() {
    // Both providers are queried again on every call, and the factory keeps no view model of its
    // own.
    return newInstance(repositoryProvider.get(), accountRepositoryProvider.get());
  }

  public static SearchViewModel_Factory create(Provider<SearchRepository> repositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    return new SearchViewModel_Factory(repositoryProvider, accountRepositoryProvider);
  }

  public static SearchViewModel newInstance(SearchRepository repository,
      AccountRepository accountRepository) {
    return new SearchViewModel(repository, accountRepository);
  }
}
