/*
 * Builds SavedVideosViewModel instances for Dagger. create() wraps a VideoRepository provider, and
 * each get() takes a repository from it and passes it to newInstance, which calls the constructor.
 */
package com.example.dikdok.ui.content;

import com.example.dikdok.data.repository.VideoRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SavedVideosViewModel_Factory implements Factory<SavedVideosViewModel> {
  private final Provider<VideoRepository> repositoryProvider;

  private SavedVideosViewModel_Factory(Provider<VideoRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SavedVideosViewModel get() {
    // A new view model comes back on every call, even when the repository is shared.
    return newInstance(repositoryProvider.get());
  }

  public static SavedVideosViewModel_Factory create(Provider<VideoRepository> repositoryProvider) {
    return new SavedVideosViewModel_Factory(repositoryProvider);
  }

  public static SavedVideosViewModel newInstance(VideoRepository repository) {
    return new SavedVideosViewModel(repository);
  }
}
