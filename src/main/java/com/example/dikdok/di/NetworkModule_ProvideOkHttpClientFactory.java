/*
 * Exposes NetworkModule's provideOkHttpClient as a Dagger factory. Each get() call resolves a
 * logging interceptor and a cookie jar from its two providers and hands both to the module
 * singleton. The client is configured with whatever cookie jar the CookieJar provider yields,
 * which also feeds AuthRepository_Factory.
 */
package com.example.dikdok.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<CookieJar> cookieJarProvider;

  private NetworkModule_ProvideOkHttpClientFactory(
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<CookieJar> cookieJarProvider) {
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.cookieJarProvider = cookieJarProvider;
  }

  @Override
  public OkHttpClient get() {
    // The interceptor is resolved before the cookie jar, matching the parameter order of
    // provideOkHttpClient.
    return provideOkHttpClient(loggingInterceptorProvider.get(), cookieJarProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<CookieJar> cookieJarProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(loggingInterceptorProvider, cookieJarProvider);
  }

  public static OkHttpClient provideOkHttpClient(HttpLoggingInterceptor loggingInterceptor,
      CookieJar cookieJar) {
    // If the module returns no client, checkNotNullFromProvides throws rather than passing null
    // into the dependency graph.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(loggingInterceptor, cookieJar));
  }
}
