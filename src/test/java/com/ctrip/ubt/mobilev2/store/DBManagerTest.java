/*
 * Exercises the message store through DBManager's static methods once the dispatcher context is
 * initialized on the test application. The cases cover saving, counting and reading per priority,
 * raising retry counts, deleting by id, trimming at boot under tight limits, and integer config
 * lookups. Rows persist from one case to the next, so the trimming case empties both priority
 * tables first and its own table at the end.
 */
package com.ctrip.ubt.mobilev2.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.common.Message;
import com.ctrip.ubt.mobile.common.UBTPriorityType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    @Test
    public void savedMessagesAreQueuedPerPriorityAndDeletedAfterUpload() {
        // Each case initializes the dispatcher context before it touches DBManager.
        DispatcherContext.getInstance().init(RuntimeEnvironment.getApplication());
        List<Message> messages = new ArrayList<>();
        messages.add(new Message(UBTPriorityType.NORMAL, "action", "a".getBytes()));
        messages.add(new Message(UBTPriorityType.NORMAL, "action", "b".getBytes()));
        messages.add(new Message(UBTPriorityType.REALTIME, "trace", "c".getBytes()));

        DBManager.saveMessages(messages);

        // Rows are counted per priority: this one save yields two NORMAL rows and one REALTIME
        // row.
        assertEquals(2, DBManager.getRowCount(UBTPriorityType.NORMAL));
        assertEquals(1, DBManager.getRowCount(UBTPriorityType.REALTIME));
        List<Message> normal = DBManager.getMessages(10, UBTPriorityType.NORMAL);
        assertEquals(2, normal.size());
        // Rows come back in the order they were saved, so the first NORMAL message is "a".
        assertEquals("a", new String(normal.get(0).getData()));

        // The ids come from the messages read back. The second row's retry count is raised once,
        // then the first row is deleted.
        assertTrue(DBManager.increaseMessageRetryCount(Collections.singletonList(normal.get(1).getId()), UBTPriorityType.NORMAL));
        assertTrue(DBManager.deleteMessages(Arrays.asList(normal.get(0).getId()), UBTPriorityType.NORMAL));

        List<Message> left = DBManager.getMessages(10, UBTPriorityType.NORMAL);
        assertEquals(1, left.size());
        // The remaining row is the one whose retry count was raised, now 1.
        assertEquals(1, left.get(0).getRetry());
    }

    @Test
    public void trimmingAnOversizedStoreAtBootKeepsTheNewestMessages() {
        DispatcherContext.getInstance().init(RuntimeEnvironment.getApplication());
        deleteAll(UBTPriorityType.NORMAL);
        deleteAll(UBTPriorityType.REALTIME);
        List<Message> messages = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            messages.add(new Message(UBTPriorityType.NORMAL, "action", ("m" + i).getBytes()));
        }
        DBManager.saveMessages(messages);
        // A store file over its size limit and over its row capacity, as after a long time offline.
        DispatcherContext.getInstance().updateConfig("DB_MAX_FILE_SIZE", "1024");
        DispatcherContext.getInstance().updateConfig("DB_CAPACITY", "10");
        // The limits are reset to empty in finally, so a failure here does not leave the tight
        // limits set for later cases.
        try {
            DBManager.checkLocalDBForAppBoot();
        } finally {
            DispatcherContext.getInstance().updateConfig("DB_MAX_FILE_SIZE", "");
            DispatcherContext.getInstance().updateConfig("DB_CAPACITY", "");
        }

        // Each pass drops a quarter of the rows left: 100, 75, 57, 43, 33, 25.
        assertEquals(25, DBManager.getRowCount(UBTPriorityType.NORMAL));
        List<Message> left = DBManager.getMessages(100, UBTPriorityType.NORMAL);
        // m99, the newest message, is still the last row read, so the trimming removed the oldest
        // rows.
        assertEquals("m99", new String(left.get(left.size() - 1).getData()));
        deleteAll(UBTPriorityType.NORMAL);
    }

    /** The store outlives a case, so a case that counts rows starts and ends with it empty. */
    private static void deleteAll(UBTPriorityType type) {
        List<Long> ids = new ArrayList<>();
        // Up to 1000 rows of the given priority are read straight from DBManagerHelper, and their
        // ids collected.
        for (Message message : DBManagerHelper.getInstance().query(1000, type)) {
            ids.add(message.getId());
        }
        // The delete is skipped when nothing was found.
        if (!ids.isEmpty()) {
            DBManager.deleteMessages(ids, type);
        }
    }

    @Test
    public void configValuesRoundTripWithDefaults() {
        DispatcherContext.getInstance().init(RuntimeEnvironment.getApplication());
        // A key that was never stored returns the given default, 7.
        assertEquals(7, DBManager.getConfigInt("MISSING", 7));
        assertTrue(DBManager.updateConfig("SEND_INTERVAL", "30"));
        // The stored string "30" is read back as the int 30.
        assertEquals(30, DBManager.getConfigInt("SEND_INTERVAL", 0));
    }
}
