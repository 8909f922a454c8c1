/*
 * Serializable holder for the result of a camera capture: the path the camera returned, the
 * original image path, the chosen filter's name, category, model name and integer strength,
 * creation and modification times, original file name and coordinates. Every field is private and
 * reached only through getter and setter pairs that store or return the value unchanged, with no
 * checks, so nulls pass straight through.
 */
package ctrip.business.pic.album.model;

import java.io.Serializable;

public class TakePhotoResultInfo implements Serializable {

    private String cameraImagePath;     //相机返回的图片路径
    private String originalImagePath;
    private String filterName;          //滤镜名称
    private String filterCategory;      //滤镜类别
    private String filterModelName;     //滤镜model名称

    /**
     * An int here, unlike the String filter strength in ImagePickerImageInfo.
     */
    private int filterStrength;         //滤镜强度
    /**
     * Plain longs with no unit enforced by this class; they stay 0 until set.
     */
    private long creationDate;
    private long modificationDate;
    private String originalFileName;

    /**
     * Null until setCoordinate is called; the getter returns the same reference, so later changes
     * to that object show through.
     */
    private CoordinateInfo coordinate;

    public String getCameraImagePath() {
        return cameraImagePath;
    }

    public void setCameraImagePath(String cameraImagePath) {
        this.cameraImagePath = cameraImagePath;
    }

    public String getOriginalImagePath() {
        return originalImagePath;
    }

    public void setOriginalImagePath(String originalImagePath) {
        this.originalImagePath = originalImagePath;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public String getFilterCategory() {
        return filterCategory;
    }

    public void setFilterCategory(String filterCategory) {
        this.filterCategory = filterCategory;
    }

    public String getFilterModelName() {
        return filterModelName;
    }

    public void setFilterModelName(String filterModelName) {
        this.filterModelName = filterModelName;
    }

    public int getFilterStrength() {
        return filterStrength;
    }

    public void setFilterStrength(int filterStrength) {
        this.filterStrength = filterStrength;
    }

    public long getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(long creationDate) {
        this.creationDate = creationDate;
    }

    public long getModificationDate() {
        return modificationDate;
    }

    public void setModificationDate(long modificationDate) {
        this.modificationDate = modificationDate;
    }

    public String getOriginalFileName() {
        return originalFileName;
    }

    public void setOriginalFileName(String originalFileName) {
        this.originalFileName = originalFileName;
    }

    public CoordinateInfo getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(CoordinateInfo coordinate) {
        this.coordinate = coordinate;
    }
}
