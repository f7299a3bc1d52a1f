/*
 * Exposes NetworkModule's provideCookieJar as a Dagger factory. Each get() call takes a Context
 * from the stored provider and delegates to the module singleton.
 */
package com.example.dikdok.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.CookieJar;

public final class NetworkModule_ProvideCookieJarFactory implements Factory<CookieJar> {
  private final Provider<Context> contextProvider;

  private NetworkModule_ProvideCookieJarFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CookieJar get() {
    return provideCookieJar(contextProvider.get());
  }

  public static NetworkModule_ProvideCookieJarFactory create(Provider<Context> contextProvider) {
    return new NetworkModule_ProvideCookieJarFactory(contextProvider);
  }

  public static CookieJar provideCookieJar(Context context) {
    // checkNotNullFromProvides throws if the module returns null. A null cookie jar therefore
    // fails here, at creation, instead of at the classes that consume it.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCookieJar(context));
  }
}
