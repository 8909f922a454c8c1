/*
 * Carries one plugin-panel entry: a type fixed at construction, a local icon and label that can be
 * replaced later, and the server-given image url, name and jump url, which are set only through
 * their setters.
 */
package com.syvero.messagemodule.im.model;

import java.io.Serializable;

/**
 * One entry of the IM plugin panel: its type (see PluginPanels), local icon and label, and the
 * icon, name and jump url a server panel config gives it. Equality compares the type only.
 */
public class PluginPanel implements Serializable {
    private int pluginPabelEnum;
    private int imgResourceId;
    private int label;
    private String imgUrl;
    private String labelName;
    private String jumpUrl;

    public PluginPanel(int pluginPabelEnum, int imgResourceId, int label) {
        this.pluginPabelEnum = pluginPabelEnum;
        this.imgResourceId = imgResourceId;
        this.label = label;
    }

    /**
     * Leaves imgResourceId and label at 0 and the three strings null; because equality looks only
     * at the type, such an instance still matches a fully built entry of that type through
     * contains, indexOf or a hash set.
     */
    public PluginPanel(int pluginPabelEnum) {
        this.pluginPabelEnum = pluginPabelEnum;
    }

    public int getPluginPabelEnum() {
        return pluginPabelEnum;
    }

    public int getImgResourceId() {
        return imgResourceId;
    }

    public void setImgResourceId(int imgResourceId) {
        this.imgResourceId = imgResourceId;
    }

    public int getLabel() {
        return label;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Compares getClass rather than using instanceof, so an instance of a subclass never
        // equals a plain PluginPanel, even with the same type.
        if (obj == null || getClass() != obj.getClass()) return false;
        return pluginPabelEnum == ((PluginPanel) obj).pluginPabelEnum;
    }

    @Override
    public int hashCode() {
        // The type value itself is the hash, in line with equals: two entries of type 3 both hash
        // to 3, whatever their icons, names or urls.
        return pluginPabelEnum;
    }
}
