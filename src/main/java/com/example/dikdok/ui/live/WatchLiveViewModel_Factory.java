/*
 * Builds WatchLiveViewModel instances for Dagger from three providers given to create(): a
 * LiveRepository, a VideoRepository and an ApiService. Each get() asks every provider for a value
 * and passes the three to newInstance, which calls the constructor, so each call yields a new view
 * model. A caller can also use newInstance directly with ready-made dependencies and skip the
 * providers.
 */
package com.example.dikdok.ui.live;

import com.example.dikdok.data.remote.ApiService;
import com.example.dikdok.data.repository.LiveRepository;
import com.example.dikdok.data.repository.VideoRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WatchLiveViewModel_Factory implements Factory<WatchLiveViewModel> {
  private final Provider<LiveRepository> liveRepositoryProvider;

  private final Provider<VideoRepository> videoRepositoryProvider;

  private final Provider<ApiService> apiServiceProvider;

  private WatchLiveViewModel_Factory(Provider<LiveRepository> liveRepositoryProvider,
      Provider<VideoRepository> videoRepositoryProvider, Provider<ApiService> apiServiceProvider) {
    this.liveRepositoryProvider = liveRepositoryProvider;
    this.videoRepositoryProvider = videoRepositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public WatchLiveViewModel get() {
    // Arguments are evaluated left to right, so the providers are queried in constructor order:
    // live, then video, then API service.
    return newInstance(liveRepositoryProvider.get(), videoRepositoryProvider.get(), apiServiceProvider.get());
  }

  public static WatchLiveViewModel_Factory create(
      Provider<LiveRepository> liveRepositoryProvider,
      Provider<VideoRepository> videoRepositoryProvider, Provider<ApiService> apiServiceProvider) {
    return new WatchLiveViewModel_Factory(liveRepositoryProvider, videoRepositoryProvider, apiServiceProvider);
  }

  public static WatchLiveViewModel newInstance(LiveRepository liveRepository,
      VideoRepository videoRepository, ApiService apiService) {
    return new WatchLiveViewModel(liveRepository, videoRepository, apiService);
  }
}
