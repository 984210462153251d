/*
 * Holds the state of the settings screen in LiveData fields: the user name, two login loading
 * flags, a progress flag, the cycle config and a safe flag. login posts a token and the push
 * registration id, then saves the returned user under "loginInfo" and sets the Global token. It
 * then refreshes cloud dates and syncs the config. The cycle config is kept in LiveData and copied
 * to shared preferences under "cycleConfig". The menu builders read that config to make the rows
 * of a list, and the logged-in menu falls back to the guest menu when no name is known.
 */
package com.tallario.acycycle.viewModel

import android.graphics.Color
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import cn.jpush.android.api.JPushInterface
import com.drake.net.Post
import com.tallario.acycycle.App
import com.tallario.acycycle.R
import com.tallario.acycycle.model.CycleConfigModel
import com.tallario.acycycle.model.UserModel
import com.tallario.acycycle.model.rv.FooterModel
import com.tallario.acycycle.model.rv.HeaderModel
import com.tallario.acycycle.model.rv.MenuCenterItemModel
import com.tallario.acycycle.model.rv.MenuItemModel
import com.tallario.acycycle.model.rv.SectionModel
import com.tallario.acycycle.repository.DataRepository
import com.tallario.acycycle.utils.Global
import com.tallario.acycycle.utils.SPSingleton
import com.tallario.acycycle.utils.network.SerializationConverter
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import javax.inject.Inject

/**
 * The repository supplies the stored safe status and the local cycle config that other methods
 * read before any network call.
 */
