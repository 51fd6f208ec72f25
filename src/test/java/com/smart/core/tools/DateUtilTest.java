/*
 * Pins DateUtil's weekday names, its list of past days, and the relative-time labels used for post
 * times.
 */
package com.smart.core.tools;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/** The date rules the programme guide (weekday tabs, days back) and the lists' post times rest on. */
public class DateUtilTest {

    @Test
    public void weekdayOfEachDateAndTodayOnBadInput() {
        assertEquals("天", DateUtil.getWeek("2026-12-13"));
        assertEquals("一", DateUtil.getWeek("2026-12-14"));
        assertEquals("六", DateUtil.getWeek("2026-12-19"));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // A string that doesn't parse gives today's weekday instead of failing.
        assertEquals(DateUtil.getWeek(today), DateUtil.getWeek("not a date"));
    }

    @Test
    public void daysBackStartWithToday() {
        String[] days = DateUtil.getN_day_of_day(5, false);
        assertEquals(5, days.length);
        // Index 0 is today, and each following index is one day earlier.
        assertEquals(DateUtil.get_day_of_day(0), days[0]);
        assertEquals(DateUtil.get_day_of_day(-4), days[4]);
    }

    @Test
    public void pastTimeBands() {
        long now = System.currentTimeMillis() / 1000;
        // gePastTime takes seconds; a time ten seconds back gets the just-updated label.
        assertEquals("刚刚更新", DateUtil.gePastTime(now - 10));
        // Minutes are rounded down: 3599 s / 60 = 59.
        assertEquals("59分钟前", DateUtil.gePastTime(now - 3599));
        assertEquals("2小时前", DateUtil.gePastTime(now - 7200));
        long ms = System.currentTimeMillis();
        // getTalkAboutPostTime takes milliseconds, so ONE_DAY is scaled by 1000 here; 40 days
        // shows as one month.
        assertEquals("1个月前", DateUtil.getTalkAboutPostTime(ms - 40 * DateUtil.ONE_DAY * 1000));
        assertEquals("1年前", DateUtil.getTalkAboutPostTime(ms - 400 * DateUtil.ONE_DAY * 1000));
        // The extra second doesn't round up, so 5 days and 1 s still reads as five days.
        assertEquals("5天前", DateUtil.getTalkAboutPostTime(ms - 5 * DateUtil.ONE_DAY * 1000 - 1000));
    }
}
