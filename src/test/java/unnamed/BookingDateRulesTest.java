/*
 * Checks the date helpers behind the booking, calendar and order screens: parsing and formatting
 * day text, adding days across a year end, counting nights, ordering dates, weekday labels and the
 * payment countdown.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.ParseException;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The date text and day counting the booking, calendar and order screens rely on. */
@RunWith(RobolectricTestRunner.class)
public class BookingDateRulesTest {

    @Test
    public void stayDatesTravelAsDaysAndCountNights() throws Exception {
        Date in = DateFormatUtils.parse("2026-12-30", DateFormatUtils.PATTERNS[1]);
        // Three days from 2026-12-30 roll over into the next year as 2027-01-02, and daysBetween
        // gives 3 for that pair, which is the night count.
        Date out = DateUtil.addDays(in, 3);
        assertEquals("2027-01-02", DateUtil.format(out, DateUtil.FORMATS[1]));
        assertEquals(3, DateUtil.daysBetween(in, out));
        assertTrue(DateUtil.isNotBefore(out, in));
        assertFalse(DateUtil.isNotBefore(in, out));
        assertEquals("周三", DateFormatUtils.getDayLabel("2026-12-30"));
        // Empty text gives an empty label rather than an exception, whereas DateUtil.parse in the
        // next test throws on empty text.
        assertEquals("", DateFormatUtils.getDayLabel(""));
    }

    @Test
    public void emptyDateTextDoesNotParse() {
        try {
            DateUtil.parse("", "yyyy-MM-dd");
            fail();
        } catch (ParseException expected) {
        }
    }

    @Test
    public void paymentCountDown() {
        assertEquals("00:00", DateFormatUtils.formatCountDown(-5));
        // 899,999 ms is 899 whole seconds, so the leftover milliseconds are dropped to show 14:59;
        // 3,601,000 ms is 1 h 0 min 1 s and gets an hour field, which 14:59 lacks; a negative time
        // shows 00:00.
        assertEquals("14:59", DateFormatUtils.formatCountDown(899_999));
        assertEquals("01:00:01", DateFormatUtils.formatCountDown(3_601_000));
    }
}
