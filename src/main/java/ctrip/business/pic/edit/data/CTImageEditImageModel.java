/*
 * Carries one picture through the editor as a Parcelable: its source path, the edited file's path
 * and the place JSON, any of which may be null.
 */
package ctrip.business.pic.edit.data;

import android.os.Parcel;
import android.os.Parcelable;

/** A picture handed to the image editor and what came out: the source, the edited file and its place (JSON) when one was set. */
public class CTImageEditImageModel implements Parcelable {
    private String orgImagePath;
    private String editImagePath;
    private String lbsJsonString;

    public CTImageEditImageModel() {
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them (original, edited, place).
     * Changing the order on either side would put values into the wrong fields.
     */
    protected CTImageEditImageModel(Parcel in) {
        orgImagePath = in.readString();
        editImagePath = in.readString();
        lbsJsonString = in.readString();
    }

    /**
     * CREATOR is the static field that Android's Parcel machinery looks up to rebuild instances
     * through the parcel constructor.
     */
    public static final Creator<CTImageEditImageModel> CREATOR = new Creator<CTImageEditImageModel>() {
        @Override
        public CTImageEditImageModel createFromParcel(Parcel in) {
            return new CTImageEditImageModel(in);
        }

        @Override
        public CTImageEditImageModel[] newArray(int size) {
            return new CTImageEditImageModel[size];
        }
    };

    public String getOrgImagePath() {
        return orgImagePath;
    }

    public void setOrgImagePath(String orgImagePath) {
        this.orgImagePath = orgImagePath;
    }

    public String getEditImagePath() {
        return editImagePath;
    }

    public void setEditImagePath(String editImagePath) {
        this.editImagePath = editImagePath;
    }

    public String getLbsJsonString() {
        return lbsJsonString;
    }

    public void setLbsJsonString(String lbsJsonString) {
        this.lbsJsonString = lbsJsonString;
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orgImagePath);
        dest.writeString(editImagePath);
        dest.writeString(lbsJsonString);
    }
}
