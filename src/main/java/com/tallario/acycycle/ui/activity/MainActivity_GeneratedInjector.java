/*
 * Declares the single method that receives a MainActivity for member injection.
 */
package com.tallario.acycycle.ui.activity;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
