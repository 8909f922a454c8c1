/*
 * Carries insurance-related customer data as string lists, four of which start empty, and mockData
 * replaces those four with fixed sample values.
 */
package com.syvero.order.merchantorder.model.response;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户资料
 */

public class InsuranceOptionData {

    public String insuranceValidityAlterDesc; // 保险有效期
    /**
     * Unlike the lists initialised below, this one and the validity description stay null until
     * assigned.
     */
    public List<String> unitNumberList; // 单元号列表

    // 客户列表
    public List<String> addressList = new ArrayList<>(); // 房屋名称列表
    public List<String> holderNameList = new ArrayList<>(); // 投保人名称列表
    public List<String> holderIDCardList = new ArrayList<>(); // 投保人身份证号列表
    public List<String> holderMobileList = new ArrayList<>(); // 投保人手机列表

    /**
     * 数据模拟
     */
    public void mockData() {
        // Each list is replaced by a new anonymous ArrayList subclass; the counts differ, with
        // five addresses but two each of names, ID numbers and mobiles.
        this.addressList = new ArrayList<String>(){{
            add("示例市示例区示例路1号示例园小区D1201");
            add("示例市示例区示例路1号示例园小区D1202");
            add("示例市示例区示例路1号示例园小区D1203");
            add("示例市示例区示例路1号示例园小区D1204");
            add("示例市示例区示例路1号示例园示例园示例园示例园示例园示例园示例园示例园示例园示例园示例园示例园小区D1201");
        }};
        this.holderNameList = new ArrayList<String>(){{
            add("张三");
            add("李四");
        }};
        this.holderIDCardList = new ArrayList<String>(){{
            add("123456123456781234");
            add("123456123456784321");
        }};
        this.holderMobileList = new ArrayList<String>(){{
            add("1234678901");
            add("1234678902");
        }};
    }

}
