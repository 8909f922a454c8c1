/*
 * Pairs a PluginPanelEnum with an image resource id and a label id; equality and hash code use the
 * enum alone, so sets and maps treat entries with the same enum as one.
 */
package com.syvero.ochatsdk.model;

import com.syvero.ochatsdk.config.PluginPanelEnum;

/**
 * @className: PluginPanel
 */
public class PluginPanel {
    private PluginPanelEnum pluginPabelEnum;
    private int imgResourceId;
    private int labelId;

    public PluginPanel(PluginPanelEnum pluginPabelEnum, int imgResourceId, int labelId) {
        this.pluginPabelEnum = pluginPabelEnum;
        this.imgResourceId = imgResourceId;
        this.labelId = labelId;
    }

    /**
     * Leaves both ids at 0; since equals ignores them, such an instance still matches a full one
     * with the same enum.
     */
    public PluginPanel(PluginPanelEnum pluginPabelEnum) {
        this.pluginPabelEnum = pluginPabelEnum;
    }

    public PluginPanelEnum getPluginPabelEnum() {
        return pluginPabelEnum;
    }

    public int getImgResourceId() {
        return imgResourceId;
    }

    public int getLabel() {
        return labelId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        PluginPanel that = (PluginPanel) obj;
        return pluginPabelEnum == that.pluginPabelEnum;
    }

    @Override
    public int hashCode() {
        return pluginPabelEnum != null ? pluginPabelEnum.hashCode() : 0;
    }
}
