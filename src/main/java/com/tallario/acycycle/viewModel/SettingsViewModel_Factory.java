/*
 * Builds SettingsViewModel instances, each wired to a DataRepository pulled from an injected
 * Provider; get() fetches the repository and then calls newInstance(), which invokes the
 * constructor.
 */
package com.tallario.acycycle.viewModel;

import com.tallario.acycycle.repository.DataRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<DataRepository> dataRepositoryProvider;

  public SettingsViewModel_Factory(Provider<DataRepository> dataRepositoryProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  /**
   * Gives a new view model on every call; the provider decides whether the repository behind it is
   * shared.
   */
  @Override
  public SettingsViewModel get() {
    return newInstance(dataRepositoryProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<DataRepository> dataRepositoryProvider) {
    return new SettingsViewModel_Factory(dataRepositoryProvider);
  }

  public static SettingsViewModel newInstance(DataRepository dataRepository) {
    return new SettingsViewModel(dataRepository);
  }
}
