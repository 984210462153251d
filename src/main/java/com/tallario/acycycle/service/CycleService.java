/*
 * Loads, syncs and expands the cycle settings kept in local storage under the key "cycleConfig".
 * getCycleConfig parses that JSON into WPC.cycleConfig or falls back to fixed defaults, and the
 * other methods that need settings call it first so they read the stored values. syncConfig posts
 * the settings plus today's date to the server, and on success updateConfig stores the reply and
 * reloads it. setUserCycleData expands the settings and the first stored check-in date into a
 * day-by-day schedule in WPC.cycleDatas, and the two parse methods map title keys between two
 * naming forms.
 */
package com.tallario.acycycle.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tallario.acycycle.entity.CycleConfig;
import com.tallario.acycycle.utils.DateUtil;
import com.tallario.acycycle.utils.Global;
import com.tallario.acycycle.utils.SPSingleton;
import com.tallario.acycycle.utils.network.HttpCallback;
import com.tallario.acycycle.utils.network.NetHttp;
import com.tallario.acycycle.utils.network.WPC;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CycleService {

    public static void getCycleConfig() {
        String cycleConfigStr = SPSingleton.get().getString("cycleConfig","");
        System.out.println("cycleConfigStrcycleConfigStr = "+cycleConfigStr);
        JSONObject cycleConfig = JSONObject.parseObject(cycleConfigStr);
        // The contains test also rejects JSON that parses but has no titleKey, such as an empty
        // object, so partial settings fall back to the defaults as a whole.
        if(cycleConfig != null && cycleConfigStr.contains("titleKey")){
            WPC.cycleConfig = new CycleConfig(cycleConfig.getString("titleKey"),cycleConfig.getInteger("continued"),cycleConfig.getInteger("safed"),cycleConfig.getInteger("ceased"),cycleConfig.getBoolean("appNotify"),cycleConfig.getString("eatTime"));
        }else{
            // Defaults are continued 21, safed 7, ceased 7, notifications on and eat time 20:00.
            WPC.cycleConfig = new CycleConfig("Yasmin",21,7,7,true,"20:00");
        }
    }

    public static void syncConfig(){
        // Reloads from storage first, so the posted fields match the last saved settings rather
        // than whatever WPC held.
        CycleService.getCycleConfig();
        HashMap<String,Object> cycleConfig = new HashMap<>();
        // The title key is sent in its mapped form; a key parseTitleKey does not list goes out as
        // its fallback.
        cycleConfig.put("titleKey",parseTitleKey(WPC.cycleConfig.getTitleKey()));
        cycleConfig.put("continued",WPC.cycleConfig.getContinued());
        cycleConfig.put("safed",WPC.cycleConfig.getSafed());
        cycleConfig.put("ceased",WPC.cycleConfig.getCeased());
        // The flag is sent as 1 or 0, not as a boolean.
        cycleConfig.put("appNotify",WPC.cycleConfig.isAppNotify()?1:0);
        cycleConfig.put("eatTime",WPC.cycleConfig.getEatTime());
        cycleConfig.put("todayDate",DateUtil.getNowDate("yyyy-MM-dd"));
        System.out.println("DateUtil.getNowDateShort() = "+DateUtil.getNowDate("yyyy-MM-dd"));
        NetHttp.send(Global.syncConfig,cycleConfig).postRequest(new HttpCallback() {
            @Override
            public void onSuccess(JSONObject res) {
                System.out.println("response = "+res);
                // The whole response replaces the stored settings, so the reply must use the same
                // field names getCycleConfig reads.
                CycleService.updateConfig(res.toJSONString());
            }

            @Override
            public void onFailure(String errmsg) {
                System.out.println("errmsg = "+errmsg);
            }
        });
    }

    public static void updateConfig(String cycleConfig) {
        // Storing must come before reloading, because getCycleConfig reads only from storage; the
        // reverse order would leave WPC.cycleConfig on the old values.
        SPSingleton.get().putString("cycleConfig",cycleConfig);
        CycleService.getCycleConfig();
    }

    /**
     * Posts a single key/value change without touching local storage or WPC.cycleConfig; failures
     * are only printed.
     */
    public static void updateCloudConfig(String key, String value) {
        HashMap<String,Object> cycleConfig = new HashMap<>();
        cycleConfig.put("key",key);
        cycleConfig.put("value",value);
        NetHttp.send(Global.updateConfig,cycleConfig).postRequest(new HttpCallback() {
            @Override
            public void onSuccess(JSONObject res) {
                System.out.println("response = "+res);
            }

            @Override
            public void onFailure(String errmsg) {
                System.out.println("errmsg = "+errmsg);
            }
        });
    }

    public static void setUserCycleData() {
        CycleService.getCycleConfig();
        // The schedule starts today unless a stored check-in list has entries, in which case it
        // starts at that list's first entry.
        String fromDate = DateUtil.getNowDate("yyyy-MM-dd");
        String datas = SPSingleton.get().getString("datas","");
        if(!"".equals(datas)){
            JSONArray dataNews = JSONArray.parseArray(datas);
            if(dataNews.size()>0){
                fromDate = (String) dataNews.get(0);
            }
        }
        System.out.println("datas "+datas);
        System.out.println("fromdate "+fromDate);
        List<Map<String,Object>> cycleDates = new ArrayList<>();
        Integer continued = WPC.cycleConfig.getContinued();
        Integer ceased = WPC.cycleConfig.getCeased();
        // One block is continued days followed by ceased days; with the defaults that is 21 + 7 =
        // 28 days.
        Integer total = continued + ceased;
        // Builds 100 blocks back to back, so with the defaults the schedule covers 2800 days from
        // fromDate.
        for (int i=0;i<100;i++){
            String monthOne = fromDate;
            if(cycleDates.size()>0){
                // Each later block starts the day after the last date already added, so blocks
                // never gap or overlap.
                monthOne =  DateUtil.addDay((String) cycleDates.get(cycleDates.size()-1).get("date"),1);
            }
            for (int j=0;j<total;j++){
                int stop = 0;
                // Offsets 0 to continued-1 get stop 0 and the rest stop 1; with the defaults,
                // offsets 21 to 27 of every block are marked stop.
                if(j>=continued){
                    stop = 1;
                }
                String dateItem = DateUtil.addDay(monthOne,j);
                Map<String,Object> dataItem = new HashMap<>();
                dataItem.put("date",dateItem);
                dataItem.put("stop",stop);
                cycleDates.add(dataItem);
            }
        }
        // Replaces the list in one assignment; DataService.isInCeasedDay reads it and calls this
        // method when it is empty.
        WPC.cycleDatas = cycleDates;
    }

    /**
     * Maps a title key to its other naming form; any key not listed, including the already-mapped
     * forms, yields the fallback, and a null key throws because switch on a String dereferences
     * it.
     */
    public static String parseTitleKey(String titleKey) {
        String res = "Yasmin";
        switch (titleKey){
            case "\u4f18\u601d\u660e":
                res = "Yasmin";
                break;
            case "\u4f18\u601d\u60a6":
                res = "Yasmin \u2161";
                break;
            case "\u5988\u5bcc\u9686":
                res = "MARVELON";
                break;
            case "\u8fbe\u82f1-35":
                res = "Diane";
                break;
            case "自定义周期":
                res = "CustomCycle";
                break;
        }
        return res;
    }

    /**
     * Reverse mapping of parseTitleKey for the same five keys, with the same fallback for unknown
     * keys.
     */
    public static String parseTitleKeySn(String titleKey) {
        String res = "优思明";
        switch (titleKey){
            case "Yasmin":
                res = "优思明";
                break;
            case "Yasmin Ⅱ":
                res = "优思悦";
                break;
            case "MARVELON":
                res = "妈富隆";
                break;
            case "Diane":
                res = "达英-35";
                break;
            case "CustomCycle":
                res = "自定义周期";
                break;
        }
        return res;
    }

}
