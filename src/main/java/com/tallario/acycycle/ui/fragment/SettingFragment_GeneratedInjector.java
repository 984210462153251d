/*
 * Declares the single method that receives a SettingFragment for member injection.
 */
package com.tallario.acycycle.ui.fragment;

public interface SettingFragment_GeneratedInjector {
  void injectSettingFragment(SettingFragment settingFragment);
}
