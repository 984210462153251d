/*
 * Calls the owner producer on every invocation and returns that owner's ViewModelStore, so the
 * store follows whichever owner the producer returns.
 */
package com.tallario.acycycle.ui.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class SettingFragmentSpecialViewModelsDefault2(private val ownerProducer: ()->ViewModelStoreOwner) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
