/*
 * Serializable check-in section: title, info lines, face-recognition records of the shared
 * FaceAuthModel type with a remark on them, a tip, a store contact number and one action button.
 */
package com.syvero.order.merchantorder.neworder.model.response;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.order.merchantorder.model.FaceAuthModel;

import java.io.Serializable;
import java.util.List;

public class OrderCheckInInModel implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -378424936676610959L;
    /**
     * 标题
     */
    public String title;
    /**
     * 信息
     */
    public List<String> infos;
    /**
     * 人脸识别记录信息
     */
    public List<FaceAuthModel> faceAuths;
    /**
     * 人脸识别备注
     */
    public String faceAuthRemark;
    /**
     * 提示文案
     */
    public String tip;
    /**
     * 门店联系方式
     */
    public String linkMobile;
    public ButtonsModel button;
}
