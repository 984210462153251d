/*
 * Registers HomeViewModel through two Dagger modules: BindsModule adds it to a ViewModel map under
 * its class-name string, and KeyModule adds that same string to a string set.
 */
package com.tallario.acycycle.viewModel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HomeViewModel_HiltModules {
  private HomeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must match the string returned by KeyModule.provide(); update both if the class is
     * renamed or moved.
     */
    @Binds
    @IntoMap
    @StringKey("com.tallario.acycycle.viewModel.HomeViewModel")
    public abstract ViewModel binds(HomeViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.tallario.acycycle.viewModel.HomeViewModel";
    }
  }
}
