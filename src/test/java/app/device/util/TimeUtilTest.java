/*
 * Pins the default time zone to UTC+8 around each test, then checks TimeUtil's local-day
 * comparison, its epoch-day number, its date formatting and month abbreviation, and the app name
 * resource. The zone is saved before and restored after, so later tests keep the machine's zone.
 */
package app.device.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teltavik.manga.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.TimeZone;

/** The day rules that the once-a-day prompts rest on, in a fixed zone (UTC+8). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)   // MyApplication is not in the build yet
public class TimeUtilTest {
    private static final long HOUR = 3600000L;
    private TimeZone saved;

    @Before
    public void fixZone() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void sameDayFollowsTheLocalCalendarDay() {
        // 16 hours after the epoch plus the 8-hour offset is exactly 24 local hours, so this
        // instant starts local epoch day 1.
        long localMidnight = 16 * HOUR;            // 1970-01-02 00:00 at UTC+8
        assertTrue(TimeUtil.isSameDay(localMidnight, localMidnight + 23 * HOUR));
        // One millisecond earlier is still the last moment of local day 0.
        assertFalse(TimeUtil.isSameDay(localMidnight - 1, localMidnight));          // across local midnight
        assertFalse(TimeUtil.isSameDay(localMidnight, localMidnight + 24 * HOUR));  // a whole day later
        assertEquals(1, TimeUtil.getEpochDay(localMidnight, TimeZone.getDefault()));
    }

    @Test
    public void formatsAndNamesWithTheAppResources() {
        // Zero formats to the empty string rather than as the epoch instant.
        assertEquals("", TimeUtil.formatDateHourMinute(0));
        assertEquals("1970-01-02 00:00", TimeUtil.formatDateHourMinute(16 * HOUR));
        assertEquals("Jan", TimeUtil.getMonthAbbr(16 * HOUR));
        assertEquals("Manga Reader", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
