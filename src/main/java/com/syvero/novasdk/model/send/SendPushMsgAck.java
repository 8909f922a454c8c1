/*
 * Acknowledgement for a pushed message, carrying its msg_id and read flag, with business_code
 * taken from getYid2 at construction.
 */
package com.syvero.novasdk.model.send;

import com.syvero.novasdk.model.SendMsgBase;

import im.IMManager;

import java.io.Serializable;

public class SendPushMsgAck extends SendMsgBase implements Serializable{
    public String msg_id;
    public int is_read;

    public SendPushMsgAck(){
        business_code=String.valueOf(IMManager.getInstance().getYid2());
    }
}
