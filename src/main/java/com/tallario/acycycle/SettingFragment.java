/*
 * Builds a settings screen whose list is regenerated from the shared WPC state. The list holds the
 * reminder switch and dose time, the pill type and three day-count values from WPC.cycleConfig,
 * and support links. Account actions appear only while WPC.loginInfo is set. Tapping the user
 * header runs a one-tap phone verification through the JVerification SDK, sends the resulting
 * token with the JPush registration ID to the login endpoint, stores the returned user record and
 * rebuilds the list. Every edit writes the new value into WPC.cycleConfig, pushes it with
 * CycleService.updateCloudConfig, and rebuilds by clearing mGroupListView and calling
 * initGroupListView again; logout and account deletion clear the stored userInfo key and
 * WPC.loginInfo before that same rebuild.
 */
package com.tallario.acycycle;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.tallario.acycycle.entity.LoginInfo;
import com.tallario.acycycle.service.CycleService;
import com.tallario.acycycle.service.DataService;
import com.tallario.acycycle.ui.activity.PrivateWebViewActivity;
import com.tallario.acycycle.ui.activity.TxcH5Activity;
import com.tallario.acycycle.utils.Global;
import com.tallario.acycycle.utils.SPSingleton;
import com.tallario.acycycle.utils.jverification.CustomDialogUI;
import com.tallario.acycycle.utils.network.HttpCallback;
import com.tallario.acycycle.utils.network.NetHttp;
import com.tallario.acycycle.utils.network.WPC;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.LoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.grouplist.XUICommonListItemView;
import com.xuexiang.xui.widget.grouplist.XUIGroupListView;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;

import java.util.HashMap;

import pl.droidsonroids.gif.GifImageView;

/**
 * Fragment holding the settings list. Its views are looked up in onViewCreated, and all list
 * content comes from initGroupListView, which dereferences WPC.cycleConfig while it builds rows.
 */
public class SettingFragment extends Fragment {

    /**
     * Set only by the constructor; setRetainInstance in onCreateView keeps this instance, and
     * these values with it, when the host activity is recreated.
     */
    private String title;
    private int colorId;
    private GifImageView gifImageView;
    /**
     * Shown when the user header is tapped, and hidden on a failed auth result, on an auth-page
     * event with command 1, or once the server login returns.
     */
    private LinearLayout mProgressbar;

    /**
     * Container for every settings section; callers clear it with removeAllViews before each
     * rebuild so sections are not appended twice.
     */
    XUIGroupListView mGroupListView;
    /**
     * Assigned a new dialog each time account deletion is confirmed; both network callbacks
     * dismiss the latest instance stored here.
     */
    LoadingDialog mLoadingDialog;
    /**
     * Header bar whose background updateUI sets from WPC.safe.
     */
    private RelativeLayout nav;
    /**
     * Tap target that starts the one-tap login flow; its listener does not check whether a session
     * already exists.
     */
    LinearLayout userInfo;
    TextView username;
    ImageView defaultAvatar;

    /**
     * Stores the two arguments; nothing else is set up until the view exists.
     */
    public SettingFragment(String title, int colorId) {
        this.title = title;
        this.colorId = colorId;
    }

