/*
 * Records which filter is applied to an image and at what strength, and reports when no real
 * filter is set.
 */
package ctrip.business.pic.edit.imagesedit.model;

import android.text.TextUtils;

import java.io.Serializable;

import com.alibaba.fastjson.annotation.JSONField;

public class CTImageFilterModel implements Serializable {
    private String filterName;
    private float strength;
    private String appliedName;

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public float getStrength() {
        return strength;
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }

    public String getAppliedName() {
        return appliedName;
    }

    public void setAppliedName(String appliedName) {
        this.appliedName = appliedName;
    }

    /**
     * True when filterName is null, empty or exactly "original" (case matters); strength and
     * appliedName play no part, and the annotation keeps fastjson from writing it out as a
     * property.
     */
    @JSONField(serialize = false)
    public boolean emptyFilterState() {
        return TextUtils.isEmpty(filterName) || "original".equals(filterName);
    }
}
