/*
 * Checks the text helpers behind the order and payment screens: amounts keep at most two decimals
 * with trailing zeros dropped, phone numbers are masked, long names are cut, and identity and
 * phone numbers are validated.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Amounts on the order and payment screens, and the traveller checks of the order forms. */
@RunWith(RobolectricTestRunner.class)
public class AmountAndIdentityTextTest {

    @Test
    public void amountsShowAtMostTwoDecimals() {
        assertEquals("298", JsonUtils.formatAmount(298.0f));
        assertEquals("12.5", JsonUtils.formatAmount(12.50f));
        // 0.345f is expected to come out rounded to "0.35", while 298.0f loses its decimal part
        // entirely.
        assertEquals("0.35", JsonUtils.formatAmount(0.345f));
        assertEquals("138****5678", JsonUtils.formatPhoneNumber("13812345678"));
        // The 14-character name keeps its first 12 characters and then gets "..." appended.
        assertEquals("短租公寓名称很长很长很长...", JsonUtils.ellipsize("短租公寓名称很长很长很长很长", 12));
    }

    @Test
    public void identityNumbersNeedTheirCheckCharacter() {
        assertTrue(StringUtil.isValidIdNumber("11010519491231002X"));
        assertTrue(StringUtil.isValidIdNumber("11010519491231002x"));
        // The same 18 characters with a different last character must fail, so the last character
        // is checked; a 16-character number fails too.
        assertFalse(StringUtil.isValidIdNumber("110105194912310021"));
        assertFalse(StringUtil.isValidIdNumber("1101051949123100"));
        assertTrue(StringUtil.isPhoneFormat("13812345678"));
        assertFalse(StringUtil.isPhoneFormat("12812345678"));
    }
}
