/*
 * Builds CycleViewModel instances, each wired to a DataRepository pulled from an injected
 * Provider; get() fetches the repository and then calls newInstance(), which invokes the
 * constructor.
 */
package com.tallario.acycycle.viewModel;

import com.tallario.acycycle.repository.DataRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CycleViewModel_Factory implements Factory<CycleViewModel> {
  private final Provider<DataRepository> dataRepositoryProvider;

  public CycleViewModel_Factory(Provider<DataRepository> dataRepositoryProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  /**
   * Gives a new view model on every call; the provider decides whether the repository behind it is
   * shared.
   */
  @Override
  public CycleViewModel get() {
    return newInstance(dataRepositoryProvider.get());
  }

  public static CycleViewModel_Factory create(Provider<DataRepository> dataRepositoryProvider) {
    return new CycleViewModel_Factory(dataRepositoryProvider);
  }

  public static CycleViewModel newInstance(DataRepository dataRepository) {
    return new CycleViewModel(dataRepository);
  }
}
