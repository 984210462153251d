/*
 * Exposes home-screen state from DataRepository as three LiveData values: a safe flag, a text
 * built from the continuity-day count, and whether today is finished. Submitting or unsubmitting
 * runs in viewModelScope, then re-reads all three values.
 */
package com.tallario.acycycle.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tallario.acycycle.repository.DataRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

class HomeViewModel @Inject constructor(
        private val dataRepository: DataRepository
) : ViewModel() {
    val safe: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val tipsText: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val todayFinished: MutableLiveData<Boolean> by lazy{ MutableLiveData<Boolean>()}

    /**
     * postValue may be called off the main thread; observers receive the value later on the main
     * thread.
     */
    fun getSafeStatus() {
        safe.postValue(dataRepository.getSafeStatus())
    }

    fun getContinuityDay() {
        // A repository count of 5 yields "连续5日".
        tipsText.postValue("连续${dataRepository.getContinuityDay()}日")
    }

    fun getTodayStatus() {
        todayFinished.postValue(dataRepository.getTodayStatus())
    }

    fun todaySubmit() {
        // The three refresh calls follow the repository call in the same coroutine, so they read
        // state only after it returns.
        viewModelScope.launch {
            dataRepository.todaySubmit();
            getSafeStatus()
            getContinuityDay()
            getTodayStatus()
        }
    }
    fun todayUnSubmit() {
        viewModelScope.launch {
            // Same refresh sequence as todaySubmit.
            dataRepository.todayUnSubmit();
            getSafeStatus()
            getContinuityDay()
            getTodayStatus()
        }
    }
}
