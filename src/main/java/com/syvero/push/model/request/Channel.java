/*
 * Serializable holder of five channel identifier strings, all null until assigned, with a toString
 * that prints each one quoted, so an unset field shows as 'null'.
 */
package com.syvero.push.model.request;

import java.io.Serializable;

public class Channel implements Serializable {

    /**
     * 注册JPush获取是jid
     */
    public String jid;

    public String oid;

    public String vid;

    public String mid;

    public String hid;

    public static final long serialVersionUID = -8515230430400607312L;

    @Override
    public String toString() {
        return "Channel{" +
                "jid='" + jid + '\'' +
                ", oid='" + oid + '\'' +
                ", vid='" + vid + '\'' +
                ", mid='" + mid + '\'' +
                ", hid='" + hid + '\'' +
                '}';
    }

}
