/*
 * Checks the input rules in StringUtil and the search history kept by PreferencesHelper, all
 * without a screen. Each input check both returns a verdict and raises a toast, so a refusal is
 * asserted by reading the latest toast right after the call.
 */
package com.smart.core.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The checks and kept values the sign-in, register, signing and search screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class ToolsRulesTest {

    @Test
    public void md5IsLowercaseHexWithLeadingZeros() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", StringUtil.md5("abc"));
        // The digest of "a" starts with a zero nibble, so this pins that each byte is written as
        // two hex digits and the leading zero is kept.
        assertEquals("0cc175b9c0f1b6a831c399e269772661", StringUtil.md5("a"));
    }

    @Test
    public void inputChecksRefuseWithTheirMessage() {
        assertFalse(StringUtil.isPhoneOk("1380013800"));
        // ShadowToast holds only the latest toast, so each refusal's message must be read before
        // the next check runs.
        assertEquals("电话号码必须为11位数字", ShadowToast.getTextOfLatestToast());
        assertFalse(StringUtil.isPhoneOk("1380013800a"));
        assertTrue(StringUtil.isPhoneOk("13800138000"));
        assertFalse(StringUtil.isPaswordOk("12345"));
        assertEquals("密码长度至少6位", ShadowToast.getTextOfLatestToast());
        assertFalse(StringUtil.isUsernameOk("ab!"));
        assertEquals("用户名不符合规范", ShadowToast.getTextOfLatestToast());
        // Chinese characters mixed with Latin letters still count as a valid username.
        assertTrue(StringUtil.isUsernameOk("张三abc"));
        // The literal text "null" counts as empty, not only a real null or "".
        assertTrue(StringUtil.isEmpty("null"));
    }

    @Test
    public void checkUrlKeepsTheDefaultUnlessTheSettingIsAUrl() {
        // A null setting and a non-http setting such as ftp both fall back to the default; only an
        // http URL replaces it.
        assertEquals("http://a/", StringUtil.checkUrl("http://a/", null));
        assertEquals("http://a/", StringUtil.checkUrl("http://a/", "ftp://b/"));
        assertEquals("http://b/", StringUtil.checkUrl("http://a/", "http://b/"));
    }

    @Test
    public void searchHistoryKeepsTheNewestFour() {
        PreferencesHelper prefs = PreferencesHelper.getInstance();
        // Five terms are saved but only the first four come back, in the order given.
        prefs.saveSearch(Arrays.asList("e", "d", "c", "b", "a"));
        assertEquals(Arrays.asList("e", "d", "c", "b"), prefs.getSearch());
        prefs.saveSearch(Arrays.asList("x", "y"));
        List<String> kept = prefs.getSearch();
        // Only the front entry is pinned: after saving the two-item list, "e" is still first.
        assertEquals("e", kept.get(0));
    }
}
