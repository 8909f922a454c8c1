/*
 * Serializable record of a pushed chat message with no logic: ids, sender details, content and its
 * type, sequence numbers, creation time, read flag, business code, MsgUser participants and
 * extension content.
 */
package com.syvero.novasdk.model.rec;

import com.syvero.novasdk.model.MsgUser;

import java.io.Serializable;
import java.util.List;

public class MsgPush implements Serializable {
    public String msg_id;
    public String conversation_id;
    public String digest;
    public String sender_id;
    public String sender_nick_name;
    public int sender_user_type;
    public long sequence_id;
    public String content;
    public int content_type;
    public long business_sequence_id;
    public long created_at;
    public int app_id;
    public int is_read;
    public String business_code;
    public List<MsgUser> users;
    public String extension_content;
}
