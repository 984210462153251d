/*
 * Gives fragments their view models without Hilt's generated code. HiltFragment hands `by
 * viewModels()` one shared factory, which finds the requested class by name in a fixed map and
 * builds it through its factory, each given a DataRepository provider. Only the home, cycle and
 * settings view models are known.
 */
package com.tallario.acycycle.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tallario.acycycle.repository.DataRepository_Factory
import com.tallario.acycycle.viewModel.CycleViewModel_Factory
import com.tallario.acycycle.viewModel.CycleViewModel_HiltModules_KeyModule_ProvideFactory
import com.tallario.acycycle.viewModel.HomeViewModel_Factory
import com.tallario.acycycle.viewModel.HomeViewModel_HiltModules
import com.tallario.acycycle.viewModel.SettingsViewModel_Factory
import com.tallario.acycycle.viewModel.SettingsViewModel_HiltModules
import javax.inject.Provider

/**
 * What Hilt generates above each @AndroidEntryPoint fragment: `by viewModels()` gets its view models
 * from HiltViewModelFactory.
 */
abstract class HiltFragment : Fragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory
}

/**
 * The view models by the keys their *_HiltModules give, each made by its committed factory.
 */
object HiltViewModelFactory : ViewModelProvider.Factory {
    /**
     * Keys are the class names the key modules return; create looks up modelClass.name, so each
     * key must match that name exactly.
     */
    private val providers: Map<String, Provider<out ViewModel>> = mapOf(
        HomeViewModel_HiltModules.KeyModule.provide() to HomeViewModel_Factory.create(DataRepository_Factory.create()),
        CycleViewModel_HiltModules_KeyModule_ProvideFactory.provide() to CycleViewModel_Factory.create(DataRepository_Factory.create()),
        SettingsViewModel_HiltModules.KeyModule.provide() to SettingsViewModel_Factory.create(DataRepository_Factory.create())
    )

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = providers.getValue(modelClass.name).get() as T
}
