package com.syvero.novasdk.model.rec.ack;

import java.io.Serializable;

/** Ack of a sent chat message (protocol 31001): the id and sequence the server gave it. */
public class SendMsgAck extends AckMsgBase implements Serializable {
    public Data data;

    public static class Data implements Serializable {
        public String msg_id;
        public long sequence_id;
        public long bussiness_sequence_id;
    }
}
