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
        DispatcherContext.getInstance().init(RuntimeEnvironment.getApplication());
        List<Message> messages = new ArrayList<>();
        messages.add(new Message(UBTPriorityType.NORMAL, "action", "a".getBytes()));
        messages.add(new Message(UBTPriorityType.NORMAL, "action", "b".getBytes()));
        messages.add(new Message(UBTPriorityType.REALTIME, "trace", "c".getBytes()));

        DBManager.saveMessages(messages);

        assertEquals(2, DBManager.getRowCount(UBTPriorityType.NORMAL));
        assertEquals(1, DBManager.getRowCount(UBTPriorityType.REALTIME));
        List<Message> normal = DBManager.getMessages(10, UBTPriorityType.NORMAL);
        assertEquals(2, normal.size());
        assertEquals("a", new String(normal.get(0).getData()));

        assertTrue(DBManager.increaseMessageRetryCount(Collections.singletonList(normal.get(1).getId()), UBTPriorityType.NORMAL));
        assertTrue(DBManager.deleteMessages(Arrays.asList(normal.get(0).getId()), UBTPriorityType.NORMAL));

        List<Message> left = DBManager.getMessages(10, UBTPriorityType.NORMAL);
        assertEquals(1, left.size());
        assertEquals(1, left.get(0).getRetry());
    }

    @Test
    public void configValuesRoundTripWithDefaults() {
        DispatcherContext.getInstance().init(RuntimeEnvironment.getApplication());
        assertEquals(7, DBManager.getConfigInt("MISSING", 7));
        assertTrue(DBManager.updateConfig("SEND_INTERVAL", "30"));
        assertEquals(30, DBManager.getConfigInt("SEND_INTERVAL", 0));
    }
}
