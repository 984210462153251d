/*
 * Builds HomeViewModel instances, each wired to a DataRepository pulled from an injected Provider;
 * get() fetches the repository and then calls newInstance(), which invokes the constructor.
 */
package com.tallario.acycycle.viewModel;

import com.tallario.acycycle.repository.DataRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<DataRepository> dataRepositoryProvider;

  public HomeViewModel_Factory(Provider<DataRepository> dataRepositoryProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  /**
   * Gives a new view model on every call; the provider decides whether the repository behind it is
   * shared.
   */
  @Override
  public HomeViewModel get() {
    return newInstance(dataRepositoryProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<DataRepository> dataRepositoryProvider) {
    return new HomeViewModel_Factory(dataRepositoryProvider);
  }

  public static HomeViewModel newInstance(DataRepository dataRepository) {
    return new HomeViewModel(dataRepository);
  }
}
