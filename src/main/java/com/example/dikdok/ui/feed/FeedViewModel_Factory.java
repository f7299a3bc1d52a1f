/*
 * Builds FeedViewModel instances for Dagger from three providers given to create(): a
 * VideoRepository, a StoryRepository and a VideoExclusionManager. Each get() asks every provider
 * for a value and hands the three to newInstance, which invokes the constructor, so each call
 * yields a new view model. A caller can also use newInstance directly with ready-made dependencies
 * and skip the providers.
 */
package com.example.dikdok.ui.feed;

import com.example.dikdok.data.repository.StoryRepository;
import com.example.dikdok.data.repository.VideoRepository;
import com.example.dikdok.util.VideoExclusionManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FeedViewModel_Factory implements Factory<FeedViewModel> {
  private final Provider<VideoRepository> repositoryProvider;

  private final Provider<StoryRepository> storyRepositoryProvider;

  private final Provider<VideoExclusionManager> exclusionManagerProvider;

  private FeedViewModel_Factory(Provider<VideoRepository> repositoryProvider,
      Provider<StoryRepository> storyRepositoryProvider,
      Provider<VideoExclusionManager> exclusionManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.storyRepositoryProvider = storyRepositoryProvider;
    this.exclusionManagerProvider = exclusionManagerProvider;
  }

  @Override
  public FeedViewModel get() {
    // Java evaluates arguments left to right, so the providers are queried in constructor order:
    // videos, then stories, then exclusions.
    return newInstance(repositoryProvider.get(), storyRepositoryProvider.get(), exclusionManagerProvider.get());
  }

  public static FeedViewModel_Factory create(Provider<VideoRepository> repositoryProvider,
      Provider<StoryRepository> storyRepositoryProvider,
      Provider<VideoExclusionManager> exclusionManagerProvider) {
    return new FeedViewModel_Factory(repositoryProvider, storyRepositoryProvider, exclusionManagerProvider);
  }

  public static FeedViewModel newInstance(VideoRepository repository,
      StoryRepository storyRepository, VideoExclusionManager exclusionManager) {
    return new FeedViewModel(repository, storyRepository, exclusionManager);
  }
}
