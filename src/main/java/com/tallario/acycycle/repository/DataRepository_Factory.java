/*
 * Supplies DataRepository objects for injection: get() delegates to newInstance(), so each call
 * builds a fresh repository, while create() returns one shared factory.
 */
package com.tallario.acycycle.repository;

import dagger.internal.Factory;

public final class DataRepository_Factory implements Factory<DataRepository> {
  @Override
  public DataRepository get() {
    return newInstance();
  }

  public static DataRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DataRepository newInstance() {
    return new DataRepository();
  }

  /**
   * Loaded on the first create() call, so it holds the single factory instance.
   */
  private static final class InstanceHolder {
    private static final DataRepository_Factory INSTANCE = new DataRepository_Factory();
  }
}
