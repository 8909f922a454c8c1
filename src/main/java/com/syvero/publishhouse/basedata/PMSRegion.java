package com.syvero.publishhouse.basedata;

import android.content.Context;

import com.syvero.project.widget.dialog.modle.BasePickerOption;

import java.util.List;

/** One node of the region tree (country, province, city, district by level) as the tree picker shows it. */
public class PMSRegion extends BasePickerOption {

    public Integer id;
    public String name;
    public int level;
    public List<PMSRegion> children;

    @Override
    public String getId() {
        return id == null ? "" : String.valueOf(id);
    }

    public String getName(Context context) {
        return name;
    }

    @Override
    public List<PMSRegion> getChildren() {
        return children;
    }

    @Override
    public String toString() {
        return name == null ? "" : name;
    }
}
