/*
 * Checks that EventBusHelper hands posted codes and account events to the onEvent method of a
 * registered subscriber whose parameter matches the event type, and that delivery stops after
 * unregister.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Screens refresh on the event codes other screens post. */
@RunWith(RobolectricTestRunner.class)
public class EventBusHelperTest {

    public static class Screen {
        final List<String> seen = new ArrayList<>();

        public void onEvent(EventBusHelper.BusEvent event) {
            // getLong falls back to -1 when the event's bundle holds no orderid, which is the case
            // for a postMessage call.
            seen.add(event.getCode() + ":" + event.getData().getLong("orderid", -1));
        }

        public void onEvent(EventBusHelper.AccountChangeEvent event) {
            seen.add("account:" + event.getType());
        }
    }

    @Test
    public void postedCodesReachRegisteredScreensOnly() {
        Screen screen = new Screen();
        EventBusHelper.register(screen);
        Bundle data = new Bundle();
        data.putLong("orderid", 42L);
        EventBusHelper.post(18, data);
        EventBusHelper.postMessage(27);
        EventBusHelper.post(new EventBusHelper.AccountChangeEvent(11, null));
        EventBusHelper.unregister(screen);
        EventBusHelper.post(18, data);

        // There are four entries because the second post of 18 comes after unregister and must not
        // arrive. The account event must reach both handlers, as "account:11" and as code 11 with
        // no order id, and containsAll leaves the order of those two unchecked. The list is read
        // right after posting, so delivery must finish before post returns.
        assertEquals(4, screen.seen.size());
        assertEquals("18:42", screen.seen.get(0));
        assertEquals("27:-1", screen.seen.get(1));
        assertEquals(true, screen.seen.containsAll(java.util.Arrays.asList("account:11", "11:-1")));
    }
}
