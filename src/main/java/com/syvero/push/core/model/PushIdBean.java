/*
 * Holds one push identifier per channel (tid plus one id for each vendor service) and can travel
 * through an Android Parcel. The Parcel constructor and writeToParcel handle the eight strings in
 * the same fixed order, and CREATOR lets Android rebuild instances from a Parcel.
 */
package com.syvero.push.core.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PushIdBean implements Parcelable {

    private String tid;//tuId
    private String oppoId;//oppo id
    private String vivoId;//vivo id
    private String jpushId;//jpush id
    private String miId;//xiaomi id
    private String hwId;//huawei id
    private String googleId;//google id
    private String honorId;//honor id


    public static final long serialVersionUID = -2618639809393393002L;

    /**
     * Leaves every id null until it is set through the setters.
     */
    public PushIdBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding or reordering a
     * field means changing both, or values land in the wrong fields.
     */
    public PushIdBean(Parcel in) {
        tid = in.readString();
        oppoId = in.readString();
        vivoId = in.readString();
        jpushId = in.readString();
        miId = in.readString();
        hwId = in.readString();
        googleId = in.readString();
        honorId = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to unmarshal a PushIdBean; newArray only
     * allocates an empty array of the given size.
     */
    public static final Creator<PushIdBean> CREATOR = new Creator<PushIdBean>() {
        @Override
        public PushIdBean createFromParcel(Parcel in) {
            return new PushIdBean(in);
        }

        @Override
        public PushIdBean[] newArray(int size) {
            return new PushIdBean[size];
        }
    };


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

    public String getGoogleId() {
        return googleId;
    }

    public void setGoogleId(String googleId) {
        this.googleId = googleId;
    }

    public String getHonorId() {
        return honorId;
    }

    public void setHonorId(String honorId) {
        this.honorId = honorId;
    }




    /**
     * Zero means the parcelled content holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null fields are written as null strings and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tid);
        dest.writeString(oppoId);
        dest.writeString(vivoId);
        dest.writeString(jpushId);
        dest.writeString(miId);
        dest.writeString(hwId);
        dest.writeString(googleId);
        dest.writeString(honorId);
    }

    /**
     * Readable dump for logging; it lists fields in a different order from the Parcel layout.
     */
    @Override
    public String toString() {
        return "PushIdBean{" +
                "tid='" + tid + '\'' +
                ", oppoId='" + oppoId + '\'' +
                ", vivoId='" + vivoId + '\'' +
                ", miId='" + miId + '\'' +
                ", hwId='" + hwId + '\'' +
                ", jpushId='" + jpushId + '\'' +
                ", googleId='" + googleId + '\'' +
                '}';
    }
}
