/*
 * Provides two fixed lists of chat plugin panels, each holding an id, an icon and a title
 * resource, and picks one by mode. Both lists are built once when the class is initialized.
 * getPanels returns compactPanels when isWideMode is true and defaultPanels otherwise. Each call
 * returns the same list object, so a caller that modifies it changes what every later caller gets.
 */
package com.syvero.messagemodule.im.config;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.model.PluginPanel;

import java.util.ArrayList;
import java.util.List;

public class PluginPanels {

    /**
     * flash change 必须的参数
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 839669685219148878L;

    /**
     * 1:'推荐房源',
     * 2:'照片',
     * 3:'房源位置',
     * 4:'呼叫',
     * 5:'房源路线',
     * 8:'红包'
     * 9：入住指南
     * 10：长租配置
     * 12: 退款
     */
    private static List<PluginPanel> defaultPanels = new ArrayList<PluginPanel>() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -2134772596255182579L;

        {
            add(new PluginPanel(1, R.drawable.im_recommend, R.string.im_recommend1));
            add(new PluginPanel(2, R.drawable.im_photo, R.string.im_photo));
            add(new PluginPanel(3, R.drawable.im_position, R.string.im_house_position));
            add(new PluginPanel(4, R.drawable.im_call, R.string.im_call));
            add(new PluginPanel(5, R.drawable.im_house_route, R.string.im_house_route));
            // Id 12 is added after 5 and before 8, so the list order is the order written here,
            // not id order.
            add(new PluginPanel(12, R.drawable.im_refund, R.string.im_refund));
            add(new PluginPanel(8, R.drawable.im_red_pack, R.string.im_redPack));
            add(new PluginPanel(9, R.drawable.im_check_in_guide, R.string.im_check_in_guide_title_name));
            add(new PluginPanel(10, R.drawable.im_long_rent, R.string.im_long_rent_title_name));
        }
    };
    /**
     * 2:照片
     * 11:实时位置
     * 13：虚拟号码
     */
    private static List<PluginPanel> compactPanels = new ArrayList<PluginPanel>() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -7344721161986157976L;

        {
            // The compact list reuses id 2 from the default list, and its call entry shares the
            // im_call icon but uses id 13, not 4.
            add(new PluginPanel(2, R.drawable.im_photo, R.string.im_photo));
            add(new PluginPanel(11, R.drawable.im_location, R.string.im_location_title_name));
            add(new PluginPanel(13, R.drawable.im_call, R.string.im_virtual_call_title_name));
        }
    };

    /**
     * 获取客户端配置
     *
     * @param isWideMode 为true时返回简约版本
     */
    public static List<PluginPanel> getPanels(boolean isWideMode) {
        if ($flashChange != null) {
            return (List<PluginPanel>) $flashChange._access$dispatch("a.(Z)Ljava/util/List;", new Boolean(isWideMode));
        }
        // true picks the three-entry compact list; false picks the nine-entry default list.
        return isWideMode ? compactPanels : defaultPanels;
    }
}
