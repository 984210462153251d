/*
 * Declares the single method that receives a CycleFragment for member injection.
 */
package com.tallario.acycycle.ui.fragment;

public interface CycleFragment_GeneratedInjector {
  void injectCycleFragment(CycleFragment cycleFragment);
}
