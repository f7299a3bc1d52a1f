/*
 * Supplies AuthRepository to Dagger from three providers: ApiService, PreferenceManager and
 * CookieJar. create stores the providers, and each get() call resolves all three before passing
 * them to newInstance.
 */
package com.example.dikdok.data.repository;

import com.example.dikdok.data.local.PreferenceManager;
import com.example.dikdok.data.remote.ApiService;

import dagger.internal.Factory;
import dagger.internal.Provider;

import okhttp3.CookieJar;

public final class AuthRepository_Factory implements Factory<AuthRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<PreferenceManager> preferenceManagerProvider;

  private final Provider<CookieJar> cookieJarProvider;

  private AuthRepository_Factory(Provider<ApiService> apiServiceProvider,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<CookieJar> cookieJarProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
    this.cookieJarProvider = cookieJarProvider;
  }

  @Override
  public AuthRepository get() {
    // Each get() call resolves the three providers in constructor order. The repository receives
    // whatever instances those providers return at that moment.
    return newInstance(apiServiceProvider.get(), preferenceManagerProvider.get(), cookieJarProvider.get());
  }

  public static AuthRepository_Factory create(Provider<ApiService> apiServiceProvider,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<CookieJar> cookieJarProvider) {
    return new AuthRepository_Factory(apiServiceProvider, preferenceManagerProvider, cookieJarProvider);
  }

  /**
   * newInstance builds the repository directly from ready dependencies without using any provider.
   * Its parameter order must match the AuthRepository constructor, or the arguments would be
   * swapped or fail to compile.
   */
  public static AuthRepository newInstance(ApiService apiService,
      PreferenceManager preferenceManager, CookieJar cookieJar) {
    return new AuthRepository(apiService, preferenceManager, cookieJar);
  }
}
