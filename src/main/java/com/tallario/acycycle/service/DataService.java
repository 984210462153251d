/*
 * Records check-in dates and derives status flags from them and from the cycle settings. The dates
 * live in local storage under the key "datas" as a JSON array of yyyy-MM-dd strings; selectDates
 * and todaySubmit write it and, when WPC.loginInfo is set, post it to the server.
 * getDataListByDesc and getDateByEq read the array back, and getSafeStatus, getTodayStatus and
 * getContinuityDay combine those reads with WPC.cycleConfig and the schedule in WPC.cycleDatas to
 * set WPC.safe, WPC.toDayFinish and WPC.continuityDay. WPC.cycleConfig has to be loaded, for
 * example by CycleService.getCycleConfig, before the status methods run.
 */
package com.tallario.acycycle.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tallario.acycycle.utils.DateUtil;
import com.tallario.acycycle.utils.Global;
import com.tallario.acycycle.utils.SPSingleton;
import com.tallario.acycycle.utils.network.HttpCallback;
import com.tallario.acycycle.utils.network.NetHttp;
import com.tallario.acycycle.utils.network.WPC;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.joda.time.LocalDate;

public class DataService {

    /**
     * Replaces the stored list with the given dates in ascending order; an empty list stores an
     * empty string, which every reader here treats as no data. The sort is in place, so the
     * caller's list is reordered too.
     */
    public static void selectDates(List<LocalDate> dates) {
        if(dates.size()>0){
            // 排序
            Collections.sort(dates, new Comparator<LocalDate>() {
                @Override
                public int compare(LocalDate o1, LocalDate o2) {
                    return o1.compareTo(o2);
                }
            });
            JSONArray array = new JSONArray();
            for (int i=0;i<dates.size();i++){
                // Joda LocalDate.toString gives ISO yyyy-MM-dd, the same form DateUtil.getNowDate
                // is asked for elsewhere, so the string equality checks below line up.
                array.add(dates.get(i).toString());
            }
            String dataStr = array.toJSONString();
            SPSingleton.get().putString("datas",dataStr);
            // Uploads only when a login is present; otherwise the change stays local.
            if(WPC.loginInfo != null){
                selectDateUpdateCloud(dataStr);
            }
        }else{
            SPSingleton.get().putString("datas","");
            if(WPC.loginInfo != null){
                selectDateUpdateCloud("");
            }
        }
    }

    // 点击打卡
    public static void todaySubmit() {
        // Today is appended at the end without checking whether it is already there, and the list
        // is not re-sorted.
        String datas = SPSingleton.get().getString("datas","");
        JSONArray dates = new JSONArray();
        if(!"".equals(datas)){
            dates = JSONArray.parseArray(datas);
        }
        dates.add(DateUtil.getNowDate("yyyy-MM-dd"));
        String dataStr = dates.toJSONString();
        SPSingleton.get().putString("datas",dataStr);
        if(WPC.loginInfo != null){
            selectDateUpdateCloud(dataStr);
        }
    }

