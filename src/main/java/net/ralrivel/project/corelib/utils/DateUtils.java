/*
 * Formats and parses with a new SimpleDateFormat in the default locale on every call, so no
 * formatter instance is shared between threads. compareDate and getHMByHourString build on these.
 */
package net.ralrivel.project.corelib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 默认日期时间格式
     */
    public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm";
    /**
     * 24 小时制的时:分，如 1 点为 "01:00"
     */
    public static final String HM_24HOUR_DATE_FORMAT = "HH:mm";

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 同 formatDate，参数顺序为格式在前
     */
    public static String date2String(String pattern, Date date) {
        return formatDate(date, pattern);
    }

    /**
     * 按格式解析，无法解析时返回 null
     */
    public static Date String2Date(String text, String pattern) {
        try {
            // parse accepts text with extra characters after a full match. It is also lenient by
            // default, so out-of-range fields roll over: month 13 becomes January of the next
            // year.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 比较两个 DEFAULT_DATE_FORMAT 格式的时间
     *
     * @return second 晚于 first 时为 true；相等、更早或无法解析时为 false
     */
    public static boolean compareDate(String first, String second) {
        Date firstDate = String2Date(first, DEFAULT_DATE_FORMAT);
        Date secondDate = String2Date(second, DEFAULT_DATE_FORMAT);
        if (firstDate == null || secondDate == null) {
            return false;
        }
        return secondDate.after(firstDate);
    }

    /**
     * 把整点小时（如 "9"）转成 "09:00"；不是整数时原样返回
     */
    public static String getHMByHourString(String hour) {
        // Only null and "" return "". A blank " " is trimmed to "", which fails parseInt, so " "
        // is returned unchanged.
        if (StringUtil.isEmpty(hour)) {
            return "";
        }
        try {
            // "9" and " 9 " both give "09:00". "25" gives "25:00" because there is no range check.
            // "9:30" throws and is returned as is.
            int value = Integer.parseInt(hour.trim());
            return String.format(Locale.getDefault(), "%02d:00", value);
        } catch (NumberFormatException e) {
            return hour;
        }
    }
}
