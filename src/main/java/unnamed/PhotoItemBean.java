package unnamed;

import com.syvero.hotel.model.Picture;

import java.io.Serializable;

/**
 * One cell of the house photo list: a group title (index = the list position where the group starts), or a
 * picture, a video (its url and length in seconds) or a VR page (webUrl), in the left (column 0) or right (1)
 * column.
 */
public class PhotoItemBean implements Serializable {
    public static final long serialVersionUID = 1L;

    private String title;
    private int index;
    private int column;
    private Picture picture;
    private String webUrl;
    private String videoUrl;
    private int videoTimeSpan;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** For a group title: the list position where the group starts. */
    public int getStartIndex() {
        return index;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    /** The column: 0 left, 1 right. */
    public int getDirection() {
        return column;
    }

    public Picture getPicture() {
        return picture;
    }

    public void setPicture(Picture picture) {
        this.picture = picture;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /** The VR page: the web page the cell opens. */
    public String getVrUrl() {
        return webUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoTimeSpan(int videoTimeSpan) {
        this.videoTimeSpan = videoTimeSpan;
    }

    /** The video's length in seconds. */
    public int getVideoDuration() {
        return videoTimeSpan;
    }
}
