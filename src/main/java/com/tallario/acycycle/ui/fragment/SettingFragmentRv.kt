/*
 * Supplies the settings list's callbacks to the BRV adapter: a diff rule, a row binder that fills
 * each row by model type, and click handlers that act on SettingFragment by the clicked row's menu
 * id. The handlers reach into the fragment and its settingsViewModel, so both must be ready before
 * a click. accountOffRequest is a suspending step that deletes the account of the number typed
 * into the dialog and closes the loading dialog however it ends.
 */
package com.tallario.acycycle.ui.fragment

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.drake.brv.BindingAdapter
import com.drake.brv.listener.ItemDifferCallback
import com.tallario.acycycle.R
import com.tallario.acycycle.model.rv.BaseModel
import com.tallario.acycycle.model.rv.HeaderModel
import com.tallario.acycycle.model.rv.MenuCenterItemModel
import com.tallario.acycycle.model.rv.MenuItemModel
import com.tallario.acycycle.model.rv.SectionModel
import com.tallario.acycycle.utils.Global
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import java.io.IOException

/**
 * 设置列表：绑定、比较与点击
 * --------------------------------------------------------------------------------------------
 */

/** MenuItemModel.cornerType: 0 none, 1 top, 2 bottom, 3 all corners rounded */
private val cornerBackgrounds = intArrayOf(
    R.drawable.shape_bg_white,
    R.drawable.shape_bg_white_corner_top_left_right_10dp,
    R.drawable.shape_bg_white_corner_bottom_left_right_10dp,
    R.drawable.shape_bg_white_corner_all_10dp
)

/**
 * GONE rather than INVISIBLE, so a hidden view gives up its space in the row.
 */
private fun visibleIf(show: Boolean) = if (show) View.VISIBLE else View.GONE

/** Rows are the same item when their menu ids match; the menus are built anew, so each is rebound. */
fun itemDifferCallback() = object : ItemDifferCallback {
    // Every row must be a BaseModel; these casts throw ClassCastException otherwise.
    override fun areItemsTheSame(oldItem: Any, newItem: Any) = (oldItem as BaseModel).id == (newItem as BaseModel).id
    override fun areContentsTheSame(oldItem: Any, newItem: Any) = false
}

/**
 * Fills views by model type; a model of any other type, such as FooterModel, keeps its layout as
 * inflated.
 */
fun itemBindCallback(): BindingAdapter.BindingViewHolder.() -> Unit = {
    when (val model = getModel<Any>()) {
        is HeaderModel -> {
            findView<TextView>(R.id.username).text = model.username
            findView<ImageView>(R.id.default_avatar).setImageResource(model.avatar)
        }
        is SectionModel -> findView<TextView>(R.id.textView).text = model.title
        is MenuItemModel -> {
            findView<TextView>(R.id.textView).text = model.title
            findView<TextView>(R.id.sub_title).apply {
                text = model.subTitle
                // An empty subtitle hides the subtitle view entirely.
                visibility = visibleIf(model.subTitle.isNotEmpty())
            }
            findView<TextView>(R.id.right_text).text = model.rightText
            findView<CheckBox>(R.id.checkbox).apply {
                visibility = visibleIf(model.showSwitch)
                // isChecked is set even while the box is hidden, so a recycled row never keeps the
                // state of an earlier item.
                isChecked = model.selected
            }
            findView<View>(R.id.right_arrow).visibility = visibleIf(model.showArrow)
            // cornerType indexes cornerBackgrounds, so it must be 0 to 3; for example 2 picks the
            // background rounded at the bottom corners, and 4 throws
            // ArrayIndexOutOfBoundsException.
            itemView.setBackgroundResource(cornerBackgrounds[model.cornerType])
        }
        is MenuCenterItemModel -> findView<TextView>(R.id.menu_center_item).apply {
            text = model.title
            // titleColor is a colour value, not a resource id, since it goes straight to
            // setTextColor.
            setTextColor(model.titleColor)
        }
    }
}

/** 103: 推送通知 on or off */
fun checkboxClick(f: SettingFragment): BindingAdapter.BindingViewHolder.(Int) -> Unit = {
    if (getModel<BaseModel>().id == 103) {
        // The `!!` requires cycleConfig to hold a value. The same config object is flipped in
        // place, then passed to updateConfig and sent to updateCloudConfig as the text "0" or "1".
        val model = f.settingsViewModel.cycleConfig.value!!
        // 1 becomes 0; any other value, 0 included, becomes 1.
        model.appNotify = if (model.appNotify == 1) 0 else 1
        f.settingsViewModel.updateConfig(model)
        f.settingsViewModel.updateCloudConfig("appNotify", "${model.appNotify}")
    }
}

/** 101: the avatar signs in while no one is signed in */
fun defaultAvatarClick(f: SettingFragment): BindingAdapter.BindingViewHolder.(Int) -> Unit = {
    if (getModel<BaseModel>().id == 101 && Global.userModel == null) {
        f.JVerificationLogin()
    }
}

/**
 * Ids with no case here, such as 101 and 103, do nothing on a plain row click.
 */
fun menuItemClick(f: SettingFragment): BindingAdapter.BindingViewHolder.(Int) -> Unit = {
    when (getModel<BaseModel>().id) {
        104 -> f.showSelectTimePicker()
        106 -> f.showPillTypePicker()
        107 -> f.showContiunedDayPicker()
        108 -> f.showSafedDayPicker()
        109 -> f.showCeasedDayPicker()
        111, 112 -> f.startTxcWebView()
        113 -> f.startAgreeMentWebView()
        114 -> f.startPrivateWebView()
        115 -> f.shareApp()
        117 -> f.accountOff()
    }
}

/** 119: 退出登录 */
fun menuCenterItemClick(f: SettingFragment): BindingAdapter.BindingViewHolder.(Int) -> Unit = {
    if (getModel<BaseModel>().id == 119) {
        f.clearUserInfo()
    }
}

/**
 * Deletes the account of the typed number. The server's answer is shown; only a deleted account is
 * signed out here.
 */
suspend fun accountOffRequest(f: SettingFragment, dialog: MaterialDialog) {
    try {
        // The `!!` requires the dialog to have an input field. An IOException skips clearUserInfo,
        // shows its message and leaves the user signed in; other exceptions pass on after the
        // finally block.
        val msg = f.settingsViewModel.accountOff(dialog.inputEditText!!.text.toString())
        Toast.makeText(f.requireContext(), msg, Toast.LENGTH_LONG).show()
        f.settingsViewModel.clearUserInfo()
    } catch (e: IOException) {
        Toast.makeText(f.requireContext(), e.message, Toast.LENGTH_LONG).show()
    } finally {
        // Runs after success, after an IOException and after any other exception alike.
        f.mLoadingDialog?.dismiss()
    }
}
