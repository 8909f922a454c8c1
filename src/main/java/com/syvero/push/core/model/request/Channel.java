/*
 * Serializable request payload carrying one push id per channel, with toString giving a quoted
 * key=value dump for logging.
 */
package com.syvero.push.core.model.request;

import java.io.Serializable;

public class Channel implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized Channel objects readable across builds while the
     * fields stay compatible.
     */
    public static final long serialVersionUID = 2438573854146122566L;

    /**
     * jpushId
     */
    public String jid;

    /**
     * oppoId
     */
    public String oid;

    /**
     * vivoId
     */
    public String vid;

    /**
     * xiaomiId
     */
    public String mid;

    /**
     * huaweiId
     */
    public String hid;
    /**
     * google id
     */
    public String gid;

    /**
     * honorid
     */
    public String honor;

    /**
     * Each value is wrapped in single quotes, so a null id prints as 'null'.
     */
    @Override
    public String toString() {
        return "Channel{"
                + "jid=\'"
                + jid + '\''
                + ", oid=\'"
                + oid + '\''
                + ", vid=\'"
                + vid + '\''
                + ", mid=\'"
                + mid + '\''
                + ", hid=\'"
                + hid + '\''
                + ", hid=\'"
                + gid + '\''
                + ", honorid=\'"
                + honor + '\''
                + '}';
    }
}
