/*
 * Formats instants into fixed text patterns, turns elapsed time into relative Chinese labels, and
 * compares the current clock time with "HH:mm" or "HH:mm:ss" strings. Each method builds its own
 * SimpleDateFormat or Calendar, so no formatter state is shared between calls; both use the
 * default time zone and locale. Input units differ: gePastTime and getSubTime take seconds, while
 * getTalkAboutPostTime and the other long-taking formatters take milliseconds. The span constants
 * drive the relative labels.
 */
package com.smart.core.tools;

import support.shared.common.helper.RequestSigner;

import android.annotation.SuppressLint;
import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

@SuppressLint("SimpleDateFormat")
public class DateUtil {
	/** Time spans in seconds. */
	public static final long ONE_MINUTE = 60;
	public static final long ONE_HOUR = 60 * ONE_MINUTE;
	public static final long ONE_DAY = 24 * ONE_HOUR;
	/**
	 * Months count as 30 days and years as 12 such months, 360 days, so the relative labels are
	 * approximate.
	 */
	public static final long ONE_MONTH = 30 * ONE_DAY;
	public static final long ONE_YEAR = 12 * ONE_MONTH;

	/***
	 * 计算第days天后的日期
	 * 
	 * @param days
	 * @return String 返回类型：年月日
	 */
	public static String day_of_day(int days) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");// 可以方便地修改日期格式
		Date date_week = new Date();
		Calendar ca = new GregorianCalendar();

