/*
 * Java-callable static wrappers that forward each date call unchanged to Global's method of the
 * same name; differentDays passes on Global's declared ParseException.
 */
package com.tallario.acycycle.utils;

import java.text.ParseException;

/**
 * 日期工具：Global 中的同名函数
 */
public class DateUtil {

    public static String getNowDate(String format) {
        return Global.INSTANCE.getNowDate(format);
    }

    public static String addDay(String date, int num) {
        return Global.INSTANCE.addDay(date, num);
    }

    public static int compare(String date1, String date2) {
        return Global.INSTANCE.compare(date1, date2);
    }

    public static int differentDays(String date1, String date2) throws ParseException {
        return Global.INSTANCE.differentDays(date1, date2);
    }
}
