/*
 * Builds CommentsViewModel instances from a single VideoRepository provider. get() draws the
 * repository and passes it to newInstance, which calls the constructor. create() wraps the
 * provider, since the constructor is private.
 */
package com.example.dikdok.ui.video;

import com.example.dikdok.data.repository.VideoRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CommentsViewModel_Factory implements Factory<CommentsViewModel> {
  private final Provider<VideoRepository> repositoryProvider;

  private CommentsViewModel_Factory(Provider<VideoRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CommentsViewModel get() {
    // The repository is fetched anew each time a view model is built.
    return newInstance(repositoryProvider.get());
  }

  public static CommentsViewModel_Factory create(Provider<VideoRepository> repositoryProvider) {
    return new CommentsViewModel_Factory(repositoryProvider);
  }

  public static CommentsViewModel newInstance(VideoRepository repository) {
    return new CommentsViewModel(repository);
  }
}
