/*
 * Static helpers that turn millisecond or second timestamps and durations into display strings,
 * and parse fixed-pattern date strings back into Date objects. Every method builds its own
 * SimpleDateFormat, so no formatter is shared between calls and no state is kept between them.
 * Formatting and parsing use the default time zone unless a method sets one itself. The two
 * relative formatters take seconds, while the other timestamp methods take milliseconds. The
 * parsing methods print the stack trace and return null or an empty string rather than throwing
 * when the input does not match.
 */
package com.zy.zxx.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间相关常用方法工具类
 */
public class TimeUtil {
    public static String formatTime(long time, String format) {
        if (format == null || format.isEmpty()) {
            // A null or empty pattern falls back to full date and time to the second.
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        final Date date = new Date(time);
        return sdf.format(date);
    }

    public static String formatRelativeTime(long sendtime) {
        // Zero is treated as an unset time and yields an empty string.
        if (sendtime == 0) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        // The input is in seconds, so it is widened to milliseconds with a long multiply before
        // being placed on the calendar.
        c.setTimeInMillis(sendtime * 1000L);
        Date date = c.getTime();

        Calendar c2 = Calendar.getInstance();
        // A time later than now, such as one from a clock ahead of this device, is also shown as
        // just now.
        if (c2.before(c)) {
            return "刚刚";
        }
        // c2 is moved step by step to ever earlier boundaries, so the checks must stay in this
        // order. Here it becomes now minus ten minutes: at 12:00 a time of 11:55 returns just now.
        c2.add(Calendar.MINUTE, -10);
        if (c2.before(c)) {
            return "刚刚";
        }
        c2.add(Calendar.MINUTE, 10);

        //今天 HH:mm
        c2.set(Calendar.HOUR_OF_DAY, 0);
        c2.set(Calendar.MINUTE, 0);
        c2.set(Calendar.SECOND, 0);
        c2.set(Calendar.MILLISECOND, 0);
        // With the clock fields cleared, c2 is midnight, so anything after it shows only hour and
        // minute.
        if (c2.before(c)) {
            return new SimpleDateFormat("HH:mm").format(date);
        }

        // Midnight one day earlier; times between it and the previous boundary get the yesterday
        // prefix.
        c2.add(Calendar.DATE, -1);
        if (c2.before(c)) {
            return "昨天 " + new SimpleDateFormat("HH:mm").format(date);
        }

        c2.add(Calendar.DATE, 1);
        c2.set(Calendar.DAY_OF_MONTH, 1);
        // Day and month reset to January 1 at midnight, since the clock fields are already zero;
        // later times omit the year.
        c2.set(Calendar.MONTH, 0);
        if (c2.before(c)) {
            return new SimpleDateFormat("M月d日 HH:mm").format(date);
        }
        // Anything older gets the full year, month, day and time.
        return new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(date);
    }

    public static String formatSessionTime(long sendtime) {
        if (sendtime == 0) {
            return "";
        }
        // Unlike formatRelativeTime there is no ten-minute just-now case, and a future time shows
        // its date without a clock time.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(sendtime * 1000L);
        Date date = c.getTime();

        Calendar c2 = Calendar.getInstance();

        //晚于当前时间 yyyy年MM月dd日
        if (c2.before(c)) {
            return new SimpleDateFormat("yyyy年MM月dd日").format(date);
        }

        //今天 HH:mm
        c2.set(Calendar.HOUR_OF_DAY, 0);
        c2.set(Calendar.MINUTE, 0);
        c2.set(Calendar.SECOND, 0);
        c2.set(Calendar.MILLISECOND, 0);
        if (c2.before(c)) {
            return new SimpleDateFormat("HH:mm").format(date);
        }

        //昨天 HH:mm
        c2.add(Calendar.DATE, -1);
        if (c2.before(c)) {
            return "昨天 " + new SimpleDateFormat("HH:mm").format(date);
        }

        //今年 M月d日 HH:mm
        c2.add(Calendar.DATE, 1);
        c2.set(Calendar.DAY_OF_MONTH, 1);
        c2.set(Calendar.MONTH, 0);
        if (c2.before(c)) {
            return new SimpleDateFormat("M月d日 HH:mm").format(date);
        }

        //更早 yyyy年MM月dd日 HH:mm
        return new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(date);
    }

    public static Date parseIsoDate(String dateStr) {
        // The trailing Z is matched as a literal, so the text must carry exactly this shape with
        // milliseconds, and the GMT zone makes it read as UTC.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date result;
        try {
            // parse reads from the start of the string and ignores trailing text; a mismatch
            // throws and ends in null.
            result = simpleDateFormat.parse(dateStr);
        } catch (Exception e) {
            result = null;
            e.printStackTrace();
        }
        return result;
    }

    public static Date parseDate(String dateTime) {
        // The result is local midnight of that day in the default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date result;
        try {
            result = simpleDateFormat.parse(dateTime);
        } catch (Exception e) {
            result = null;
            e.printStackTrace();
        }
        return result;
    }

    public static String reformatDateTime(String src, String dest) {
        SimpleDateFormat srcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // An invalid dest pattern throws here, before the try, so it reaches the caller instead of
        // becoming an empty string.
        SimpleDateFormat destFormat = new SimpleDateFormat(dest, Locale.CHINA);
        String result;
        try {
            // src must match the fixed year-to-second pattern; any parse failure returns an empty
            // string.
            result = destFormat.format(srcFormat.parse(src));
        } catch (Exception e) {
            result = "";
            e.printStackTrace();
        }
        return result;
    }

    public static Date parseDateTime(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date result;
        try {
            result = simpleDateFormat.parse(date);
        } catch (Exception e) {
            result = null;
            e.printStackTrace();
        }
        return result;
    }

    public static String formatMillisAsMinutesSeconds(long totalMillis) {
        StringBuilder builder = new StringBuilder();
        // Minutes are not capped at an hour, and partial seconds are dropped: 125000 ms gives 2
        // and 5, so "02:05", while 3600000 ms gives "60:00".
        long minutes = totalMillis / 60 / 1000;
        long seconds = (totalMillis - minutes * 60 * 1000) / 1000;
        if (minutes < 10) {
            builder.append("0");
        }
        builder.append(minutes);
        builder.append(":");
        if (seconds < 10) {
            builder.append("0");
        }
        builder.append(seconds);
        return builder.toString();
    }

    public static String formatMinutesSeconds(int totalSeconds) {
        StringBuilder builder = new StringBuilder();
        // Example: 75 seconds gives 1 minute and 15 seconds, so "01:15".
        int minutes = totalSeconds / 60;
        if (minutes < 10) {
            builder.append("0");
        }
        builder.append(minutes);
        builder.append(":");

        int seconds = totalSeconds - minutes * 60;
        if (seconds < 10) {
            builder.append("0");
        }
        builder.append(seconds);
        return builder.toString();
    }

    /**
     * 格式化成"01分20秒"的样式
     *
     * @param totalSeconds 秒数
     */
    public static String formatMinutesSecondsCn(long totalSeconds) {
        StringBuilder builder = new StringBuilder();
        // Example: 80 seconds gives "01分20秒".
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds - minutes * 60;
        if (minutes < 10) {
            builder.append("0");
        }
        builder.append(minutes);
        builder.append("分");
        if (seconds < 10) {
            builder.append("0");
        }
        builder.append(seconds);
        builder.append("秒");
        return builder.toString();
    }

    /**
     * 将毫秒时长格式化为HH:mm:ss的样式
     *
     * @param totalMillis 毫秒时长
     */
    public static String formatHoursMinutesSeconds(long totalMillis) {
        StringBuilder content = new StringBuilder();
        // Each smaller unit is the remainder after the larger ones: 3725000 ms gives 1, 2 and 5,
        // so "01:02:05"; hours above 99 print in full.
        long hours = totalMillis / 3600 / 1000;
        long minutes = (totalMillis - hours * 3600 * 1000) / 60 / 1000;
        long seconds = (totalMillis - hours * 60 * 60 * 1000 - minutes * 60 * 1000) / 1000;
        if (hours < 10) {
            content.append("0");
        }
        content.append(hours);
        content.append(":");
        if (minutes < 10) {
            content.append("0");
        }
        content.append(minutes);
        content.append(":");
        if (seconds < 10) {
            content.append("0");
        }
        content.append(seconds);
        return content.toString();
    }

    /**
     * 将秒数格式化为天、时或分钟中最大的一个单位,例如"3天",不足一分钟时返回空字符串
     *
     * @param second 秒数
     */
    public static String formatDuration(long second) {
        StringBuilder builder = new StringBuilder();
        // Each unit truncates: 90000 seconds is 1500 minutes, 25 hours and 1 day, so "1天"; under
        // 60 seconds nothing is appended.
        long totalMinute = second / 60;
        long totalHour = totalMinute / 60;
        long totalDay = totalHour / 24;
        if (totalDay > 0) {
            builder.append(totalDay);
            builder.append("天");
        } else if (totalHour > 0) {
            builder.append(totalHour);
            builder.append("时");
        } else if (totalMinute > 0) {
            builder.append(totalMinute);
            builder.append("分钟");
        }
        return builder.toString();
    }

    /**
     * 将时间戳格式化为yyyy-MM-dd的字符串
     * @param timestamp 毫秒为单位的时间戳
     */
    public static String formatDate(long timestamp) {
        // There is no zero guard here, so 0 formats as the epoch in the default time zone.
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }


    /**
     * formatDateCn 将时间戳格式化为yyyy年MM月dd号的字符串
     *
     * @param timestamp 毫秒时间戳
     */
    public static String formatDateCn(long timestamp) {
        // Zero and negative timestamps both yield an empty string.
        if (timestamp < 1) {
            return "";
        }
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd号");
        return sdf.format(date);
    }

    /**
     * formatDateDot 将时间戳格式化为yyyy.MM.dd的字符串
     *
     * @param timestamp 毫秒时间戳
     */
    public static String formatDateDot(long timestamp) {
        // isToday depends on this guard: values below 1 become an empty string.
        if (timestamp < 1) {
            return "";
        }
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        return sdf.format(date);
    }

    /**
     * formatHourMinute 将时间戳格式化为HH:mm的字符串
     *
     * @param timestamp 毫秒时间戳
     */
    public static String formatHourMinute(long timestamp) {
        // Only exactly zero is blank; negative values still format.
        if (timestamp == 0) {
            return "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        return simpleDateFormat.format(new Date(timestamp));
    }

    /**
     * formatTimeOfDay 将时间戳格式化为HH:mm:ss的字符串
     * @param timestamp 毫秒时间戳
     */
    public static String formatTimeOfDay(long timestamp) {
        if (timestamp == 0) {
            return "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        return simpleDateFormat.format(new Date(timestamp));
    }

    /**
     * isToday 判断时间戳是否在今天
     * @param timestamp 毫秒时间
     * @return true：这一天是今天，否则不是今天
     */
    public static boolean isToday(long timestamp) {
        // Compares calendar-day strings in the default time zone; a timestamp below 1 gives an
        // empty string, which never equals today's date.
        String date = formatDateDot(timestamp);
        String today = formatDateDot(System.currentTimeMillis());
        return date.equals(today);
    }

}
