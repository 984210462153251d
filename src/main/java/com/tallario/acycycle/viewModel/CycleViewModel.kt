/*
 * Holds screen state as LiveData, filled from IO coroutines through postValue. Selected dates are
 * kept in shared preferences under "datas" as a JSON array string. selectDates sorts and writes
 * them, may push the same string to the cloud, and then resetCycleDatesList reloads the cycle data
 * and the safe status. getSelectedList reads the stored list back.
 */
package com.tallario.acycycle.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alibaba.fastjson.JSONArray
import com.tallario.acycycle.repository.DataRepository
import com.tallario.acycycle.utils.Global
import com.tallario.acycycle.utils.SPSingleton

import java.util.ArrayList

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.joda.time.LocalDate

class CycleViewModel @Inject constructor(private val dataRepository: DataRepository): ViewModel() {

    val selectedList : MutableLiveData<List<String>> by lazy {
        MutableLiveData<List<String>>()
    }

    fun getSelectedList() {
        viewModelScope.launch(Dispatchers.IO) {
            val sp = SPSingleton.get()
            val datas = sp?.getString("datas", null)

            val result: MutableList<String> = ArrayList()
            // A missing or empty "datas" value, including the "" that selectDates writes when no
            // dates are chosen, posts an empty list.
            if (datas != null && datas.isNotEmpty()) {
                val jsonArray = JSONArray.parseArray(datas)
                for (json in jsonArray) {
                    result.add(json.toString())
                }
            }
            selectedList.postValue(result)
        }
    }

    val cycleDatesList : MutableLiveData<List<Map<String, Any>>> by lazy {
        MutableLiveData<List<Map<String, Any>>>()
    }

    val quote: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    val diary : MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    /**
     * This runs on the calling thread. postValue lets it publish from the IO coroutine in
     * resetCycleDatesList, after the cycle data has been posted.
     */
    fun getSafeStatus() {
        safe.postValue(dataRepository.getSafeStatus())
    }

    val safe : MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    fun postQuote() {
        viewModelScope.launch(Dispatchers.IO) {
            val q = dataRepository.getQuote()

            // Joins the quote's content, source and author, followed by a prompt saying that text
            // entered here applies only to today.
            val res = "  ${q.content} ——  ${q.from} ${q.author} \n\n 输入您想记录的文字，仅今日有效"
            quote.postValue(res)
        }
    }

    fun resetCycleDatesList() {
        viewModelScope.launch(Dispatchers.IO) {
            val userData = dataRepository.getUserCycleData()
            cycleDatesList.postValue(userData)
            getSafeStatus()
        }
    }

    fun selectDates(dates: MutableList<LocalDate>) {
        if (dates.isNotEmpty()) {
            // sort
            dates.sortWith { date1: LocalDate, date2: LocalDate -> date1.compareTo(date2) }

            // write in local
            val jsonArray = JSONArray()
            for (date in dates) {
                jsonArray.add(date.toString())
            }

            val sp = SPSingleton.get()!!
            sp.putString("datas", jsonArray.toJSONString())
            // The cloud update happens only when a token is present. It runs in its own coroutine,
            // with no ordering against the reload below.
            if (Global.token!=null) {
                selectDateUpdateCloud(jsonArray.toJSONString())
            }
        } else {
            val sp = SPSingleton.get()!!
            sp.putString("datas", "")
            if (Global.token!=null) {
                selectDateUpdateCloud("")
            }
        }
        // This runs in both branches, so observers refresh even after all dates are cleared.
        resetCycleDatesList()
    }

    fun selectDateUpdateCloud(datas: String) {
        viewModelScope.launch(Dispatchers.IO) {
            dataRepository.selectDateUpdateCloud(datas)
        }
    }

}
