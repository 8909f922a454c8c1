package com.syvero.mapsdk.mapapi.map.entity;

import android.os.Bundle;

import com.syvero.mapsdk.mapapi.model.TjLatLng;

/**
 * 添加覆盖物的信息，覆盖物属性设置类<br>
 * 点覆盖物 {@link TjMarker}由该类配置信息，并添加到地图上<br>
 * 点覆盖物需要设置位置坐标点，显示图标
 */
public class TjMarkerOptions extends TjMapObject {

    /**
     * 锚点x属性
     */
    private float anchorX = 0.5f;  //横轴中点
    /**
     * 锚点y属性
     */
    private float anchorY = 1.0f;  //纵轴的底部

    /**
     * 标注位置
     */
    private TjLatLng position;   //标注的位置（纬度，经度）
    /**
     * 标注图片
     */
    private BitmapDescriptor2 icon;
    /**
     * 是否可见属性
     */
    private boolean visible = true;   //可见属性
    /**
     * 是否可拖动属性
     */
    private boolean draggable = false;
    /**
     * 设置marker展示排列的透视效果
     */
    private boolean perspective = false;
    /**
     * 设置多个重叠时的显示顺序
     */
    private int zIndex;
    /**
     * Kept with the other marker settings but no setter in this class changes it; the value 20 is
     * passed through as given.
     */
    private int animateDuration = 20;
    /**
     * x轴方向缩放比例
     */
    private float scaleX = 1.0f;
    /**
     * y轴方向缩放比例
     */
    private float scaleY = 1.0f;
    /**
     * 设置透明度
     */
    private float alpha = 1.0f;
    /**
     * 用户自定义的数据
     */
    private Bundle extraInfo;
    /**
     * 标题
     */
    private String title;
    /**
     * 覆盖物的动画类型
     */
    private int animateType = MarkerAnimateType.none.ordinal();
    /**
     * 是否允许点击
     */
    private boolean clickable = true;

    /**
     * marker的动画效果
     */
    public enum MarkerAnimateType {

        /**
         * 没有动画
         */
        none,
        /**
         * 掉下动画
         */
        drop,
        /**
         * 升起动画
         */
        grow,
        /**
         * 跳起动画
         */
        jump
    }


    /**
     * 设置Marker覆盖物的图标
     *
     * @param bitmap   Marker覆盖物的图标，不能为空
     * @return 覆盖物选项对象
     */
    public TjMarkerOptions setIcon(BitmapDescriptor2 bitmap) {
        // A null icon is rejected here rather than left for addMarkerNow, which would quietly skip
        // a marker without an icon.
        if (bitmap == null) {
            throw new IllegalArgumentException("marker's icon can not be null");
        }
        this.icon = bitmap;
        return this;
    }


    /**
     * Null is stored as none; only the ordinal is kept, so reordering the enum constants changes
     * the meaning of stored values.
     */
    public TjMarkerOptions setAnimateType(MarkerAnimateType animateType) {
        this.animateType = (animateType == null ? MarkerAnimateType.none : animateType).ordinal();
        return this;
    }


    /**
     * 获取Bitmap描述信息
     *
     * @return BItmap描述信息
     */
    public BitmapDescriptor2 getIcon() {
        return icon;
    }

    /**
     * 设置Marker覆盖物位置坐标信息
     *
     * @param position 覆盖物坐标点
     * @return 覆盖物选项对象
     */
    public TjMarkerOptions setPosition(TjLatLng position) {
        // A null position is rejected because addMarkerNow skips options whose position is null.
        if (position == null) {
            throw new IllegalArgumentException("marker's position can not be null");
        }
        this.position = position;
        return this;
    }

    /**
     * 获取 Marker 覆盖物的地理坐标
     *
     * @return 覆盖物的地理坐标
     */
    public TjLatLng getPosition() {
        return position;
    }

    /**
     * 设置marker展示排列的透视效果
     *
     * @param isPerspective true 开启透视效果 false 关闭透视效果
     * @return 覆盖物选项对象
     */
    public TjMarkerOptions setPerspective(boolean isPerspective) {
        this.perspective = isPerspective;
        return this;
    }

    /**
     * 设置marker的锚点，锚点的坐标都是以图标左上角为原点，坐标系向右为x轴正方向，向下为y轴正方向
     * 默认情况下，锚点是在图标的底部中心位置（即x=0.5,y=1）。
     * 两个值都须在[0,1]范围内，否则不作修改
     *
     * @param anchorX 覆盖物坐标点的横轴偏移量
     * @param anchorY 覆盖物坐标点的纵轴偏移量
     * @return 覆盖物选项对象
     */
    public TjMarkerOptions setAnchor(float anchorX, float anchorY) {
        // Both values must lie in [0,1], and a single out-of-range value leaves both anchors
        // unchanged, e.g. (0.5, 1.2) keeps the default (0.5, 1.0).
        if (anchorX >= 0.0f && anchorX <= 1.0f) {
            if (anchorY >= 0.0f && anchorY <= 1.0f) {
                this.anchorX = anchorX;
                this.anchorY = anchorY;
            }
        }
        return this;
    }

    /**
     * 设置marker的标题
     *
     * @param title 标题
     * @return 覆盖物选项对象
     */
    public TjMarkerOptions setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * 获取marker的标题
     *
     * @return 标题
     */
    public String getTitle() {
        return title;
    }


    /**
     * 设置多个重叠时的显示顺序
     *
     * @param zIndex 覆盖物的显示索引
     * @return 覆盖物选项对象
     */
    public TjMarkerOptions setZIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }


    /**
     * 设置{@link TjMarker}的额外信息
     *
     * @param bundle 用户自定义的数据
     * @return 覆盖物选项对象
     */
    public TjMarkerOptions setExtraInfo(Bundle bundle) {
        this.extraInfo = bundle;
        return this;
    }

}
