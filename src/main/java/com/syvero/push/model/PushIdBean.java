/*
 * Carries six push identifiers, tid and five vendor-named ids, between Android components as a
 * Parcelable, alongside plain getters and setters. writeToParcel writes them as strings in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 * A field added or moved in one must be mirrored in the other, or values land in the wrong field.
 */
package com.syvero.push.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PushIdBean implements Parcelable {
    public static final long serialVersionUID = -571216712331187994L;
    private String tid;
    private String oppoId;
    private String vivoId;
    private String jpushId;
    private String miId;
    private String hwId;

    public PushIdBean() {};

    /**
     * Android uses this creator to rebuild single instances and arrays of them when unparceling.
     */
    public static final Parcelable.Creator<PushIdBean> CREATOR = new Parcelable.Creator<PushIdBean>() {
        /**
         * 从parcel中读取数据的方法
         */
        @Override
        public PushIdBean createFromParcel(Parcel source) {
            return new PushIdBean(source);
        }

        /**
         * 创建指定长度的数组
         */
        @Override
        public PushIdBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new PushIdBean[size];
        }
    };

    /**
     * 从Parcel中按写入顺序读取字段
     */
    public PushIdBean(Parcel source) {
        tid = source.readString();
        oppoId = source.readString();
        vivoId = source.readString();
        jpushId = source.readString();
        miId = source.readString();
        hwId = source.readString();
    }

    @Override
    public int describeContents() {
        // Zero signals that the parcel holds no file descriptors.
        return 0;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getOppoId() {
        return oppoId;
    }

    public void setOppoId(String oppoId) {
        this.oppoId = oppoId;
    }

    public String getVivoId() {
        return vivoId;
    }

    public void setVivoId(String vivoId) {
        this.vivoId = vivoId;
    }

    public String getJpushId() {
        return jpushId;
    }

    public void setJpushId(String jpushId) {
        this.jpushId = jpushId;
    }

    public String getMiId() {
        return miId;
    }

    public void setMiId(String miId) {
        this.miId = miId;
    }

    public String getHwId() {
        return hwId;
    }

    public void setHwId(String hwId) {
        this.hwId = hwId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tid);
        dest.writeString(oppoId);
        dest.writeString(vivoId);
        dest.writeString(jpushId);
        dest.writeString(miId);
        dest.writeString(hwId);
    }

    @Override
    public String toString() {
        // This text lists jpushId last, unlike the parcel order; it serves display only and has no
        // effect on parceling.
        return "PushIdBean{" +
                "tid='" + tid + '\'' +
                ", oppoId='" + oppoId + '\'' +
                ", vivoId='" + vivoId + '\'' +
                ", miId='" + miId + '\'' +
                ", hwId='" + hwId + '\'' +
                ", jpushId='" + jpushId + '\'' +
                '}';
    }
}
