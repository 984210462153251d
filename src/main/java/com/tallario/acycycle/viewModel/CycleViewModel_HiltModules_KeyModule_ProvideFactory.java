/*
 * Supplies CycleViewModel's key string from KeyModule.provide(), passing it through
 * Preconditions.checkNotNullFromProvides, which throws if that method returns null; create()
 * returns one shared factory.
 */
package com.tallario.acycycle.viewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CycleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CycleViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CycleViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Loaded on the first create() call, so it holds the single factory instance.
   */
  private static final class InstanceHolder {
    private static final CycleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CycleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
