/*
 * Turns millisecond timestamps and Calendar values into display strings: fixed-pattern dates and
 * date-times, age in whole years, and relative texts such as minutes or days before now. The
 * static methods stand alone. formatTimeOrDate, formatTimeAgo and formatRelativeTime are instance
 * methods, and the last two read localized words through the static appContext, so getInstance
 * must have been called with a Context first. Shared static SimpleDateFormat objects keep state
 * between calls, and formatWithPattern changes the pattern of one of them.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期转换工具类
 *
 */
@SuppressLint("SimpleDateFormat")
public class DateFormatter {
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm";
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    /**
     * Public and shared by every caller. formatCalendar and formatDate both format through this
     * one object, in the default time zone.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA);
    private final static String DOT_DATE_PATTERN = "yyyy.MM.dd";
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA);

    /**
     * These are instance fields, not static ones, so the millisecond spans below exist only on an
     * instance; in this class only formatTimeAgo reads them.
     */
    private final long HOURS_PER_DAY = 24L;
    private final long MINUTES_PER_HOUR = 60L;
    private final long SECONDS_PER_MINUTE = 60L;

    private final long MILLIS_PER_SECOND = 1000L;
    private final long MILLIS_PER_MINUTE = SECONDS_PER_MINUTE * MILLIS_PER_SECOND;
    //一小时时间的长度 毫秒为单位
    private final long MILLIS_PER_HOUR = MINUTES_PER_HOUR * MILLIS_PER_MINUTE;
    //一天时间的长度 毫秒为单位

    private final long MILLIS_PER_DAY = HOURS_PER_DAY * MILLIS_PER_HOUR;

    private static DateFormatter instance;
    /**
     * Every constructor call writes this field, so the Context that formatTimeAgo and
     * formatRelativeTime use is the one given to the single constructed instance.
     */
    private static Context appContext;
    /**
     * Starts with the platform default pattern. Each formatWithPattern call replaces that pattern,
     * and the last one applied stays until the next call.
     */
    static SimpleDateFormat defaultFormat = new SimpleDateFormat();


    DateFormatter(final Context context) {
        appContext = context;
    }

    /**
     * Builds the instance only on the first call. Later calls return that instance and ignore
     * their context argument.
     */
    public static DateFormatter getInstance(final Context context) {
        if (instance == null) {
            instance = new DateFormatter(context);
        }
        return instance;
    }

    /**
     * 格式化点分日期
     */
    public static String formatDotDate(final long millis) {
        // The calendar only turns millis into a Date. A fresh formatter then prints a four-digit
        // year, two-digit month and two-digit day joined by dots.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(millis);
        Date date = calendar.getTime();
        return new SimpleDateFormat(DOT_DATE_PATTERN).format(date);
    }

    /**
     * The given pattern is applied to the shared defaultFormat before formatting. For example,
     * "HH:mm" gives the hour and minute of the instant in the default time zone. An invalid
     * pattern makes applyPattern throw IllegalArgumentException.
     */
    public static String formatWithPattern(final long millis, final String pattern) {
        Date date = new Date(millis);
        defaultFormat.applyPattern(pattern);
        return defaultFormat.format(date);
    }

    /**
     * 日历对象格式化
     */
    public static String formatCalendar(Calendar calendar) {
        // Only the calendar's instant is used. The formatter's default time zone, not the
        // calendar's own zone, decides which day is printed.
        Date date = calendar.getTime();
        return DATE_FORMAT.format(date);
    }

