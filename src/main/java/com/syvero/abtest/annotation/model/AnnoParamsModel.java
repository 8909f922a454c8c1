package com.syvero.abtest.annotation.model;

/** One declared A/B test: its key and default bucket. Tests with the same key are equal. */
public class AnnoParamsModel {
    private String key;
    private String defaultAB;

    public void setKey(String key) {
        this.key = key;
    }

    public void setDefaultAB(String defaultAB) {
        this.defaultAB = defaultAB;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AnnoParamsModel && (key == null ? ((AnnoParamsModel) o).key == null : key.equals(((AnnoParamsModel) o).key));
    }

    @Override
    public int hashCode() {
        return key == null ? 0 : key.hashCode();
    }
}
