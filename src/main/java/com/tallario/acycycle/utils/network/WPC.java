/*
 * Process-wide static fields that any code may read or write; NetHttp reads loginInfo at each
 * send, and while it is null requests carry no token.
 */
package com.tallario.acycycle.utils.network;

import com.tallario.acycycle.entity.CycleConfig;
import com.tallario.acycycle.entity.LoginInfo;

import java.util.List;
import java.util.Map;

/**
 * 设置页(Java)与其服务共用的状态
 */
public class WPC {
    public static CycleConfig cycleConfig;
    public static List<Map<String, Object>> cycleDatas;
    public static boolean safe;
    public static LoginInfo loginInfo;
    public static boolean toDayFinish;
    public static int continuityDay;
}
