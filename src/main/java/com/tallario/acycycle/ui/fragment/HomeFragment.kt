/*
 * Shows the home screen, which switches between two full sets of images, label text and colors
 * depending on the view model's safe flag, and offers a daily check-in button. The view model
 * reloads its status whenever the fragment resumes. LiveData observers then repaint the views and
 * ask the host MainActivity to recolor its tab bar. The button asks for confirmation in a dialog,
 * then submits or cancels today's check-in according to the current todayFinished value. The
 * fragment must be hosted by MainActivity, because both the observers and the listeners use
 * mainActivity.
 */
package com.tallario.acycycle.ui.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.tallario.acycycle.R
import com.tallario.acycycle.databinding.FragmentHomeBinding
import com.tallario.acycycle.ui.activity.MainActivity
import com.tallario.acycycle.viewModel.HomeViewModel
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HomeFragment : HiltFragment() {

    private lateinit var binding: FragmentHomeBinding
    private val homeViewModel : HomeViewModel by viewModels()
    private var mContext: Context? = null

    /**
     * Assigned only when the host is MainActivity; any other host leaves it uninitialized, so the
     * first safe update or tab click would throw.
     */
    private lateinit var mainActivity: MainActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        if (context is MainActivity) {
            mainActivity = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false)
        binding.viewmodel = homeViewModel
        // Lets expressions in the layout that read LiveData from the view model refresh on their
        // own.
        binding.lifecycleOwner = this

        return binding.root
    }

    /**
     * Reloads all three statuses each time the screen comes back to the foreground, so check-ins
     * made elsewhere are reflected.
     */
    override fun onResume() {
        super.onResume()
        homeViewModel.getSafeStatus()
        homeViewModel.getContinuityDay()
        homeViewModel.getTodayStatus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers use viewLifecycleOwner, so they stop when the view is destroyed and never
        // touch a stale binding.
        observe()
        listener()
        homeViewModel.getSafeStatus()
    }

    fun observe(){
        homeViewModel.safe.observe(viewLifecycleOwner){
            // True selects the green resource set and the safe-day label; false selects the red
            // set, and the tab bar color follows the same choice.
            if (it){
                binding.homeTopBg.setBackgroundResource(R.mipmap.green_home_top_bg)
                binding.homeBottomBg.setBackgroundResource(R.mipmap.green_home_bottom_bg)
                binding.cycleImage.setImageResource(R.mipmap.green_center_circle)
                binding.shieldImage.setImageResource(R.mipmap.green_shield)
                binding.statusTipsText.text = "安全日"
                binding.statusTipsText.setTextColor(Color.parseColor("#4DC35C"))
                binding.floatPill.setImageResource(R.mipmap.green_float_pill)
                binding.submitBtn.setBackgroundResource(R.mipmap.green_btn)
                mainActivity.setTabbarCircleColor("#5cc666")
            } else {
                binding.homeTopBg.setBackgroundResource(R.mipmap.red_home_top_bg)
                binding.homeBottomBg.setBackgroundResource(R.mipmap.red_home_bottom_bg)
                binding.cycleImage.setImageResource(R.mipmap.red_center_circle)
                binding.shieldImage.setImageResource(R.mipmap.red_shield)
                binding.statusTipsText.text = "危险日"
                binding.statusTipsText.setTextColor(Color.parseColor("#FD739C"))
                binding.floatPill.setImageResource(R.mipmap.red_float_pill)
                binding.submitBtn.setBackgroundResource(R.mipmap.red_btn)
                mainActivity.setTabbarCircleColor("#FD739C")
            }
        }
        homeViewModel.todayFinished.observe(viewLifecycleOwner){
            if (it) {
                binding.submitBtn.text = "取消今日打卡"
            } else {
                binding.submitBtn.text = "打卡"
            }
        }
    }

    fun listener(){
        binding.submitBtn.setOnClickListener {
            // While todayFinished is still null, the dialog shows empty content and confirming
            // does nothing.
            val text = when(homeViewModel.todayFinished.value){
                true -> "确定要取消今日服药的打卡吗？"
                false -> "确定今日已服药了吗？"
                null -> ""
            }
            MaterialDialog.Builder(requireContext())
                .content(text)
                .positiveText("确定")
                .negativeText("取消")
                .onPositive { _: MaterialDialog, _: DialogAction ->
                    when(homeViewModel.todayFinished.value){
                        true -> homeViewModel.todayUnSubmit()
                        false -> homeViewModel.todaySubmit()
                        null -> {}
                    }
                }
                .show()
        }
        binding.showCycleBtn.setOnClickListener {
            mainActivity.switchTabbar(1, true)
        }
    }
}
