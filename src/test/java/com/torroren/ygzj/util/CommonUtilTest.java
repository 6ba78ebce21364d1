/*
 * Checks CommonUtil's phone-number test, time parsing, amount and distance formatting, and the
 * version-change check against the VERSION_NAME value kept through SpUtil.
 */
package com.torroren.ygzj.util;

import com.torroren.ygzj.AppLike;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

    @Test
    public void phoneNumbers() {
        assertTrue(CommonUtil.isPhoneNumber("13812345678"));
        // Refused inputs are one digit short, a leading 2, and null, which gives false rather than
        // throwing.
        assertFalse(CommonUtil.isPhoneNumber("1381234567"));
        assertFalse(CommonUtil.isPhoneNumber("23812345678"));
        assertFalse(CommonUtil.isPhoneNumber(null));
    }

    @Test
    public void timesAndAmounts() {
        long start = CommonUtil.parseTimeToMillis("2026-12-14 10:00:00", "yyyy-MM-dd HH:mm:ss");
        // 10:01:30 minus 10:00:00 is 90 s, or 90,000 ms; comparing a difference keeps the test
        // independent of the time zone.
        assertEquals(90_000, CommonUtil.parseTimeToMillis("2026-12-14 10:01:30", "yyyy-MM-dd HH:mm:ss") - start);
        // Text that does not fit the pattern gives 0 instead of an exception.
        assertEquals(0, CommonUtil.parseTimeToMillis("not a time", "yyyy-MM-dd HH:mm:ss"));
        assertEquals("12.50", CommonUtil.formatDecimalString(12.5));
        // 0.1000001 rounds to two places as 0.10, and 12.5 is padded to 12.50.
        assertEquals("0.10", CommonUtil.formatDecimalString(0.1 + 0.0000001));
        // The string 1250 becomes 1250 / 1000 = 1.25, shown with two decimals.
        assertEquals("1.25", CommonUtil.formatToKilometers("1250"));
    }

    @Test
    public void versionChangesSinceLogout() {
        SpUtil.putUserDataString(AppLike.appContext, "VERSION_NAME", CommonUtil.getAppVersionName());
        // Storing the running version name means no change; any other stored value, here 1.0,
        // counts as changed.
        assertFalse(CommonUtil.isVersionChanged(AppLike.appContext));
        SpUtil.putUserDataString(AppLike.appContext, "VERSION_NAME", "1.0");
        assertTrue(CommonUtil.isVersionChanged(AppLike.appContext));
    }
}