class SettingsViewModel @Inject constructor(
    private val dataRepository: DataRepository
) : ViewModel() {

    /**
     * Posted by login and getUserInfo and set to "" by clearUserInfo; getLoginedMenu treats null
     * or empty as logged out.
     */
    val userName: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    /**
     * This class only ever clears this flag, in login's finally block; it is never set true here.
     */
    val loginLoading: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    /**
     * True from the start of login until the request ends, whether it succeeds or fails.
     */
    val loginPostLoading: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    val progressbarShow: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * getCycleConfig fills this at once from the repository, while syncConfig and updateConfig
     * post to it later; both menu builders read its current value.
     */
    val cycleConfig: MutableLiveData<CycleConfigModel> by lazy {
        MutableLiveData<CycleConfigModel>()
    }
    val safe: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * postValue lets this be called from any thread.
     */
    fun getSafeStatus() {
        safe.postValue(dataRepository.getSafeStatus())
    }

    /**
     * Sets loginPostLoading with value, so it must be called on the main thread.
     */
    fun login(token: String) {
        loginPostLoading.value = true
        scopeNetLife {
            try {
                val jgId = JPushInterface.getRegistrationID(App.context)
                val loginResult = Post<UserModel>(Global.login) {
                    converter = SerializationConverter()
                    param("loginToken", token)
                    param("pushId", jgId)
                }.await()
                // The JSON saved here is what getUserInfo decodes on a later start.
                SPSingleton.get()
                    ?.putString("loginInfo", Json.encodeToString(loginResult))
                userName.postValue(loginResult.username)
                Global.userModel = loginResult
                Global.token = loginResult.token
                // Both calls come after the Global user and token are set, so they run with the
                // new login.
                dataRepository.getCloudDateList()
                syncConfig()
            } catch (e: Exception) {
                // Any failure, such as a network error or a response that fails to convert, is
                // shown as a long toast. If it comes before the save above, the stored login and
                // Global fields stay unchanged.
                Toast.makeText(App.context, e.message, Toast.LENGTH_LONG).show()
            } finally {
                // Both flags are cleared whatever the outcome.
                loginLoading.value = false
                loginPostLoading.value = false
            }
        }
    }

    /**
     * No converter is set and there is no try, so errors reach the caller, which resumes only when
     * the server answers.
     */
    suspend fun accountOff(mobile: String): String = coroutineScope {
        Post<String>(Global.logoff) {
            param("mobile", mobile)
        }.await()
    }

    /**
     * Uses setValue, which LiveData allows only on the main thread; the same holds for
     * hideLoading.
     */
    fun showLoading() {
        progressbarShow.value = true
    }

    fun hideLoading() {
        progressbarShow.value = false
    }

    /**
     * Synchronous, so the menu builders can read the value right after this call.
     */
    fun getCycleConfig() {
        cycleConfig.value = dataRepository.getCycleConfig()
    }

    /**
     * getCycleConfig runs first, so cycleConfig holds the local config before the request reads
     * it. The request also sends today's date in yyyy-MM-dd form. The server's answer then
     * replaces both the stored copy and the LiveData value.
     */
    fun syncConfig() {
        getCycleConfig()
        scopeNetLife {
            val configModel = Post<CycleConfigModel>(Global.syncConfig) {
                converter = SerializationConverter()
                // These reads run inside the coroutine; if the repository gave null, each one
                // throws.
                param("titleKey", cycleConfig.value!!.titleKey)
                param("continued", cycleConfig.value!!.continued)
                param("safed", cycleConfig.value!!.safed)
                param("ceased", cycleConfig.value!!.ceased)
                param("appNotify", cycleConfig.value!!.appNotify)
                param("eatTime", cycleConfig.value!!.eatTime)
                param("todayDate", Global.getNowDate("yyyy-MM-dd"))
            }.await()
            // Uses the same key as updateConfig, so the stored copy matches the latest posted
            // value.
            SPSingleton.get()
                ?.putString("cycleConfig", Json.encodeToString(configModel))
            cycleConfig.postValue(configModel)
        }
    }

    /**
     * Sends one key/value pair, adding the token header only when Global.token is non-null; the
     * response is not used.
     */
    fun updateCloudConfig(key: String, value: String) {
        scopeNetLife {
            Post<String>(Global.updateConfig) {
                converter = SerializationConverter()
                param("key", key)
                param("value", value)
                Global.token?.let { addHeader("token", it) }
            }.await()
        }
    }

    /**
     * Stores and posts the model locally; no network request is made here.
     */
    fun updateConfig(cycleConfigModel: CycleConfigModel) {
        SPSingleton.get()
            ?.putString("cycleConfig", Json.encodeToString(cycleConfigModel))
        cycleConfig.postValue(cycleConfigModel)
    }

    /**
     * Does nothing when no login has been saved; otherwise it restores the name and token from the
     * JSON written by login.
     */
    fun getUserInfo() {
        val sharedPreferences = SPSingleton.get()?.getString("loginInfo", null)
        sharedPreferences?.let {
            val user = SerializationConverter.jsonDecoder.decodeFromString(UserModel.serializer(), it)
            userName.postValue(user.username)
            Global.token = user.token
        }
    }

    /**
     * setValue means main thread only; the empty name makes getLoginedMenu return the guest menu.
     */
    fun clearUserInfo() {
        userName.value = ""
        SPSingleton.get()?.removeKey("loginInfo")
        Global.token = null
        Global.userModel = null
    }

    /**
     * Loads the config if it is absent and builds rows with ids 101 to 116. The push switch is on
     * only when appNotify is 1, and the config numbers are shown as text. The trailing number is 1
     * on the first item after a section and 2 on the last; items in between omit it.
     */
    fun getMenu(): List<Any> {
        if (cycleConfig.value == null) getCycleConfig()
        return cycleConfig.value!!.run {
            listOf(
                HeaderModel(101, "未登录", R.mipmap.default_avatar),
                SectionModel(102, "提醒"),
                MenuItemModel(103, "推送通知", "弹窗推送，登录立享", true, appNotify == 1, "", false, 1),
                MenuItemModel(104, "每日服药点", "通知时间", false, false, eatTime, true, 2),
                SectionModel(105, "避孕"),
                MenuItemModel(106, "避孕药类型", "", false, false, Global.parseTitleKeySn(titleKey), true, 1),
                MenuItemModel(107, "服药周期", "", false, false, continued.toString(), true),
                MenuItemModel(108, "安全周期", "即服用多少天后起药效", false, false, safed.toString(), true),
                MenuItemModel(109, "停药周期", "", false, false, ceased.toString(), true, 2),
                SectionModel(110, "支持与反馈"),
                MenuItemModel(111, "常见问题", "", false, false, "", true, 1),
                MenuItemModel(112, "意见反馈", "", false, false, "", true),
                MenuItemModel(113, "用户协议", "", false, false, "", true),
                MenuItemModel(114, "隐私政策", "", false, false, "", true),
                MenuItemModel(115, "分享应用给朋友", "", false, false, "", true, 2),
                FooterModel(116)
            )
        }

    }

    /**
     * Same rows as getMenu, but the header shows the name and login avatar, and extra account rows
     * follow, so ids run to 120.
     */
    fun getLoginedMenu(): List<Any> {
        if (cycleConfig.value == null) getCycleConfig()
        // A null or empty name (after clearUserInfo) means no login is known, so the guest menu
        // is returned instead.
        val name = userName.value?.ifEmpty { null } ?: return getMenu()
        return cycleConfig.value!!.run {
            listOf(
                HeaderModel(101, name, R.mipmap.login_avatar),
                SectionModel(102, "提醒"),
                MenuItemModel(103, "推送通知", "弹窗推送，登录立享", true, appNotify == 1, "", false, 1),
                MenuItemModel(104, "每日服药点", "通知时间", false, false, eatTime, true, 2),
                SectionModel(105, "避孕"),
                MenuItemModel(106, "避孕药类型", "", false, false, Global.parseTitleKeySn(titleKey), true, 1),
                MenuItemModel(107, "服药周期", "", false, false, continued.toString(), true),
                MenuItemModel(108, "安全周期", "即服用多少天后起药效", false, false, safed.toString(), true),
                MenuItemModel(109, "停药周期", "", false, false, ceased.toString(), true, 2),
                SectionModel(110, "支持与反馈"),
                MenuItemModel(111, "常见问题", "", false, false, "", true, 1),
                MenuItemModel(112, "意见反馈", "", false, false, "", true),
                MenuItemModel(113, "用户协议", "", false, false, "", true),
                MenuItemModel(114, "隐私政策", "", false, false, "", true),
                MenuItemModel(115, "分享应用给朋友", "", false, false, "", true, 2),
                SectionModel(116, "设置"),
                MenuItemModel(117, "注销账号", "", false, false, "", true, 3),
                SectionModel(118, ""),
                MenuCenterItemModel(119, "退出登录", Color.parseColor("#FD739C")),
                FooterModel(120)
            )
        }

    }

}
