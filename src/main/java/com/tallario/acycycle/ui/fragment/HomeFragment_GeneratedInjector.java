/*
 * Declares the single method that receives a HomeFragment for member injection.
 */
package com.tallario.acycycle.ui.fragment;

public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