    /**
     * Inflates fragment_setting without attaching it to the container; setRetainInstance(true)
     * asks the framework to keep this fragment instance across host activity recreation.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setRetainInstance(true);
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    /**
     * Binds the header and list views, shows the logged-in name when a session is already held,
     * colours the header, wires the one-tap login and builds the list once.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        System.out.println("推送ID = " + JPushInterface.getRegistrationID(this.getContext()));
        // Captured once when the view is created and reused by every later login request started
        // from this view.
        String pushId = JPushInterface.getRegistrationID(this.getContext());
        // The lookups go through getView(), which by this point returns the same view passed into
        // this method.
        mProgressbar = getView().findViewById(R.id.progressbar);
        gifImageView = getView().findViewById(R.id.loading_gif);
        mGroupListView = getView().findViewById(R.id.groupListView);
        nav = getView().findViewById(R.id.nav);
        userInfo = getView().findViewById(R.id.userInfo);
        username = getView().findViewById(R.id.username);
        defaultAvatar = getView().findViewById(R.id.default_avatar);

        // Restores the header for a session already held in WPC.loginInfo; otherwise the layout's
        // default name and avatar stay.
        if (WPC.loginInfo != null) {
            SettingFragment.this.username.setText(WPC.loginInfo.getUsername());
            defaultAvatar.setImageResource(R.mipmap.login_avatar);
        }
        // updateUI needs nav, so it runs only after the lookups above.
        updateUI();
        userInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown before the SDK call; hidden again by the result switch, by auth-page event
                // command 1, or by the login callbacks.
                mProgressbar.setVisibility(View.VISIBLE);
                // The custom portrait and landscape UI configs are applied before loginAuth so
                // that the auth page opens with them.
                JVerificationInterface.setCustomUIWithConfig(CustomDialogUI.getDialogPortraitConfig(getActivity().getWindowManager().getDefaultDisplay(), getContext()), CustomDialogUI.getDialogLandscapeConfig(getContext()));
                // The VerifyListener receives the result code and token; the AuthPageEventListener
                // receives page events while the auth page is open.
                JVerificationInterface.loginAuth(getContext(), true, new VerifyListener() {
                    @Override
                    public void onResult(final int code, final String token, String operator) {
                        Log.e("TAG", "onResult: code=" + code + ",operator=" + operator);
                        // The result is handled on the UI thread because every branch touches
                        // views or shows toasts.
                        SettingFragment.this.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                System.out.println("进来了run ui");
                                // Only code 6000 leads to the server login. 6002 is ignored and
                                // leaves the progress bar as it is. Every other code is reported
                                // through toFailedShow, with the token string as the fallback
                                // message.
                                switch (code) {
                                    case 6000:
                                        // The request body carries the SDK token under loginToken
                                        // and the captured JPush ID under pushId.
                                        HashMap<String, Object> map = new HashMap<>();
                                        map.put("loginToken", token);
                                        map.put("pushId", pushId);
                                        NetHttp.send(Global.login, map).postRequest(new HttpCallback() {
                                            @Override
                                            public void onSuccess(final JSONObject response) {
                                                Log.e("aa", "login success");
                                                // The whole response JSON is persisted under
                                                // userInfo, the same key that logout and account
                                                // deletion remove.
                                                SPSingleton.get().putString("userInfo", response.toString());
                                                // WPC.loginInfo is set before the rebuild is posted
                                                // below, so initGroupListView sees the session and
                                                // adds both account sections.
                                                WPC.loginInfo = new LoginInfo(response.getInteger("id"), response.getString("username"), response.getString("token"));
                                                CycleService.syncConfig();

                                                // The HTTP callback may run off the main thread, so
                                                // view updates are posted to the username view's
                                                // queue.
                                                username.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mProgressbar.setVisibility(View.GONE);
                                                        username.setText(response.getString("username"));
                                                        defaultAvatar.setImageResource(R.mipmap.login_avatar);
                                                        // Clearing first keeps initGroupListView from
                                                        // appending a second copy of every section.
                                                        mGroupListView.removeAllViews();
                                                        initGroupListView();
                                                    }
                                                });
                                                // The auth page is closed after the rebuild is
                                                // queued; the result of closing is only logged.
                                                JVerificationInterface.dismissLoginAuthActivity(true, new RequestCallback<String>() {
                                                    @Override
                                                    public void onResult(int code, String content) {
                                                        Log.i("TAG", "[dismissLoginAuthActivity] code = " + code + " desc = " + content);
                                                    }
                                                });
                                            }

                                            // On a failed server login the error text is toasted
                                            // on the main thread and the auth page is closed,
                                            // while WPC.loginInfo stays as it was.
                                            @Override
                                            public void onFailure(String errmsg) {
                                                Log.e("ss", errmsg);
                                                username.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mProgressbar.setVisibility(View.GONE);
                                                        Toast.makeText(getContext(), errmsg, Toast.LENGTH_LONG).show();
                                                    }
                                                });
                                                JVerificationInterface.dismissLoginAuthActivity();
                                            }
                                        });
                                        // Logged as soon as the request is sent, before either
                                        // callback runs.
                                        Log.e("TAG", "onResult: loginSuccess");
                                        break;
                                    case 6002:
                                        break;
                                    default:
                                        Log.e("TAG", "onResult: loginError");
                                        // Passes the token as the default message; toFailedShow
                                        // swaps in fixed text for the codes it knows.
                                        toFailedShow(code, token);
                                        mProgressbar.setVisibility(View.GONE);
                                        break;
                                }
                            }
                        });
                    }
                }, new AuthPageEventListener() {
                    @Override
                    public void onEvent(int cmd, String msg) {
                        Log.d("TAG", "[onEvent]. [" + cmd + "]message=" + msg);
                        // Event command 1 hides the progress bar; every other event is only
                        // logged.
                        if (cmd == 1) {
                            mProgressbar.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
        // First build of the list; the login, logout, deletion and edit paths later clear and
        // rebuild it.
        initGroupListView();
    }

    /**
     * Shows a long toast that pairs the result code with a message: fixed text for six known
     * codes, otherwise the toastMsg passed in. For code 2005 the toast reads "code: 2005msg: "
     * followed by the timeout text, because the two parts are concatenated directly.
     */
    private void toFailedShow(int code, String toastMsg) {
        switch (code) {
            case 2003:
                toastMsg = "网络连接不通";
                break;
            case 2005:
                toastMsg = "请求超时";
                break;
            case 2016:
                toastMsg = "当前网络环境不支持认证";
                break;
            case 2010:
                toastMsg = "未开启读取手机状态权限";
                break;
            case 6001:
                toastMsg = "获取loginToken失败";
                break;
            case 6006:
                toastMsg = "预取号结果超时，需要重新预取号";
                break;
        }

        Toast.makeText(getContext(), "code: " + code + "msg: " + toastMsg, Toast.LENGTH_LONG).show();
    }


