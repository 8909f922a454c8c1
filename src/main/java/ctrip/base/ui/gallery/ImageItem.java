/*
 * A gallery picture's data that can be passed between Android components through a Parcel.
 */
package ctrip.base.ui.gallery;

import android.os.Parcel;
import android.os.Parcelable;

/** One picture of a gallery: its large image URL, its name and its description. */
public class ImageItem implements Parcelable {
    public String largeUrl;
    public String name;
    public String description;

    public ImageItem() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them, so a new field must go in the same
     * place in both.
     */
    protected ImageItem(Parcel in) {
        largeUrl = in.readString();
        name = in.readString();
        description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(largeUrl);
        dest.writeString(name);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        // 0, because none of the fields is a file descriptor.
        return 0;
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