		ca.setTime(date_week);
		// Adds the days to the calendar date, so Calendar handles month and year rollover;
		// negative days go back. The output is yyyyMMdd with no separators, unlike get_day_of_day.
		ca.add(Calendar.DATE, days);
		date_week = ca.getTime();
		return sdf.format(date_week);
	}

	/**
	 * 描述：获取post距离这次post的时间长短.</br>
	 * 
	 * @param releaseTime
	 */

	public static String gePastTime(long releaseTime) {
		// releaseTime is in seconds. Example: 150 seconds ago gives 150 / 60 = 2 minutes by
		// integer division. A future time gives a negative difference, which falls into the
		// just-now branch.
		long times = System.currentTimeMillis() / 1000 - releaseTime;
		String timeString = null;

		if (times < ONE_MINUTE) {

			timeString = "刚刚更新";
		} else if (times < ONE_HOUR) {
			times = times / ONE_MINUTE;
			timeString = times + "分钟前";
		}

		else if (times < ONE_DAY) {
			times = times / ONE_HOUR;
			timeString = times + "小时前";
		}

		else {

			// Anything older than one day shows the full timestamp; releaseTime is multiplied into
			// milliseconds for Date.
			Date date = new Date(releaseTime * 1000);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			timeString = sdf.format(date);
		}

		return timeString;
	}

	/**
	 * 时间转换为String 年月日形式
	 * 
	 * @param date
	 */

	public static String dateToString(Date date) {
		// 把日期时间转换为字符串
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String str = format.format(date);
		return str;
	}

	public static Date getDate() {
		return new Date();

	}

	public static String getDate(int month, int day) {
		StringBuilder _sb = new StringBuilder();
		// Values are appended as they are with no zero padding, so single-digit months and days
		// stay one digit.
		_sb.append(month);
		_sb.append("月");
		_sb.append(day);
		_sb.append("日");

		return _sb.toString();

	}

	public static String getDate(int year, int month, int day) {
		StringBuilder _sb = new StringBuilder();
		_sb.append(year);
		_sb.append("-");
		_sb.append(month);
		_sb.append("-");
		_sb.append(day);
		return _sb.toString();
	}

	public static String getDate(long timeLong) {
		Date date = new Date(timeLong);
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		return sdf.format(date);
	}

	public static String getDate(Date date) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return df.format(date);
	}

	public static String getDateThree(long timeLong) {

		Date date = new Date(timeLong);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(date);
	}

	public static String getDateThree1(long timeLong) {

		Date date = new Date(timeLong);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sdf.format(date);
	}

	public static String getDateThree2(long timeLong) {

		Date date = new Date(timeLong);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(date);
	}

	public static String getDateTime() {
		Date date = null;
		String returnValue = "";
		date = new Date();

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		returnValue = df.format(date);
		return (returnValue);
	}

	public static String getDateTime(long timeLong) {
		Date date = new Date(timeLong);
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		return sdf.format(date);
	}

	public static String getDateTimeHMS() {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String ProduceTime = formatter.format(curDate);
		return ProduceTime;
	}

	public static String getDateTimeYMD() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String ProduceTime = formatter.format(curDate);
		return ProduceTime;
	}

	public static String getDateday(long timeLong) {
		Date date = new Date(timeLong);
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		return sdf.format(date);
	}

	// 今天几号
	public static int getDay() {
		int date;
		Calendar cal = Calendar.getInstance();
		date = cal.get(Calendar.DATE);
		return date;
	}

	/**
	 * 获取当前时间
	 */
	public static long getCurTimeLong() {

		return System.currentTimeMillis();

	}

	// 获取当前月份（从0开始）
	public static int getMonth() {
		int month;
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		// Calendar.MONTH is zero-based, so January returns 0.
		month = cal.get(Calendar.MONTH);
		return month;
	}

	/**
	 * 得到前后N天的日期字符串
	 */
	public static String[] getN_day_of_day(int days, boolean after) {

		// Holds one entry per day, starting with today at index 0 and stepping forward or back one
		// day each. A days value of 0 yields an empty array, and a negative count makes the
		// allocation throw. Example: 3 with after false gives today, yesterday and the day before,
		// in yyyy-MM-dd.
		String[] date_n_day = new String[days];
		for (int i = 0; i < days; i++) {
			int count;
			if (after) {
				count = i;
			} else {
				count = -i;
			}

			date_n_day[i] = get_day_of_day(count);
		}

		return date_n_day;
	}

	public static String getSubTime(long timeLong) {
		// Takes seconds, unlike getDate(long), which takes milliseconds.
		Date date = new Date(timeLong * 1000);
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		return sdf.format(date);
	}

	public static String getTalkAboutPostTime(long releaseTime) {

		// releaseTime is in milliseconds here. The buckets are 24-hour spans of elapsed time, not
		// calendar days, so something from 23 hours ago, late on the previous day, is still
		// labelled today. Example: 45 days elapsed is past ONE_MONTH, so 45 / 30 gives 1 month;
		// 400 days gives 1 year.
		long times = System.currentTimeMillis() / 1000 - releaseTime / 1000;
		String timeString = null;
		if (times < ONE_DAY) {
			timeString = "今天" + "\t" + getDateTime(releaseTime);

		} else if (times < 2 * ONE_DAY) {
			timeString = "昨天" + "\t" + getDateTime(releaseTime);

		} else if (times < 3 * ONE_DAY) {
			timeString = "前天" + "\t" + getDateTime(releaseTime);

		} else if (times < ONE_MONTH) {
			times = times / ONE_DAY;
			timeString = times + "天前";
		} else if (times < ONE_YEAR) {
			times = times / ONE_MONTH;
			timeString = times + "个月前";
		} else {
			times = times / ONE_YEAR;
			timeString = times + "年前";
		}

		return timeString;
	}

	public static String getTempDate() {

		Date d = new Date();
		return d.getTime() + "";

	}

	/**
	 * 得到对应的时间差毫秒
	 * 
	 * @param time
	 */
	public static long getTimeDifference(String time) {
		Time t = new Time();
		t.setToNow(); // 取得系统时间。
		// Parses "HH:mm", ignoring seconds, and returns the target minus now in milliseconds,
		// negative when the time has already passed today. Example: "14:30" at 14:00 gives 30 * 60
		// * 1000 = 1800000. Input without a colon or with non-numbers throws.
		String[] fu = time.split(":");
		int fu_minute = Integer.parseInt(fu[0]) * 60 + Integer.parseInt(fu[1]);

		int minute = t.hour * 60 + t.minute;
		return (fu_minute - minute) * 60L * 1000L;

	}

	/***
	 * 获取日期对应的星期几（天、一……六）
	 * 
	 * @param date_week
	 */

	public static String getWeek(String date_week) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String week = "";

		Calendar cal = Calendar.getInstance();
		// If parsing fails the calendar keeps the current time, so today's weekday is used.
		try {
			cal.setTime(sdf.parse(date_week));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday and matches exactly one branch;
		// week is still empty when branches 2 through 7 run.
		if (cal.get(Calendar.DAY_OF_WEEK) == 1) {
			week = "天";
		}
		if (cal.get(Calendar.DAY_OF_WEEK) == 2) {
			week = RequestSigner.concat(week, "一");
		}
		if (cal.get(Calendar.DAY_OF_WEEK) == 3) {
			week = RequestSigner.concat(week, "二");
		}

		if (cal.get(Calendar.DAY_OF_WEEK) == 4) {
			week = RequestSigner.concat(week, "三");
		}

		if (cal.get(Calendar.DAY_OF_WEEK) == 5) {
			week = RequestSigner.concat(week, "四");
		}

		if (cal.get(Calendar.DAY_OF_WEEK) == 6) {
			week = RequestSigner.concat(week, "五");
		}

		if (cal.get(Calendar.DAY_OF_WEEK) == 7) {
			week = RequestSigner.concat(week, "六");
		}

		return week;
	}

	// 获取当前的年份
	public static int getYear() {
		int year;
		Calendar cal = Calendar.getInstance();
		year = cal.get(Calendar.YEAR);
		return year;
	}

	/***
	 * 计算第day_of_day天后的日期
	 * 
	 * @param day_of_day
	 * @return String 返回类型：年月日
	 */
	public static String get_day_of_day(int day_of_day) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 可以方便地修改日期格式
		Date date_week = new Date();
		Calendar ca = new GregorianCalendar();

		ca.setTime(date_week);
		ca.add(Calendar.DATE, day_of_day);
		date_week = ca.getTime();
		return sdf.format(date_week);
	}

	/***
	 * 字符串转为 Date
	 * 
	 * @param str
	 */
	public static Date toDate(String str) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// Expects yyyy-MM-dd HH:mm:ss and returns null instead of throwing when parsing fails,
			// so callers must check the result.
			return format.parse(str);
		} catch (ParseException e) {
			return null;
		}
	}

	public static boolean checkTime(String time) {
		Time t = new Time();
		t.setToNow(); // 取得系统时间。
		String[] times = time.split(":");
		// Returns true only when the current time is strictly later than "HH:mm:ss", comparing
		// hour, then minute, then second; an exact match returns false. The seconds part is read
		// only when hour and minute match. Example: "09:30:00" at 09:30:05 gives true.
		if (t.hour > Integer.parseInt(times[0])) {
			return true;
		} else if (t.hour < Integer.parseInt(times[0])) {
			return false;
		} else {

			if (t.minute > Integer.parseInt(times[1])) {
				return true;
			} else if (t.minute < Integer.parseInt(times[1])) {
				return false;
			} else {
				if (t.second > Integer.parseInt(times[2])) {
					return true;
				}

			}
		}

		return false;
	}
}