    /**
     * Adds nothing to the saved state beyond what the superclass writes.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Calls DataService.getSafeStatus, then paints nav from WPC.safe: green when true, pink when
     * false. The colour follows whatever WPC.safe holds once that call returns.
     */
    public void updateUI() {
        DataService.getSafeStatus();

        if (WPC.safe) {
            nav.setBackgroundColor(Color.parseColor("#5cc666"));
        } else {
            nav.setBackgroundColor(Color.parseColor("#FD739C"));
        }
    }

    /**
     * Appends every section to mGroupListView from current state. It adds a reminder section, a
     * section of four pill settings and a support section. Only while WPC.loginInfo is set does it
     * also add one account-deletion section and one logout section. It never clears the list
     * itself, so each caller removes all views first.
     */
    private void initGroupListView() {
        // Notification row; its switch mirrors appNotify from the config.
        XUICommonListItemView notifyItem = mGroupListView.createItemView("推送通知");
        notifyItem.setAccessoryType(2);
        notifyItem.setOrientation(LinearLayout.HORIZONTAL);
        notifyItem.setDetailText("弹窗推送，登录立享");
        notifyItem.getDetailTextView().setTextSize(11);
        notifyItem.setBackgroundResource(R.mipmap.greent_btn);
        // The checked state is set before the change listener is attached further down, so loading
        // the stored value fires no cloud update and no rebuild.
        notifyItem.getSwitch().setChecked(WPC.cycleConfig.isAppNotify());
        notifyItem.getSwitch().setButtonDrawable(R.drawable.icon_green_switch_selector);

        XUICommonListItemView eatItem = mGroupListView.createItemView("每日服药点");
        eatItem.setAccessoryType(3);
        eatItem.setOrientation(LinearLayout.HORIZONTAL);
        eatItem.setDetailText("通知时间");
        eatItem.getDetailTextView().setTextSize(11);

        // The dose-time row shows the stored time text followed by a 16 dp arrow, both inside a
        // wrap-content horizontal layout that becomes the row's accessory view.
        ImageView eatArrow = new ImageView(getContext());
        eatArrow.setImageResource(R.mipmap.right_arrow);
        eatArrow.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(getContext(), 16), DensityUtils.dp2px(getContext(), 16)));

        TextView eatTimeText = new TextView(getContext());
        eatTimeText.setText(WPC.cycleConfig.getEatTime());
        eatTimeText.setTextSize(14);

        LinearLayout eatLayout = new LinearLayout(getContext());
        eatLayout.addView(eatTimeText);
        eatLayout.addView(eatArrow);
        eatLayout.setGravity(Gravity.CENTER_VERTICAL);
        eatLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        eatItem.addAccessoryCustomView(eatLayout);

        // 20 dp converted to pixels, used as the left icon width for every section.
        int dp2px = DensityUtils.dp2px(getContext(), 20);
        mGroupListView.setSeparatorStyle(1);
        // Toggling writes appNotify locally, sends "1" or "0" under appNotify to the cloud config,
        // then rebuilds the list so that every row rereads the config.
        notifyItem.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                System.out.println("通知状态：" + isChecked);
                WPC.cycleConfig.setAppNotify(isChecked);
                CycleService.updateCloudConfig("appNotify", isChecked ? "1" : "0");
                mGroupListView.removeAllViews();
                initGroupListView();
            }
        });
        // Tapping the notification row itself does nothing; only its switch changes the setting.
        XUIGroupListView.newSection(getContext()).setTitle("提醒").setLeftIconSize(dp2px, ViewGroup.LayoutParams.WRAP_CONTENT).addItemView(notifyItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).addItemView(eatItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 96 labels at 15-minute steps, since 24 * 60 / 15 = 96, running from "00:00" to
                // "23:45".
                String[] timePeriod = getTimePeriod(15);
                // The picker opens on index 32, which is 32 * 15 = 480 minutes or "08:00",
                // whatever time is stored.
                OptionsPickerView optionsPickerView = new OptionsPickerBuilder(getContext(), (v1, options1, options2, options3) -> {
                    System.out.println("选择了时间：" + timePeriod[options1]);
                    // options1 indexes timePeriod directly; index 37 is 555 minutes, so "09:15" is
                    // stored and sent.
                    WPC.cycleConfig.setEatTime(timePeriod[options1]);
                    CycleService.updateCloudConfig("eatTime", timePeriod[options1]);

                    mGroupListView.removeAllViews();
                    initGroupListView();
                    return false;
                })
                        .setTitleText("时间点选择")
                        .setSelectOptions(32)
                        .build();
                optionsPickerView.setPicker(timePeriod);
                optionsPickerView.show();
            }
        }).addTo(mGroupListView);


        // Pill type row; its label is CycleService.parseTitleKeySn applied to the stored titleKey.
        XUICommonListItemView titleKeyItem = mGroupListView.createItemView("避孕药类型");
        titleKeyItem.setAccessoryType(3);

        TextView titleKeyText = new TextView(getContext());
        titleKeyText.setText(CycleService.parseTitleKeySn(WPC.cycleConfig.getTitleKey()));
        titleKeyText.setTextSize(14);

        ImageView titleKeyArrow = new ImageView(getContext());
        titleKeyArrow.setImageResource(R.mipmap.right_arrow);
        titleKeyArrow.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(getContext(), 16), DensityUtils.dp2px(getContext(), 16)));

        LinearLayout titleKeyLayout = new LinearLayout(getContext());
        titleKeyLayout.addView(titleKeyText);
        titleKeyLayout.addView(titleKeyArrow);
        titleKeyLayout.setGravity(Gravity.CENTER_VERTICAL);
        titleKeyLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        titleKeyItem.addAccessoryCustomView(titleKeyLayout);


        // The cycle, safe and pause rows show the raw integers from the config, turned into text
        // by string concatenation.
        XUICommonListItemView continuedItem = mGroupListView.createItemView("服药周期");
        continuedItem.setAccessoryType(3);

        TextView continuedText = new TextView(getContext());
        continuedText.setText("" + WPC.cycleConfig.getContinued());
        continuedText.setTextSize(14);

        ImageView continuedArrow = new ImageView(getContext());
        continuedArrow.setImageResource(R.mipmap.right_arrow);
        continuedArrow.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(getContext(), 16), DensityUtils.dp2px(getContext(), 16)));

        LinearLayout continuedLayout = new LinearLayout(getContext());
        continuedLayout.addView(continuedText);
        continuedLayout.addView(continuedArrow);
        continuedLayout.setGravity(Gravity.CENTER_VERTICAL);
        continuedLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        continuedItem.addAccessoryCustomView(continuedLayout);

        XUICommonListItemView safedItem = mGroupListView.createItemView("安全周期");
        safedItem.setAccessoryType(3);
        safedItem.setOrientation(LinearLayout.HORIZONTAL);
        safedItem.setDetailText("即服用多少天后起效");
        safedItem.getDetailTextView().setTextSize(11);

        ImageView safedArrow = new ImageView(getContext());
        safedArrow.setImageResource(R.mipmap.right_arrow);
        safedArrow.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(getContext(), 16), DensityUtils.dp2px(getContext(), 16)));

        TextView safedText = new TextView(getContext());
        safedText.setText("" + WPC.cycleConfig.getSafed());
        safedText.setTextSize(14);

        LinearLayout safedLayout = new LinearLayout(getContext());
        safedLayout.addView(safedText);
        safedLayout.addView(safedArrow);
        safedLayout.setGravity(Gravity.CENTER_VERTICAL);
        safedLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        safedItem.addAccessoryCustomView(safedLayout);

        XUICommonListItemView ceasedItem = mGroupListView.createItemView("停药周期");
        ceasedItem.setAccessoryType(3);

        TextView ceasedText = new TextView(getContext());
        ceasedText.setText("" + WPC.cycleConfig.getCeased());
        ceasedText.setTextSize(14);

        ImageView ceasedArrow = new ImageView(getContext());
        ceasedArrow.setImageResource(R.mipmap.right_arrow);
        ceasedArrow.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(getContext(), 16), DensityUtils.dp2px(getContext(), 16)));

        LinearLayout ceasedLayout = new LinearLayout(getContext());
        ceasedLayout.addView(ceasedText);
        ceasedLayout.addView(ceasedArrow);
        ceasedLayout.setGravity(Gravity.CENTER_VERTICAL);
        ceasedLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ceasedItem.addAccessoryCustomView(ceasedLayout);

        // The key array and the display array are paired by position. The picker shows
        // titleKeyOptions, and the chosen index selects the key from titleKeySnOptions, so both
        // arrays must keep the same order and a length of five.
        String[] titleKeySnOptions = {"Yasmin", "Yasmin Ⅱ", "MARVELON", "Diane", "CustomCycle"};
        String[] titleKeyOptions = {"优思明", "优思悦", "妈富隆", "达英-35", "自定义周期"};
        // 31 values from 1 to 31, so picker index i stores i + 1; index 20 stores 21.
        Integer[] continuedOptions = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31};
        // 32 values from 0 to 31, so the index equals the stored value; the pause list below has
        // the same range.
        Integer[] safedOptions = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31};
        Integer[] ceasedOptions = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31};
        XUIGroupListView.newSection(getContext()).setTitle("避孕").setLeftIconSize(dp2px, ViewGroup.LayoutParams.WRAP_CONTENT).addItemView(titleKeyItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This picker and the next three all open at index 0, not at the stored value.
                OptionsPickerView optionsPickerView = new OptionsPickerBuilder(getContext(), (v1, options1, options2, options3) -> {
                    System.out.println("options1options1options1options1 = " + options1);
                    // Stores the key, not the display name; picking the fifth entry stores
                    // "CustomCycle".
                    WPC.cycleConfig.setTitleKey(titleKeySnOptions[options1]);
                    CycleService.updateCloudConfig("titleKey", titleKeySnOptions[options1]);

                    mGroupListView.removeAllViews();
                    initGroupListView();
                    return false;
                })
                        .setTitleText("类型选中")
                        .setSelectOptions(0)
                        .build();
                optionsPickerView.setPicker(titleKeyOptions);
                optionsPickerView.show();
            }
        }).addItemView(continuedItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionsPickerView optionsPickerView = new OptionsPickerBuilder(getContext(), (v1, options1, options2, options3) -> {
                    System.out.println("options1options1options1options1 = " + options1);
                    // The Integer unboxes into the setter, and the cloud copy is sent as its
                    // decimal string.
                    WPC.cycleConfig.setContinued(continuedOptions[options1]);
                    CycleService.updateCloudConfig("continued", String.valueOf(continuedOptions[options1]));

                    mGroupListView.removeAllViews();
                    initGroupListView();
                    return false;
                })
                        .setTitleText("周期选择")
                        .setSelectOptions(0)
                        .build();
                optionsPickerView.setPicker(continuedOptions);
                optionsPickerView.show();
            }
        }).addItemView(safedItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionsPickerView optionsPickerView = new OptionsPickerBuilder(getContext(), (v1, options1, options2, options3) -> {
                    System.out.println("options1options1options1options1 = " + options1);
                    // Same pattern as the cycle picker, but index 0 here stores 0 days.
                    WPC.cycleConfig.setSafed(safedOptions[options1]);
                    CycleService.updateCloudConfig("safed", String.valueOf(safedOptions[options1]));

                    mGroupListView.removeAllViews();
                    initGroupListView();
                    return false;
                })
                        .setTitleText("安全期选择")
                        .setSelectOptions(0)
                        .build();
                optionsPickerView.setPicker(safedOptions);
                optionsPickerView.show();
            }
        }).addItemView(ceasedItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionsPickerView optionsPickerView = new OptionsPickerBuilder(getContext(), (v1, options1, options2, options3) -> {
                    System.out.println("options1options1options1options1 = " + options1);
                    // Index equals days here too; a pause of 0 is allowed.
                    WPC.cycleConfig.setCeased(ceasedOptions[options1]);
                    CycleService.updateCloudConfig("ceased", String.valueOf(ceasedOptions[options1]));

                    mGroupListView.removeAllViews();
                    initGroupListView();
                    return false;
                })
                        .setTitleText("停药期选择")
                        .setSelectOptions(0)
                        .build();
                optionsPickerView.setPicker(ceasedOptions);
                optionsPickerView.show();
            }
        }).addTo(mGroupListView);


        XUICommonListItemView faqItem = mGroupListView.createItemView("常见问题");
        faqItem.setAccessoryType(3);

        TextView faqText = new TextView(getContext());
        // A single-space label fills the value slot, so the row shows only its arrow while keeping
        // the text-then-arrow layout of the rows above.
        faqText.setText(" ");
        faqText.setTextSize(14);

        ImageView faqArrow = new ImageView(getContext());
        faqArrow.setImageResource(R.mipmap.right_arrow);
        faqArrow.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(getContext(), 16), DensityUtils.dp2px(getContext(), 16)));

        LinearLayout faqLayout = new LinearLayout(getContext());
        faqLayout.addView(faqText);
        faqLayout.addView(faqArrow);
        faqLayout.setGravity(Gravity.CENTER_VERTICAL);
        faqLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        faqItem.addAccessoryCustomView(faqLayout);

        XUICommonListItemView feedbackItem = mGroupListView.createItemView("意见反馈");
        feedbackItem.setAccessoryType(3);

        TextView feedbackText = new TextView(getContext());
        feedbackText.setText(" ");
        feedbackText.setTextSize(14);

        ImageView feedbackArrow = new ImageView(getContext());
        feedbackArrow.setImageResource(R.mipmap.right_arrow);
        feedbackArrow.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(getContext(), 16), DensityUtils.dp2px(getContext(), 16)));

        LinearLayout feedbackLayout = new LinearLayout(getContext());
        feedbackLayout.addView(feedbackText);
        feedbackLayout.addView(feedbackArrow);
        feedbackLayout.setGravity(Gravity.CENTER_VERTICAL);
        feedbackLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        feedbackItem.addAccessoryCustomView(feedbackLayout);

        XUICommonListItemView privacyItem = mGroupListView.createItemView("隐私政策");
        privacyItem.setAccessoryType(3);

        TextView privacyText = new TextView(getContext());
        privacyText.setText(" ");
        privacyText.setTextSize(14);

        ImageView privacyArrow = new ImageView(getContext());
        privacyArrow.setImageResource(R.mipmap.right_arrow);
        privacyArrow.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(getContext(), 16), DensityUtils.dp2px(getContext(), 16)));

        LinearLayout privacyLayout = new LinearLayout(getContext());
        privacyLayout.addView(privacyText);
        privacyLayout.addView(privacyArrow);
        privacyLayout.setGravity(Gravity.CENTER_VERTICAL);
        privacyLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        privacyItem.addAccessoryCustomView(privacyLayout);

        XUICommonListItemView shareItem = mGroupListView.createItemView("分享应用给朋友");
        shareItem.setAccessoryType(3);

        TextView shareText = new TextView(getContext());
        shareText.setText(" ");
        shareText.setTextSize(14);

        ImageView shareArrow = new ImageView(getContext());
        shareArrow.setImageResource(R.mipmap.right_arrow);
        shareArrow.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(getContext(), 16), DensityUtils.dp2px(getContext(), 16)));

        LinearLayout shareLayout = new LinearLayout(getContext());
        shareLayout.addView(shareText);
        shareLayout.addView(shareArrow);
        shareLayout.setGravity(Gravity.CENTER_VERTICAL);
        shareLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        shareItem.addAccessoryCustomView(shareLayout);

        // The FAQ and feedback rows both start TxcH5Activity with no extras, so they open the same
        // screen.
        XUIGroupListView.newSection(getContext()).setTitle("支持与反馈").setLeftIconSize(dp2px, ViewGroup.LayoutParams.WRAP_CONTENT).addItemView(faqItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TxcH5Activity.class);
                startActivity(intent);
            }
        }).addItemView(feedbackItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TxcH5Activity.class);
                startActivity(intent);
            }
        }).addItemView(privacyItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = "隐私政策";
                String url = "https://app.example/privacy.html";
                // Built from the application context, with the page title and address passed as
                // extras named title and url.
                Intent intent = new Intent(App.getContext(), PrivateWebViewActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        }).addItemView(shareItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 分享为文字，由用户选择
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // A fixed recommendation message with a download address goes in EXTRA_TEXT as
                // plain text.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "推荐一个好用的短效避孕药记录通知提醒的软件优幸APP给你 https://apps.apple.com/cn/app/idAPP_STORE_ID");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        }).addTo(mGroupListView);

        // Both account sections are added only while a session is held, so the rebuild after
        // logout or deletion leaves them out.
        if (WPC.loginInfo != null) {
            XUICommonListItemView logoffItem = mGroupListView.createItemView("注销账号");
            XUIGroupListView.newSection(getContext()).setTitle("").setLeftIconSize(dp2px, ViewGroup.LayoutParams.WRAP_CONTENT).addItemView(logoffItem, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("点击了注销账号");
                    // The dialog accepts numeric input limited by inputRange(11, 11) and cannot be
                    // cancelled by tapping outside. Its input callback is empty, so the value is
                    // read from the edit text when the positive button is pressed.
                    new MaterialDialog.Builder(getContext())
                            .title("警告")
                            .content("您确认要注销您的账号吗？注销后将无法再使用原手机号码登录，请知悉")
                            .inputType(InputType.TYPE_CLASS_NUMBER)
                            .input("请输入原手机号以确认", "", false, new MaterialDialog.InputCallback() {
                                @Override
                                public void onInput(MaterialDialog dialog, CharSequence input) {
                                }
                            }).inputRange(11, 11).positiveText("我确定注销").negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    System.out.println("您输入的是：" + dialog.getInputEditText().getText().toString());

                                    // Stops on empty input before any dialog or network call.
                                    if ("".equals(dialog.getInputEditText().getText().toString())) {
                                        Toast.makeText(SettingFragment.this.getContext(), "请输入手机号码", Toast.LENGTH_LONG).show();
                                        return;
                                    }

                                    // A new loading dialog is stored in the field so that the
                                    // callbacks below can dismiss it.
                                    mLoadingDialog = WidgetUtils.getLoadingDialog(getContext())
                                            .setIconScale(0.4F)
                                            .setLoadingSpeed(3);
                                    mLoadingDialog.show();

                                    HashMap<String, Object> map = new HashMap<>();
                                    // The typed number is sent as mobile; this code does not
                                    // compare it with the logged-in account.
                                    map.put("mobile", dialog.getInputEditText().getText().toString());
                                    // Success and failure both end the local session in the same
                                    // way; they differ only in the toast text.
                                    NetHttp.send(Global.logoff, map).postRequest(new HttpCallback() {

                                        @Override
                                        public void onSuccess(JSONObject response) {
                                            System.out.println("response = " + response);
                                            // Posted so that the dialog, toast and view changes
                                            // run on the main thread.
                                            mGroupListView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mLoadingDialog.dismiss();
                                                    Toast.makeText(getContext(), "注销成功", Toast.LENGTH_LONG).show();
                                                    // The stored record and the in-memory session are
                                                    // cleared before the rebuild, so initGroupListView
                                                    // leaves out the account sections.
                                                    SPSingleton.get().removeKey("userInfo");
                                                    WPC.loginInfo = null;

                                                    username.setText("未登录");
                                                    defaultAvatar.setImageResource(R.mipmap.default_avatar);
                                                    mGroupListView.removeAllViews();
                                                    initGroupListView();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onFailure(String errmsg) {
                                            System.out.println("errmsg = " + errmsg);
                                            mGroupListView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mLoadingDialog.dismiss();
                                                    Toast.makeText(getContext(), errmsg, Toast.LENGTH_LONG).show();
                                                    // The failure path also clears the stored record and
                                                    // session, then toasts the server's error text.
                                                    SPSingleton.get().removeKey("userInfo");
                                                    WPC.loginInfo = null;

                                                    username.setText("未登录");
                                                    defaultAvatar.setImageResource(R.mipmap.default_avatar);
                                                    mGroupListView.removeAllViews();
                                                    initGroupListView();
                                                }
                                            });
                                        }

                                    });
                                }
                            }).cancelable(false).show();


                }
            }).addTo(mGroupListView);

            // The label is chosen when the list is built, while the click handler rechecks
            // WPC.loginInfo at tap time.
            XUICommonListItemView loginItem = mGroupListView.createItemView(WPC.loginInfo != null ? "退出登录" : "登录");
            XUIGroupListView.newSection(getContext()).setTitle("").setLeftIconSize(dp2px, ViewGroup.LayoutParams.WRAP_CONTENT).addItemView(loginItem, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a session, confirming clears userInfo and WPC.loginInfo and rebuilds
                    // the list; without one, the tap is only logged.
                    if (WPC.loginInfo != null) {
                        System.out.println("点击了退出登录");
                        new MaterialDialog.Builder(getContext()).content("您确定要退出登录吗？").positiveText("确定").negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                System.out.println("确认退出登录");
                                // Only local state is cleared here; no request goes to the server
                                // on logout.
                                SPSingleton.get().removeKey("userInfo");
                                WPC.loginInfo = null;

                                SettingFragment.this.username.setText("未登录");
                                defaultAvatar.setImageResource(R.mipmap.default_avatar);
                                mGroupListView.removeAllViews();
                                initGroupListView();
                            }
                        }).show();
                    } else {
                        System.out.println("点击了登录");
                    }

                }
            }).addTo(mGroupListView);
        }


    }

    /**
     * Full-day variant: getTimePeriod(15) gives 96 labels and getTimePeriod(30) gives 48.
     */
    public static String[] getTimePeriod(int period) {
        return getTimePeriod(24, period);
    }

    // "HH:mm" labels, one every period minutes
    public static String[] getTimePeriod(int totalhour, int period) {
        // The entry count uses integer division, so a period that does not divide the span evenly
        // drops the remainder; 24 hours at 7 minutes gives 1440 / 7 = 205 entries. A period of 0
        // throws ArithmeticException.
        String[] strs = new String[totalhour * 60 / period];
        for (int i = 0; i < strs.length; i++) {
            // Converts the index to minutes and then splits it; i = 5 with period 15 gives 75
            // minutes, so hh is 1 and mm is 15.
            int temp = i * period, hh = temp / 60, mm = temp - hh * 60;
            // Each part is zero-padded to two digits, giving "01:15" for that example; hours are
            // not wrapped at 24.
            strs[i] = (hh < 10 ? "0" : "") + hh + ":" + (mm < 10 ? "0" : "") + mm;
        }
        return strs;
    }

    /**
     * Works like the two-argument form but starts at fromhour, with no wrap at 24. fromhour 22,
     * totalhour 4 and period 60 yield "22:00", "23:00", "24:00" and "25:00".
     */
    public static String[] getTimePeriod(int fromhour, int totalhour, int period) {
        String[] strs = new String[totalhour * 60 / period];
        for (int i = 0; i < strs.length; i++) {
            // fromhour * 60 shifts every entry; fromhour 8 with period 30 and i = 3 gives 90 + 480
            // = 570 minutes, or "09:30".
            int temp = i * period + fromhour * 60, hh = temp / 60, mm = temp - hh * 60;
            strs[i] = (hh < 10 ? "0" : "") + hh + ":" + (mm < 10 ? "0" : "") + mm;
        }
        return strs;
    }
}
