/*
 * Describes one filter choice for an image: the filter key and strength, an already-applied flag,
 * the source path, and bitmaps before and after filtering. The bitmaps are transient, so Java
 * serialization keeps only the name, strength, flag and path, and the bitmaps come back null after
 * deserialization. clearBitmap drops the bitmap references explicitly.
 */
package ctrip.business.pic.edit.filter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.Serializable;

public class CTFilterSelectedModel implements Serializable {
    /**
     * 滤镜名称,key
     */
    private String filterName;
    /**
     * 滤镜强度默认值
     */
    public static final float DEFAULT_FILTER_STRENGTH=0.9F;
    /**
     * 滤镜强度
     */
    private float strength=DEFAULT_FILTER_STRENGTH;

    /**
     * 输入图片
     */
    private transient Bitmap inputBp;
    /**
     * 输出图片
     */

    private transient Bitmap outputBp;
    /**
     * 是否已经上过滤镜
     */
    private boolean isAlreadyApplyAll;

    /**
     * 原始图片,无美颜未滤镜
     */
    private transient Bitmap originalBp;

    private String originalPath;

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public Bitmap getInputBp() {
        return inputBp;
    }

    public void setInputBp(Bitmap inputBp) {
        this.inputBp = inputBp;
    }

    public Bitmap getOutputBp() {
        return outputBp;
    }

    public void setOutputBp(Bitmap outputBp) {
        this.outputBp = outputBp;
    }

    public Bitmap getOriginalBp() {
        return originalBp;
    }

    public void setOriginalBp(Bitmap originalBp) {
        this.originalBp = originalBp;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public boolean isAlreadyApplyAll() {
        return isAlreadyApplyAll;
    }

    public void setAlreadyApplyAll(boolean alreadyApplyAll) {
        isAlreadyApplyAll = alreadyApplyAll;
    }

    public float getStrength() {
        return strength;
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }

    /**
     * Bitmaps are shared by reference, not duplicated. outputBp is not copied and stays null in
     * the copy.
     */
    public CTFilterSelectedModel deepCopy(){
        CTFilterSelectedModel filterSelectedModel=new CTFilterSelectedModel();
        filterSelectedModel.setStrength(strength);
        filterSelectedModel.setAlreadyApplyAll(isAlreadyApplyAll);
        filterSelectedModel.setFilterName(filterName);
        filterSelectedModel.setInputBp(inputBp);
        filterSelectedModel.setOriginalBp(originalBp);
        filterSelectedModel.setOriginalPath(originalPath);
        return filterSelectedModel;
    }

    /**
     * Returns to the unfiltered state, since "original" is the key that emptyFilterState treats as
     * no filter; the bitmaps and path are kept.
     */
    public void reset(){
        filterName="original";
        strength=DEFAULT_FILTER_STRENGTH;
        isAlreadyApplyAll=false;
    }

    /**
     * True for a null, empty or "original" name, meaning no filter is to be applied.
     */
    public boolean emptyFilterState(){
        return TextUtils.isEmpty(filterName)||"original".equals(filterName);
    }

    /**
     * 清除图片缓存
     */
    public void clearBitmap(){
        // Only drops the references; the bitmaps are not recycled, and copies made by deepCopy may
        // still share them.
        this.inputBp=null;
        this.outputBp=null;
        this.originalBp=null;
    }
}
