/*
 * Builds UploadViewModel instances from an UploadRepository provider and an Application provider.
 * get() pulls one value from each provider and passes them to newInstance. newInstance calls the
 * constructor with the repository first and the application second. The private constructor leaves
 * create() as the only way to build a factory.
 */
package com.example.dikdok.ui.upload;

import android.app.Application;

import com.example.dikdok.data.repository.UploadRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UploadViewModel_Factory implements Factory<UploadViewModel> {
  private final Provider<UploadRepository> repositoryProvider;

  private final Provider<Application> applicationProvider;

  private UploadViewModel_Factory(Provider<UploadRepository> repositoryProvider,
      Provider<Application> applicationProvider) {
    this.repositoryProvider = repositoryProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UploadViewModel get() {
    // The argument order must match newInstance: the repository comes first, then the application.
    return newInstance(repositoryProvider.get(), applicationProvider.get());
  }

  public static UploadViewModel_Factory create(Provider<UploadRepository> repositoryProvider,
      Provider<Application> applicationProvider) {
    return new UploadViewModel_Factory(repositoryProvider, applicationProvider);
  }

  public static UploadViewModel newInstance(UploadRepository repository, Application application) {
    return new UploadViewModel(repository, application);
  }
}
