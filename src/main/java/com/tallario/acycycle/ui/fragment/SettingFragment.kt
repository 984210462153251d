/*
 * Shows the app's settings screen as one list of menu rows and handles what each row opens:
 * phone-number login through the verification SDK, pickers that edit the cycle configuration, web
 * pages, sharing, account deletion and logout. Data flows from SettingsViewModel LiveData into
 * observers that rebuild the list, recolor the top bar and the activity's tab bar, or hide the
 * loading state. Row clicks are handled by callbacks built with this fragment as their argument,
 * so they can call this class's public methods. onViewCreated must run before any of the login or
 * picker methods, because it assigns the display and registers the observers they depend on.
 */
package com.tallario.acycycle.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import com.drake.brv.utils.BRV
import com.drake.brv.utils.linear
import com.drake.brv.utils.setDifferModels
import com.drake.brv.utils.setModels
import com.drake.brv.utils.setup
import com.drake.logcat.LogCat
import com.drake.net.utils.scopeNetLife
import com.tallario.acycycle.App
import com.tallario.acycycle.R
import com.tallario.acycycle.databinding.FragmentSettingsBinding
import com.tallario.acycycle.model.rv.FooterModel
import com.tallario.acycycle.model.rv.HeaderModel
import com.tallario.acycycle.model.rv.MenuCenterItemModel
import com.tallario.acycycle.model.rv.MenuItemModel
import com.tallario.acycycle.model.rv.SectionModel
import com.tallario.acycycle.ui.activity.MainActivity
import com.tallario.acycycle.ui.activity.PrivateWebViewActivity
import com.tallario.acycycle.ui.activity.TxcH5Activity
import com.tallario.acycycle.utils.Global
import com.tallario.acycycle.utils.jverification.CustomDialogUI
import com.tallario.acycycle.viewModel.SettingsViewModel
import com.xuexiang.xui.utils.WidgetUtils
import com.xuexiang.xui.widget.dialog.LoadingDialog
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SettingFragment : HiltFragment() {
    private lateinit var binding: FragmentSettingsBinding

    val settingsViewModel by viewModels<SettingsViewModel>()

    var mLoadingDialog: LoadingDialog? = null

    /**
     * Only assigned when the hosting context is a MainActivity; the safe observer reads it without
     * a check, so hosting this fragment elsewhere throws UninitializedPropertyAccessException on
     * the first safe value.
     */
    private lateinit var mainActivity: MainActivity
    /**
     * Set in onViewCreated and read by JVerificationLogin to size the portrait login dialog.
     */
    private lateinit var display: Display

    private lateinit var mContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        if (context is MainActivity) {
            mainActivity = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered and the first user, config and safe-status loads are requested
        // before the list adapter exists. initRv then fills the list straight away, and later
        // LiveData values replace those rows through the differ.
        onViewModel()
        // Global setting on BRV, assigned before setup so this adapter binds models through
        // variable id 1.
        BRV.modelId = 1

        initRv()

        // Kept for JVerificationLogin, so that method must not run before this point.
        display = activity?.windowManager?.defaultDisplay!!

    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground. On first display it follows the call made in
        // onViewModel, so the safe status is requested twice.
        settingsViewModel.getSafeStatus()
    }


    /**
     * Registers one layout per model type and the click targets for checkbox, avatar and menu
     * rows, then sets the first rows. It chooses the logged-in menu when Global.userModel is
     * non-null.
     */
    private fun initRv() {
        binding.rv.linear().setup {
            // The differ callback is what lets the later setDifferModels calls in the observers
            // update only the rows that changed.
            setItemDifferCallback(itemDifferCallback())
            addType<HeaderModel>(R.layout.rv_item_multi_type_header)
            addType<FooterModel>(R.layout.rv_item_multi_type_footer)
            addType<SectionModel>(R.layout.rv_item_multi_type_section)
            addType<MenuItemModel>(R.layout.rv_item_multi_type_menu_item)
            addType<MenuCenterItemModel>(R.layout.rv_item_multi_type_menu_center_item)
            //点击事件
            onBind(itemBindCallback())
            onClick(R.id.checkbox, checkboxClick(this@SettingFragment))
            onClick(R.id.default_avatar, defaultAvatarClick(this@SettingFragment))
            onClick(R.id.menu_item, menuItemClick(this@SettingFragment))
            onClick(R.id.menu_center_item, menuCenterItemClick(this@SettingFragment))


        }
        if (Global.userModel == null) {
            binding.rv.setModels(settingsViewModel.getMenu())
        } else {
            binding.rv.setModels(settingsViewModel.getLoginedMenu())
        }
    }

    /**
     * Marks loading in the view model, applies the custom auth-page layouts, then opens the SDK
     * login page. The result callback handles the outcome and the event listener clears the
     * loading state when the page reports event 1.
     */
    fun JVerificationLogin() {
        settingsViewModel.showLoading()
        settingsViewModel.loginLoading.value = true

        val portraitConfig: JVerifyUIConfig =
            CustomDialogUI.getDialogPortraitConfig(display,requireContext())
        val landscapeConfig: JVerifyUIConfig =
            CustomDialogUI.getDialogLandscapeConfig(requireContext())
        JVerificationInterface.setCustomUIWithConfig(portraitConfig, landscapeConfig)


        JVerificationInterface.loginAuth(mContext,
            false,
            { code, msg, operator ->
                Log.e("TAG", "onResult: code=$code,operator=$operator")
                when (code) {
                    6000 -> {
                        settingsViewModel.login(msg)
                    }
                    6002 -> {
                    }
                    else -> {
                        Log.e("TAG", "onResult: loginError")
                        toFailedShow(code, msg)
                        settingsViewModel.hideLoading()
                    }
                }
                // Reached after every result code, including 6000 and 6002, so the auth page is
                // closed whatever the outcome.
                JVerificationInterface.dismissLoginAuthActivity()
            }, object : AuthPageEventListener() {
                override fun onEvent(cmd: Int, msg: String) {
                    LogCat.e("[onEvent]. [$cmd]message=$msg")
                    when (cmd) {
                        // Loading is hidden here only when loginLoading is true and
                        // loginPostLoading is false or still null. If the post-login request has
                        // set loginPostLoading to true, its own flow has to clear the loading
                        // state.
                        1 -> {
                            settingsViewModel.loginLoading.value?.let {
                                if (it) {
                                    settingsViewModel.loginPostLoading.value?.let {//当前处于loading中
                                        if (!it) {
                                            settingsViewModel.hideLoading()
                                        }
                                    } ?: run {
                                        settingsViewModel.hideLoading()
                                    }
                                }
                            }

                    }
                }
            }
        })


    }

    //弹出错误信息
    private fun toFailedShow(code: Int, msg: String) {
        var msg = msg
        when (code) {
            6001 -> {
                msg = "获取loginToken失败"
            }
            6006 -> {
                msg = "预取号结果超时，需要重新预取号"
            }
            2003 -> {
                msg = "网络连接不通"
            }
            2005 -> {
                msg = "请求超时"
            }
            2010 -> {
                msg = "未开启读取手机状态权限"
            }
            2016 -> {
                msg = "当前网络环境不支持认证"
            }
        }
        Toast.makeText(mContext, "代码: $code，信息: $msg", Toast.LENGTH_LONG)
            .show()
    }

    /**
     * The selected entry of Global.getTimePeriod(10) becomes eatTime. It is written into the
     * current config object, which is passed to updateConfig, and sent to the cloud under the key
     * "eatTime".
     */
    fun showSelectTimePicker() {
        val timePeriod = Global.getTimePeriod(10)
        val pvOptions = OptionsPickerBuilder(
            mContext
        ) { v: View?, options1: Int, options2: Int, options3: Int ->
            val s = "选择了时间：" + timePeriod[options1]
            println(s)
            // 设置数据
            val model = settingsViewModel.cycleConfig.value!!
            model.eatTime = timePeriod[options1]
            settingsViewModel.updateConfig(model)
            settingsViewModel.updateCloudConfig("eatTime", timePeriod[options1])
            false
        }
            .setTitleText("时间点选择")
            .setSelectOptions(3 + 24 + 3 + 2)
            .build()

        pvOptions.setPicker(timePeriod)
        pvOptions.show()
    }

    fun showPillTypePicker() {

        // Parallel to pillTitle: the picker shows pillTitle[i], but pillTitleKey[i] is what gets
        // stored and synced, so both arrays need the same order and length.
        val pillTitleKey =
            arrayOf("Yasmin", "Yasmin Ⅱ", "MARVELON", "Diane", "CustomCycle")
        val pillTitle =
            arrayOf("优思明", "优思悦", "妈富隆", "达英-35", "自定义周期")
        val pvOptions = OptionsPickerBuilder(
            mContext
        ) { v: View?, options1: Int, options2: Int, options3: Int ->

            val model = settingsViewModel.cycleConfig.value!!
            model.titleKey = pillTitleKey[options1]
            settingsViewModel.updateConfig(model)
            settingsViewModel.updateCloudConfig("titleKey", pillTitleKey[options1])
            false
        }
            .setTitleText("类型选中")
            .setSelectOptions(0)
            .build()

        pvOptions.setPicker(pillTitle)
        pvOptions.show()
    }

    fun showContiunedDayPicker() {
        // Holds 1 to 31, so index i maps to day i+1. For example, index 4 stores continued = 5 and
        // sends "5".
        val timePeriod = arrayOf(
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10,
            11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
            21, 22, 23, 24, 25, 26, 27, 28, 29, 30,
            31
        )

        val pvOptions = OptionsPickerBuilder(
            mContext
        ) { v: View?, options1: Int, options2: Int, options3: Int ->
            // 设置数据
            val model = settingsViewModel.cycleConfig.value!!
            model.continued = timePeriod[options1]
            settingsViewModel.updateConfig(model)
            settingsViewModel.updateCloudConfig("continued", "${timePeriod[options1]}")
            false
        }
            .setTitleText("周期选择(天)")
            .setSelectOptions(0)
            .build()

        pvOptions.setPicker(timePeriod)
        pvOptions.show()
    }

    fun showSafedDayPicker() {
        // Holds 0 to 31, so here index i is the value itself, unlike the continued picker.
        val timePeriod = arrayOf(
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10,
            11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
            21, 22, 23, 24, 25, 26, 27, 28, 29, 30,
            31
        )

        val pvOptions = OptionsPickerBuilder(
            mContext
        ) { v: View?, options1: Int, options2: Int, options3: Int ->
            // 设置数据

            val model = settingsViewModel.cycleConfig.value!!
            model.safed = timePeriod[options1]
            settingsViewModel.updateConfig(model)
            settingsViewModel.updateCloudConfig("safed", "${timePeriod[options1]}")
            false
        }
            .setTitleText("安全周期(天)")
            .setSelectOptions(0)
            .build()
        pvOptions.setPicker(timePeriod)
        pvOptions.show()
    }

    fun showCeasedDayPicker() {
        // Same 0 to 31 range as the safe-day picker. The value is stored as ceased and synced as a
        // string.
        val timePeriod = arrayOf(
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10,
            11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
            21, 22, 23, 24, 25, 26, 27, 28, 29, 30,
            31
        )

        val pvOptions = OptionsPickerBuilder(
            mContext
        ) { v: View?, options1: Int, options2: Int, options3: Int ->
            // 设置数据
            val model = settingsViewModel.cycleConfig.value!!
            model.ceased = timePeriod[options1]
            settingsViewModel.updateConfig(model)
            settingsViewModel.updateCloudConfig("ceased", "${timePeriod[options1]}")
            false
        }
            .setTitleText("停药周期(天)")
            .setSelectOptions(0)
            .build()


        pvOptions.setPicker(timePeriod)
        pvOptions.show()
    }

    fun startTxcWebView() {
        startActivity(Intent(mContext, TxcH5Activity::class.java))
    }

    /**
     * Opens the shared web-view activity with a title and a page address as extras. The privacy
     * page below uses the same extras.
     */
    fun startAgreeMentWebView(){
        val intent = Intent(App.context, PrivateWebViewActivity::class.java)
        intent.putExtra("title", "用户协议")
        intent.putExtra("url", "https://app.example/treaty.html")
        startActivity(intent)
    }

    fun startPrivateWebView() {

        val intent = Intent(App.context, PrivateWebViewActivity::class.java)
        intent.putExtra("title", "隐私政策")
        intent.putExtra("url", "https://app.example/privacy.html")
        startActivity(intent)

    }


    /**
     * A plain ACTION_SEND with text/plain, so the system decides which apps can receive the share
     * text.
     */
    fun shareApp() {
        val shareIntent = Intent()
        shareIntent.setAction(Intent.ACTION_SEND)
        shareIntent.putExtra(
            Intent.EXTRA_TEXT,
            "推荐一个好用的短效避孕药记录通知提醒的软件优幸APP给你 https://www.pgyer.com/r3m7"
        )
        shareIntent.setType("text/plain")
        startActivity(shareIntent)
    }

    /**
     * The confirmation dialog accepts digits only, with a length limit of exactly 11, and cannot
     * be dismissed by tapping outside. The positive button rejects empty input, then shows a
     * loading dialog and calls accountOffRequest inside a lifecycle-bound network scope, passing
     * the dialog so the entered number can be read.
     */
    fun accountOff() {

        MaterialDialog.Builder(requireContext())
            .title("警告")
            .content("您确认要注销您的账号吗？注销后将无法再使用原手机号码登录，请知悉")
            .inputType(InputType.TYPE_CLASS_NUMBER)
            .input(
                "请输入原手机号以确认", "", false
            ) { dialog, input ->
            }
            .inputRange(11, 11)
            .positiveText("我确定注销")
            .negativeText("取消")
            .onPositive { dialog, which ->
                if ("" == dialog.inputEditText!!.text.toString()) {
                    Toast.makeText(requireContext(), "请输入手机号码", Toast.LENGTH_LONG).show()
                    return@onPositive
                }
                //提交信息
                mLoadingDialog = WidgetUtils.getLoadingDialog(requireContext())
                    .setIconScale(0.4f)
                    .setLoadingSpeed(3)
                mLoadingDialog?.show()
                scopeNetLife {
                    accountOffRequest(this@SettingFragment, dialog)
                }

            }
            .cancelable(false)
            .show()
    }


    /**
     * Asks for confirmation first; logout itself is done by settingsViewModel.clearUserInfo.
     */
    fun clearUserInfo() {

        MaterialDialog.Builder(requireContext())
            .content("您确定要退出登录吗？")
            .positiveText("确定")
            .negativeText("取消")
            .onPositive { dialog, which ->
                settingsViewModel.clearUserInfo()
            }
            .show()
    }


    //Observer
    private fun onViewModel() {

        settingsViewModel.getUserInfo()
        settingsViewModel.getCycleConfig()
        settingsViewModel.getSafeStatus()

        settingsViewModel.userName.observe(viewLifecycleOwner) {
            if (it.isEmpty()) {
                binding.rv.setDifferModels(settingsViewModel.getMenu())
            } else {
                binding.rv.setDifferModels(settingsViewModel.getLoginedMenu())
            }
        }

        settingsViewModel.cycleConfig.observe(viewLifecycleOwner) {
            if (Global.userModel == null) {
                binding.rv.setDifferModels(settingsViewModel.getMenu())
            } else {
                binding.rv.setDifferModels(settingsViewModel.getLoginedMenu())
            }
        }

        settingsViewModel.progressbarShow.observe(viewLifecycleOwner) {
            if (it) {
                binding.progressbar.visibility = View.VISIBLE
            } else {
                binding.progressbar.visibility = View.GONE
            }
        }

        // A false value from any source, including the login result path, clears the loading
        // state.
        settingsViewModel.loginLoading.observe(viewLifecycleOwner) {
            if (!it) {
                settingsViewModel.hideLoading()
            }
        }


        // Keeps the top bar and the activity's tab-bar circle the same color: green when safe is
        // true, pink otherwise.
        settingsViewModel.safe.observe(viewLifecycleOwner) {
            if (it) {
                binding.nav.setBackgroundColor(Color.parseColor("#5cc666"))
                mainActivity.setTabbarCircleColor("#5cc666")
            } else {
                binding.nav.setBackgroundColor(Color.parseColor("#FD739C"))
                mainActivity.setTabbarCircleColor("#FD739C")
            }
        }
    }

}