    /**
     * Posts the serialized array, or an empty string after clearing, as the dates parameter; the
     * reply is only printed.
     */
    public static void selectDateUpdateCloud(String dataStr) {
        HashMap<String,Object> param = new HashMap<>();
        param.put("dates",dataStr);
        NetHttp.send(Global.saveDates,param).postRequest(new HttpCallback() {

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

    /**
     * 倒序获取截至 eltDate 的前 limit 条打卡日期
     */
    public static List<String> getDataListByDesc(int limit,String eltDate) {
        String datas = SPSingleton.get().getString("datas","");
        System.out.println("datesdatesdates = "+datas);
        if(!"".equals(datas)){
            JSONArray dataNews = JSONArray.parseArray(datas);
            // Reversing gives newest first when the array was stored ascending, as selectDates
            // writes it.
            Collections.reverse(dataNews);
            List<String> dataList = new ArrayList<>();
            for (int i=0;i<dataNews.size();i++) {
                String date = (String) dataNews.get(i);
                System.out.println("date = "+date + ", eltDate = "+eltDate+"，result = "+ DateUtil.compare(date,eltDate));
                // Keeps non-empty entries for which DateUtil.compare(date, eltDate) returns 2 or
                // 3.
                if(date != null && !"".equals(date) && ( DateUtil.compare(date,eltDate) == 2 || DateUtil.compare(date,eltDate) == 3) ){
                    System.out.println("datedateeltDate"+date);
                    dataList.add(date);
                }
            }
            // The limit is applied after filtering, so it counts only matching dates; limit 7 with
            // 3 matches returns those 3.
            return dataList.subList(0, Math.min(limit, dataList.size()));
        }
        // No stored data gives an empty list, never null.
        return new ArrayList<>();
    }

    /**
     * 是否已经打卡
     * @param eqDate 要查找的日期
     * @return 已打卡时返回该日期，否则返回空串
     */
    public static String getDateByEq(String eqDate) {
        // Linear scan that returns the argument itself on a match, so callers only test for the
        // empty string; eqDate must be non-null because equals is called on it.
        String datas = SPSingleton.get().getString("datas","");
        if(!"".equals(datas)){
            JSONArray dataNews = JSONArray.parseArray(datas);
            for (int i=0;i<dataNews.size();i++) {
                String date = (String) dataNews.get(i);
                if( eqDate.equals(date) ){
                    return eqDate;
                }
            }
        }
        return "";
    }
    
    /**
     * 当前是否在断服期
     * @param date 要检查的日期
     * @return 是否处于断服期
     */
    public static boolean isInCeasedDay(String date) {
        // Builds the schedule on first use only; afterwards the cached list is reused until
        // CycleService.setUserCycleData replaces it.
        if(WPC.cycleDatas == null || WPC.cycleDatas.size() <= 0){
            CycleService.setUserCycleData();
        }
        for (int i=0;i< WPC.cycleDatas.size();i++){
            // True only for a date present in the schedule with stop 1; dates outside the 100
            // built blocks count as not ceased.
            if(WPC.cycleDatas.get(i).get("date").equals(date) && ((Integer) WPC.cycleDatas.get(i).get("stop")).intValue() == 1){
                return true;
            }
        }
        return false;
    }

    /**
     * 获取系统安全状态
     */
    public static void getSafeStatus() {
        // Starts false, so any path that ends without setting it reports not safe.
        WPC.safe = false;
        // A ceased day in the schedule is safe at once, before any check-in data is read.
        if(isInCeasedDay(DateUtil.getNowDate("yyyy-MM-dd"))) {
            WPC.safe = true;
            return;
        }
        // A DateUtil.compare result of 1 between today's eat time and now takes this branch; any
        // other result takes the today-check-in branch below.
        if(DateUtil.compare(DateUtil.getNowDate("yyyy-MM-dd")+" "+WPC.cycleConfig.getEatTime()+":00",DateUtil.getNowDate("yyyy-MM-dd HH:mm:ss"))==1) {
            // Fetches up to safed dates on or before today, newest first, to match against today,
            // yesterday and so on.
            List<String> datas = DataService.getDataListByDesc(WPC.cycleConfig.getSafed(),DateUtil.getNowDate("yyyy-MM-dd"));
            // 今天带下条件
            List<String> dayArrs = new ArrayList<>();
            // Expected dates run from today back continued-1 days; with continued 21 that is 21
            // dates.
            for (int i=0;i<=WPC.cycleConfig.getContinued()-1;i++){
                dayArrs.add(DateUtil.addDay(DateUtil.getNowDate("yyyy-MM-dd"),-i));
            }
            // 是否安全
            boolean isSafe = true;
            // 检查打卡数据
            int isSafeInt = 0;
            // Counts the leading run of consecutive days and stops at the first mismatch; with
            // safed 7 and dates from today back to 6 days ago, isSafeInt reaches 7.
            for (int i=0;i<datas.size();i++) {
                if(isSafeInt<WPC.cycleConfig.getSafed()){
                    if(datas.get(i).equals(dayArrs.get(isSafeInt))) {
                        isSafeInt++;
                    }else {
                        isSafe = false;
                        break;
                    }
                }else {
                    break;
                }
            }
            // Safe only if the run reached safed matches; too few dates with no mismatch still
            // fail this count.
            if(isSafe && isSafeInt > WPC.cycleConfig.getSafed()-1){
                WPC.safe = true;
                return;
            }
            // 检查昨天带下条件
            String isSafeYesterdayDate = DateUtil.addDay(DateUtil.getNowDate("yyyy-MM-dd"),-1);
            // Second attempt: the same run test anchored on yesterday, using up to continued dates
            // on or before yesterday.
            List<String> datas2 = DataService.getDataListByDesc(WPC.cycleConfig.getContinued(),isSafeYesterdayDate);
            System.out.println("当前安全？？ = "+isSafeYesterdayDate);
            // 如果历史数据为0则肯定不安全
            if(datas2.size()<=0){
                WPC.safe = false;
                return;
            }
            // 昨天往前数的数据
            List<String> dayArrs2 = new ArrayList<>();
            for (int i=1;i<=WPC.cycleConfig.getContinued();i++){
                dayArrs2.add(DateUtil.addDay(DateUtil.getNowDate("yyyy-MM-dd"),-i));
            }
            boolean isSafe2 = true;
            // 检查打卡数据
            int isSafeInt2 = 0;
            int index2 = 0;
            for (int i=0;i<datas2.size();i++) {
                if(isSafeInt2<WPC.cycleConfig.getSafed()){
                    if(datas2.get(i).equals(dayArrs2.get(isSafeInt2))) {
                        isSafeInt2++;
                    }else {
                        isSafe2 = false;
                        // Every earlier entry matched, so index2 equals i and points at the first
                        // mismatching date in both lists.
                        index2 = isSafeInt2;
                        break;
                    }
                }else {
                    index2 = 0;
                    break;
                }
            }
            if(isSafe2 && isSafeInt2 > WPC.cycleConfig.getSafed()-1){
                WPC.safe = true;
                return;
            }else {
                // 获取昨天的不安全日期
                String yesterDate = datas2.get(index2);
                if(yesterDate == null || yesterDate.equals("")){
                    WPC.safe = false;
                    return;
                }
                // 检查昨天最后一次不安全是否是中断降临期
                try {
                    // Absolute day gap between the mismatching check-in and the date expected
                    // there; expected 5 days ago but found 12 days ago gives 7, which passes only
                    // if ceased is at least 7. An exception here is printed and the method goes on
                    // to the next test.
                    long firstSafed = Math.abs(DateUtil.differentDays(datas2.get(index2),dayArrs2.get(index2)));
                    if(firstSafed > WPC.cycleConfig.getCeased()) {
                        // 则离上次满足安全期还有至少一天
                        WPC.safe = false;
                        return;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // 向更早的捞数据
                String todayDate = datas2.get(index2);
                // Re-anchors at that earlier date and requires a full run of continued consecutive
                // days ending there.
                List<String> datas3 = DataService.getDataListByDesc(WPC.cycleConfig.getContinued(),todayDate);
                // 今天带下条件
                List<String> dayArrs3 = new ArrayList<>();
                // Builds continued+1 expected dates; the loop below compares at most continued of
                // them.
                for (int i=0;i<=WPC.cycleConfig.getContinued();i++){
                    dayArrs3.add(DateUtil.addDay(todayDate,-i));
                }
                // 是否安全
                boolean isSafe3 = true;
                // 检查打卡数据
                int isSafeInt3 = 0;
                for (int i=0;i<datas3.size();i++) {
                    if(isSafeInt3 < WPC.cycleConfig.getContinued()){
                        if(datas3.get(i).equals(dayArrs3.get(isSafeInt3))) {
                            isSafeInt3++;
                        }else {
                            isSafe3 = false;
                            break;
                        }
                    }else {
                        break;
                    }
                }
                // Passes only when all continued days matched; otherwise the method ends with
                // WPC.safe still false.
                if(isSafe3 && isSafeInt3 > WPC.cycleConfig.getContinued()-1){
                    WPC.safe = true;
                    return;
                }
            }
        }else {
            // 检查今日是否已打卡
            String todayFinish = DataService.getDateByEq(DateUtil.getNowDate("yyyy-MM-dd"));
            boolean isTodayFinish = false;
            if(!"".equals(todayFinish) && todayFinish.equals(DateUtil.getNowDate("yyyy-MM-dd"))){
                isTodayFinish = true;
            }
            if(isTodayFinish){
                // 是否安全
                List<String> datas = DataService.getDataListByDesc(WPC.cycleConfig.getContinued(),DateUtil.getNowDate("yyyy-MM-dd"));
                // 今天带下条件
                List<String> dayArrs = new ArrayList<>();
                // Same run test as above, but fetching and comparing up to continued dates from
                // today back.
                for (int i=0;i<=WPC.cycleConfig.getContinued()-1;i++){
                    dayArrs.add(DateUtil.addDay(DateUtil.getNowDate("yyyy-MM-dd"),-i));
                }
                boolean isSafe = true;
                // 检查打卡数据
                int isSafeInt = 0;
                int index = 0;
                for (int i=0;i<datas.size();i++) {
                    if(isSafeInt<WPC.cycleConfig.getContinued()){
                        if(datas.get(i).equals(dayArrs.get(isSafeInt))) {
                            isSafeInt++;
                        }else {
                            isSafe = false;
                            index = isSafeInt;
                            break;
                        }
                    }else {
                        index = 0;
                        break;
                    }
                }
                // Passes once at least safed leading days matched with no break among the fetched
                // dates; safed 7 with exactly 10 stored dates, all consecutive up to today, is
                // safe.
                if(isSafe && isSafeInt > WPC.cycleConfig.getSafed()-1){
                    WPC.safe = true;
                    return;
                }else {
                    // 检查上次最后一次不安全是否是中断降临期
                    try {
                        // Same ceased-gap test as the branch above, taken at the first mismatch;
                        // index is 0 when no mismatch occurred.
                        long firstSafed = Math.abs(DateUtil.differentDays(datas.get(index),dayArrs.get(index)));
                        if(firstSafed > WPC.cycleConfig.getCeased()) {
                            // 则离上次满足安全期还有至少一天
                            WPC.safe = false;
                            return;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // 向前捞数据
                    String todayDate = datas.get(index);
                    // Re-anchors at that date and requires continued consecutive days ending
                    // there; here the expected list has exactly continued dates.
                    List<String> datas2 = DataService.getDataListByDesc(WPC.cycleConfig.getContinued(),todayDate);
                    // 今天带下条件
                    List<String> dayArrs2 = new ArrayList<>();
                    for (int i=0;i<=WPC.cycleConfig.getContinued()-1;i++){
                        dayArrs2.add(DateUtil.addDay(todayDate,-i));
                    }
                    // 是否安全
                    boolean isSafe2 = true;
                    // 检查打卡数据
                    int isSafeInt2 = 0;
                    for (int i=0;i<datas2.size();i++) {
                        if(isSafeInt2 < WPC.cycleConfig.getContinued()){
                            if(datas2.get(i).equals(dayArrs2.get(isSafeInt2))) {
                                isSafeInt2++;
                            }else {
                                isSafe2 = false;
                                break;
                            }
                        }else {
                            break;
                        }
                    }
                    if(isSafe2 && isSafeInt2 > WPC.cycleConfig.getContinued()-1){
                        WPC.safe = true;
                        return;
                    }
                }
            }else {
                // Not checked in today, so not safe whatever the history.
                WPC.safe = false;
            }
        }
    }

    /**
     * 判断当前是否打卡
     */
    public static void getTodayStatus() {
        // 检查今日是否已打卡
        String todayFinish = DataService.getDateByEq(DateUtil.getNowDate("yyyy-MM-dd"));
        // getDateByEq returns a non-empty string only on a match, so this reflects whether today
        // is in the stored list.
        boolean isTodayFinish = false;
        if(!"".equals(todayFinish)){
            isTodayFinish = true;
        }
        if(isTodayFinish){
            WPC.toDayFinish = true;
        }else {
            WPC.toDayFinish = false;
        }
    }

    /**
     * 连续用药天数
     */
    public static int getContinuityDay() {
        // Fetches at most continued dates up to today, which caps the count it can return.
        List<String> dataList = DataService.getDataListByDesc(WPC.cycleConfig.getContinued(),DateUtil.getNowDate("yyyy-MM-dd"));
        if(dataList.size()<=0){
            return 0;
        }
        // 历史数据条件
        List<String> dayArrs2 = new ArrayList<>();
        // Expected earlier dates start at yesterday, so an entry for today is skipped by the
        // continue below rather than matched.
        for (int i=1;i<=WPC.cycleConfig.getContinued();i++){
            dayArrs2.add(DateUtil.addDay(DateUtil.getNowDate("yyyy-MM-dd"),-i));
        }
        // 检查打卡数据
        int isSafeInt = 0;
        boolean isTodayFinish = false;
        for (int i=0;i<dataList.size();i++) {
            if(dataList.get(i).equals(DateUtil.getNowDate("yyyy-MM-dd"))){
                isTodayFinish = true;
                continue;
            }

            // Any gap ends the count; dates for today, yesterday, 2 days ago and 4 days ago give 2
            // earlier days plus 1 for today, so 3.
            if(dataList.get(i).equals(dayArrs2.get(isSafeInt))) {
                isSafeInt++;
            }else {
                break;
            }
        }
        // The count is also kept in WPC.continuityDay for other readers.
        WPC.continuityDay = isSafeInt;
        if(isTodayFinish){
            WPC.continuityDay +=1;
        }
        return WPC.continuityDay;
    }

}
