/*
 * Builds the JVerification one-tap sign-in page as a dialog, once for portrait and once for
 * landscape. Each method fills a new JVerifyUIConfig.Builder with offsets, colours, the login
 * button and the privacy line. It then adds two views built by hand: a logo-and-title row near the
 * top, and a close image in the top-right corner. Neither method keeps state; every call makes new
 * views from the given context, so each returned config holds views tied to that context.
 */
package com.tallario.acycycle.utils.jverification;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerifyUIConfig;

import com.tallario.acycycle.R;
import com.xuexiang.xui.utils.DensityUtils;

/**
 * 一键登录授权页的弹窗样式(竖屏、横屏)
 */
public class CustomDialogUI {

    /**
     * The dialog width follows the screen: px2dp turns the pixel width into dp, and the dialog is
     * 60 dp narrower than that. For example, a 1080 px wide screen at density 3 gives 1080 / 3 +
     * 0.5 = 360.5, truncated to 360 dp, so the dialog is 300 dp wide.
     */
    public static JVerifyUIConfig getDialogPortraitConfig(Display display, Context context) {
        Point size = new Point();
        display.getSize(size);

        // size.x is the width in pixels for the orientation the display is in when this is called.
        int screenWidth = size.x;
        int screenWidthDp = DensityUtils.px2dp(context, screenWidth);

        // 设置竖屏样式
        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder()
                .setDialogTheme(screenWidthDp - 60, 300, 0, 0, false);
        // The SDK's own logo is hidden; the custom row added below shows the logo and title
        // instead.
        builder.setLogoHidden(true);

        // 设置手机号
        builder.setNumFieldOffsetY(104).setNumberColor(Color.BLACK);

        // 设置slogan 的位置
        builder.setSloganOffsetY(135);

        builder.setSloganTextColor(0xFFD0D0D9);

        // 设置登录按钮的位置
        builder.setLogBtnOffsetY(161);

        //设置隐私栏的位置
        builder.setPrivacyOffsetY(15);
        // 状态框图片?
        builder.setCheckedImgPath("cb_chosen");
        // The checkbox images are named by plain strings, not R references, so the compiler will
        // not catch a renamed or missing drawable.
        builder.setUncheckedImgPath("cb_unchosen");
        // 设置手机号字体颜色
        builder.setNumberColor(0xFF222328);

        // 设置登录按钮图片
        builder.setLogBtnImgPath("selector_btn_normal");

        // 设置app的隐私是否展示
        builder.setPrivacyState(true);
        //设置登录按钮文字
        builder.setLogBtnText("一键登录");

        //设置登录按钮高度
        builder.setLogBtnHeight(44);

        //设置登录按钮宽度
        builder.setLogBtnWidth(250);


        // 设置协议1应用
        builder.setAppPrivacyColor(0xFFBBBCC5, 0xFF8998FF);
        builder.setPrivacyText("登录即同意《", "", "", "》并授权优幸获取本机号码");
        builder.setPrivacyCheckboxHidden(true);

        // 隐私栏居中
        builder.setPrivacyTextCenterGravity(true);


        builder.setPrivacyTextSize(10);

        // The header row is given RelativeLayout params because addRule only takes effect inside a
        // RelativeLayout parent. The row sits at the top and is centred horizontally.
        LinearLayout linearLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so the 50 dp offset is converted first: at density 3, 50 × 3 +
        // 0.5 gives 150 px.
        int top = DensityUtils.dp2px(context, 50);
        layoutParams.setMargins(0, top, 0, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        linearLayout.setLayoutParams(layoutParams);
        ImageView loginLogo = new ImageView(context);
        loginLogo.setImageResource(R.mipmap.logo_login_land);
        TextView textView = new TextView(context);
        textView.setText("手机号一键登录");
        // Without a unit, setTextSize is in sp, so the title scales with the user's font size.
        textView.setTextSize(19);
        textView.setTextColor(Color.BLACK);
        // Typeface.defaultFromStyle gives the bold form of the default font, without loading a
        // font file.
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLp.setMargins(0, 0, DensityUtils.dp2px(context, 6), 0);
        LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLp.setMargins(0, 0, DensityUtils.dp2px(context, 4), 0);
        // Centres the logo and the title vertically against each other, since they can differ in
        // height.
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.addView(loginLogo, textLp);
        linearLayout.addView(textView, imgLp);
        // The second argument, false, keeps the page open when the header is tapped. Only the
        // close image below passes true.
        builder.addCustomView(linearLayout, false, null);


        // The close image sits 10 dp in from the top and right edges. It is pinned to the parent's
        // top-right corner by the two rules.
        ImageView xuanZeImageView = new ImageView(context);
        RelativeLayout.LayoutParams xuanZeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        xuanZeLayoutParams.setMargins(0, DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 10), 0);
        xuanZeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        xuanZeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        xuanZeImageView.setLayoutParams(xuanZeLayoutParams);
        xuanZeImageView.setImageResource(R.mipmap.btn_close);

        // true makes a tap on this image finish the sign-in page; no callback of its own is given.
        builder.addCustomView(xuanZeImageView, true, null);
        return builder.build();
    }