    /**
     * 格式化日期
     */
    public static String formatDate(final long millis) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(millis);
        Date date = calendar.getTime();
        return DATE_FORMAT.format(date);
    }

    /**
     * 格式化日期和时间
     */
    public static String formatDateTime(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        Date date = calendar.getTime();
        return DATE_TIME_FORMAT.format(date);
    }

    /**
     * 计算年龄
     * @param birthday 生日
     * @return 计算结果
     */
    public static int yearsBetween(long birthday) {
        Calendar calNow = Calendar.getInstance();
        Calendar calBorn = Calendar.getInstance();
        calBorn.setTimeInMillis(birthday);

        // Subtracts calendar years, then one more if the birthday has not yet been reached this
        // year.
        int age = calNow.get(Calendar.YEAR) - calBorn.get(Calendar.YEAR);
        // Example: the year difference is 24, the birth month is the current month, the birth day
        // is 15 and today's day is 10. This branch runs and the method returns 23. A birthday in
        // the future gives zero or a negative number.
        if (calNow.get(Calendar.MONTH) < calBorn.get(Calendar.MONTH)
                || (calNow.get(Calendar.MONTH) == calBorn.get(Calendar.MONTH)
                && calNow.get(Calendar.DAY_OF_MONTH) < calBorn.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /**
     * 格式化时分
     *
     * @param millis 毫秒数
     * @return 如果是今天：14:32；否则：03-09
     */
    public String formatTimeOrDate(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);

        Calendar calToday = Calendar.getInstance();

        SimpleDateFormat dateFormat;
        // Year and day of year must both match, so the same day in another year still takes the
        // month-day branch. A time earlier today prints as hours and minutes; yesterday prints as
        // month and day.
        if (cal.get(Calendar.YEAR) == calToday.get(Calendar.YEAR) && cal.get(Calendar.DAY_OF_YEAR) == calToday.get(Calendar.DAY_OF_YEAR)) {
            dateFormat = new SimpleDateFormat("HH:mm");
        } else {
            dateFormat = new SimpleDateFormat("MM-dd");
        }

        return dateFormat.format(cal.getTime());
    }

    /**
     * 格式化 几小时前 几天前
     *
     * @param millis 毫秒数
     * @return 如：2小时前  4天前
     */
    public String formatTimeAgo(final long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        StringBuilder result = new StringBuilder();
        // 获取当前日历
        Calendar current = Calendar.getInstance();
        // 将两个日期相减
        long delta = current.getTimeInMillis() - cal.getTimeInMillis();
        // A timestamp at or after the current moment gets no relative text. It prints as year,
        // month and day joined by the str_time_delimiter string. MONTH is raised by one because
        // Calendar months start at zero.
        if (delta <= 0L) {
            result.append(cal.get(Calendar.YEAR));
            result.append(appContext.getString(ResourceIds.StringIds.str_time_delimiter));
            result.append((cal.get(Calendar.MONTH) + 1));
            result.append(appContext.getString(ResourceIds.StringIds.str_time_delimiter));
            result.append(cal.get(Calendar.DAY_OF_MONTH));
        } else if (delta > MILLIS_PER_DAY * 7) {
            // 超过一周：不是本年的显示年月日，本年的显示月日
            if (current.get(Calendar.YEAR) != cal.get(Calendar.YEAR)) {
                result.append(cal.get(Calendar.YEAR));
                result.append(appContext.getString(ResourceIds.StringIds.str_time_delimiter));
                result.append((cal.get(Calendar.MONTH) + 1));
                result.append(appContext.getString(ResourceIds.StringIds.str_time_delimiter));
                result.append(cal.get(Calendar.DAY_OF_MONTH));
            } else {
                result.append((cal.get(Calendar.MONTH) + 1))
                        .append(appContext.getString(ResourceIds.StringIds.month))
                        .append(cal.get(Calendar.DAY_OF_MONTH))
                        .append(appContext.getString(ResourceIds.StringIds.day));
            }
        } else if (delta > MILLIS_PER_DAY) {
            // Whole days, rounded down. The tests are strict, so exactly seven days lands here and
            // prints 7. Exactly one day is not above MILLIS_PER_DAY, so it goes to the hours
            // branch and prints 24.
            result.append(delta / MILLIS_PER_DAY).append(appContext.getString(ResourceIds.StringIds.str_day)).append(appContext.getString(ResourceIds.StringIds.before));
        } else if (delta > MILLIS_PER_HOUR) {
            // Example: a delta of 150 minutes is over one hour and under one day, and 150/60
            // rounds down to 2, followed by str_hour and before.
            result.append(delta / MILLIS_PER_HOUR).append(appContext.getString(ResourceIds.StringIds.str_hour)).append(appContext.getString(ResourceIds.StringIds.before));
        } else if (delta > MILLIS_PER_MINUTE) {
            // Whole minutes, rounded down. A delta of exactly 60,000 ms is not above
            // MILLIS_PER_MINUTE, so it falls through to just_now.
            result.append(delta / MILLIS_PER_MINUTE).append(appContext.getString(ResourceIds.StringIds.str_minute)).append(appContext.getString(ResourceIds.StringIds.before));
        } else if (delta > 0L) {
            // Under one minute.
            result.append(appContext.getString(ResourceIds.StringIds.just_now));
        }
        return result.toString();
    }

    /**
     * 格式化 日期
     *
     * @param millis 毫秒数
     * @return 相对时间或日期
     */
    public String formatRelativeTime(final long millis) {

        // 获取当前日历
        Calendar current = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        StringBuilder result = new StringBuilder();
        // Equal instants do not count as after, so a timestamp equal to now gets the after word.
        String agoString = current.after(calendar) ? appContext.getString(ResourceIds.StringIds.before) : appContext.getString(ResourceIds.StringIds.after);
        // Fields are compared from year down to hour. Only the same-month branch gets the before
        // or after word appended; other months and other years print plain dates.
        if (current.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
            if (current.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)) {
                if (current.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)) {
                    if (current.get(Calendar.HOUR_OF_DAY) == calendar.get(Calendar.HOUR_OF_DAY)) {
                        // Difference of the minute fields within the same clock hour, so 10:05
                        // against 10:50 gives 45 in either order.
                        result.append(Math.abs(calendar.get(Calendar.MINUTE) - current.get(Calendar.MINUTE))).append(appContext.getString(ResourceIds.StringIds.str_minute));

                    } else {
                        // Difference of the hour fields, not the elapsed time: 11:50 against 14:05
                        // gives 3, though only 2 hours 15 minutes passed.
                        result.append(Math.abs(calendar.get(Calendar.HOUR_OF_DAY) - current.get(Calendar.HOUR_OF_DAY))).append(appContext.getString(ResourceIds.StringIds.str_hour));

                    }

                } else {
                    // Uses the day difference, so days 5 and 7 of a month give 2.
                    result.append(Math.abs(calendar.get(Calendar.DAY_OF_MONTH) - current.get(Calendar.DAY_OF_MONTH))).append(appContext.getString(ResourceIds.StringIds.day));

                }
                result.append(agoString);

            } else {
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                result.append(month).append(appContext.getString(ResourceIds.StringIds.month))
                        .append(day).append(appContext.getString(ResourceIds.StringIds.day));

            }
        } else {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            result.append(year).append(appContext.getString(ResourceIds.StringIds.str_time_delimiter))
                    .append(month).append(appContext.getString(ResourceIds.StringIds.str_time_delimiter))
                    .append(day);

        }
        return result.toString();
    }
}
