/*
 * Shows a month calendar with multiple selection, stores the dates the user checks through
 * CycleViewModel, and marks days with a status taken from the view model. onViewCreated runs init,
 * observe and listener in that order, then asks the view model to post a quote, load the selected
 * dates and reset the cycle dates. LiveData observers then push the selected dates into the
 * calendar and per-day marks into CyclePainter. The safe LiveData switches the background, the
 * painter colour and the host activity's tab circle colour. A note box is loaded from and saved to
 * SPSingleton under a key built from today's date.
 */
package com.tallario.acycycle.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.necer.enumeration.CheckModel
import com.tallario.acycycle.R
import com.tallario.acycycle.databinding.FragmentCycleBinding
import com.tallario.acycycle.ui.activity.MainActivity
import com.tallario.acycycle.utils.Global
import com.tallario.acycycle.utils.SPSingleton
import com.tallario.acycycle.view.CyclePainter
import com.tallario.acycycle.viewModel.CycleViewModel
import dagger.hilt.android.AndroidEntryPoint
import org.joda.time.LocalDate
import java.util.HashMap

@AndroidEntryPoint
class CycleFragment : HiltFragment() {

    private lateinit var binding: FragmentCycleBinding
    private lateinit var mContext: Context
    private lateinit var mainActivity: MainActivity
    private lateinit var cyclePainter: CyclePainter

    /**
     * Counts multiple-change callbacks. The first one is only used for the title and the page
     * cache; from the second on, checked dates are passed to the view model.
     */
    private var firstJoin: Int = 0

    private val cycleViewModel: CycleViewModel by viewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // The safe observer calls mainActivity, so this fragment has to be hosted by MainActivity
        // or that lateinit is never set.
        if (context is MainActivity) mainActivity = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_cycle, container, false)
        binding.viewmodel = cycleViewModel
        // Lets the layout's bindings to viewmodel LiveData follow this fragment's lifecycle.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init must run first because the observers use the lateinit cyclePainter.
        init()
        observe()
        listener()
        cycleViewModel.postQuote()
        cycleViewModel.getSelectedList()
        cycleViewModel.resetCycleDatesList()

    }

    override fun onResume() {
        super.onResume()
        // Asks again on every resume, so status and selection changed elsewhere are shown again.
        cycleViewModel.getSafeStatus()
        cycleViewModel.getSelectedList()
    }

    /**
     * 初始化
     * --------------------------------------------------------------------------------------------
     */

    private fun init() {
        // 设置日历可多选
        binding.monthCalendar.setCheckMode(CheckModel.MULTIPLE)
        // 创建日历画笔
        cyclePainter = CyclePainter(requireContext(), binding.monthCalendar)
        // 读取备注信息
        val sp = SPSingleton.get()!!
        // The key is "diary_" plus today's yyyy-MM-dd; listener() saves under the same day.
        val diaryStr = sp.getString("diary_" + Global.getNowDate("yyyy-MM-dd"), "")
        // The text is set before listener() adds its TextWatcher, so loading the note does not
        // save it back.
        binding.edtOrderNoteText.setText(diaryStr)
    }

    /**
     * 通知
     * --------------------------------------------------------------------------------------------
     */

    private fun observe() {
        cycleViewModel.getSafeStatus()

        cycleViewModel.selectedList.observe(viewLifecycleOwner, Observer { list ->
            binding.monthCalendar.setCheckedDates(list)
        })

        cycleViewModel.cycleDatesList
            .observe(viewLifecycleOwner, Observer { list: List<Map<String, Any>> ->
                val map: MutableMap<LocalDate, String> = HashMap()
                for (date in list) {
                    val localDate = LocalDate(date["date"])
                    val status = if (date["stop"] as Int == 1) "停" else "服"
                    map[localDate] = status
                }
                cyclePainter.setStatusMap(map)
                // Set again after each update so the calendar gets the painter holding the new
                // map.
                binding.monthCalendar.calendarPainter = cyclePainter
            })
        binding.monthCalendar.setOnCalendarMultipleChangedListener { _, year, month, _, totalCheckedList, _ ->
            if (firstJoin != 0) {
                // totalCheckedList holds every checked date, not only the change, and the list is
                // read back at once so selectedList stays in step.
                cycleViewModel.selectDates(totalCheckedList)
                cycleViewModel.getSelectedList()
            }
            // 临时保存当前月的 dates
            Global.currPagerCheckedList = totalCheckedList
            // Year and month are joined with 年 and 月 in the form year年month月.
            binding.monthTitle.text = "$year" + "年" + "$month" + "月"
            firstJoin++
        }


        // True gives the green background and colours. False gives red, and the same pink is used
        // for both the painter and the tab circle.
        cycleViewModel.safe.observe(viewLifecycleOwner, Observer { isSafe ->
            if (isSafe) {
                binding.mainLayout.setBackgroundResource(R.drawable.shape_color_gradient_green)
                cyclePainter.setSelectedColor("#4DC35C")
                mainActivity.setTabbarCircleColor("#5cc666")
            } else {
                binding.mainLayout.setBackgroundResource(R.drawable.shape_color_gradient_red)
                cyclePainter.setSelectedColor("#FD739C")
                mainActivity.setTabbarCircleColor("#FD739C")
            }
            binding.monthCalendar.calendarPainter = cyclePainter
        })

    }


    /**
     * 监听
     * --------------------------------------------------------------------------------------------
     */
    private fun listener() {
        // 编辑框存储：存到打开时的那一天
        val day = Global.getNowDate("yyyy-MM-dd")
        binding.edtOrderNoteText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val sp = SPSingleton.get()!!
                // Each edit writes the whole text again, replacing the earlier value under the
                // same key.
                sp.putString("diary_" + day, s.toString())
            }
        })
    }


}