    /**
     * Unlike the portrait method, this one takes no Display: the width given to setDialogTheme is
     * a fixed 480 rather than derived from the screen. The other settings largely repeat the
     * portrait ones, apart from the number size, the texts, and where the header row is placed.
     */
    public static JVerifyUIConfig getDialogLandscapeConfig(Context context) {
        int screenWidthDp = 480;
        int screenHeightDp = DensityUtils.dp2px(context, 300);

        // 根据横屏dialog设置
        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder().setDialogTheme(screenWidthDp, screenHeightDp - 100, 0, 0, false);
        builder.setLogoHidden(true);

        // 设置手机号的 大小
        builder.setNumFieldOffsetY(104).setNumberColor(Color.BLACK);
        // Only the landscape config sets the number's text size; the portrait config leaves the
        // SDK's default.
        builder.setNumberSize(22);

        // 设置slogan 的位置
        builder.setSloganOffsetY(135);
        builder.setSloganTextColor(0xFFD0D0D9);

        // 设置登录按钮的位置
        builder.setLogBtnOffsetY(161);

        //设置隐私栏的位置
        builder.setPrivacyOffsetY(15);

        // 状态框图片?
        builder.setCheckedImgPath("cb_chosen");
        builder.setUncheckedImgPath("cb_unchosen");

        // 设置手机号字体颜色
        builder.setNumberColor(0xFF222328);

        // 设置登录按钮图片
        builder.setLogBtnImgPath("selector_btn_normal");

        // 设置app的隐私是否展示
        builder.setPrivacyState(true);

        //设置登录按钮文字
        builder.setLogBtnText("一键登录");

        //设置登录按钮高度
        builder.setLogBtnHeight(44);

        //设置登录按钮宽度
        builder.setLogBtnWidth(250);

        // 设置协议1应用

        builder.setAppPrivacyColor(0xFFBBBCC5, 0xFF8998FF);
        builder.setPrivacyText("登录即同意《", "", "", "》并授权极光认证Demo获取本机号码");
        builder.setPrivacyCheckboxHidden(true);
        // 隐私栏居中
        builder.setPrivacyTextCenterGravity(true);

        builder.setPrivacyTextSize(10);
        LinearLayout linearLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The header row is 20 dp in from the left and 15 dp down, for example 60 px and 45 px at
        // density 3. With no CENTER_HORIZONTAL rule here, it starts at the left edge instead of
        // being centred.
        int left = DensityUtils.dp2px(context, 20);
        int top = DensityUtils.dp2px(context, 15);
        layoutParams.setMargins(left, top, 0, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        linearLayout.setLayoutParams(layoutParams);
        ImageView loginLogo = new ImageView(context);
        loginLogo.setImageResource(R.mipmap.logo_login_land);
        TextView textView = new TextView(context);
        textView.setText("极光认证");
        textView.setTextSize(19);
        textView.setTextColor(Color.BLACK);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLp.setMargins(0, 0, DensityUtils.dp2px(context, 6), 0);
        LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLp.setMargins(0, 0, DensityUtils.dp2px(context, 4), 0);
        linearLayout.addView(loginLogo, textLp);
        linearLayout.addView(textView, imgLp);
        builder.addCustomView(linearLayout, false, null);

        ImageView xuanZeImageView = new ImageView(context);
        RelativeLayout.LayoutParams xuanZeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        xuanZeLayoutParams.setMargins(0, DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 10), 0);
        xuanZeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        xuanZeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        xuanZeImageView.setLayoutParams(xuanZeLayoutParams);
        xuanZeImageView.setImageResource(R.mipmap.btn_close);

        // As in portrait, only the close image is set to finish the page when tapped.
        builder.addCustomView(xuanZeImageView, true, null);

        return builder.build();
    }
}
