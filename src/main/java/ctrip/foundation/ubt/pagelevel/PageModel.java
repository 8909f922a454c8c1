package ctrip.foundation.ubt.pagelevel;

import android.text.TextUtils;

/** A page on the page stack: the page id and its view hierarchy id identify it; pageLevel is its depth. */
public class PageModel {
    private final String pageId;
    private final String hierarchyId;
    private long pageLevel;

    public PageModel(String pageId, String hierarchyId) {
        this.pageId = pageId;
        this.hierarchyId = hierarchyId;
    }

    public long getPageLevel() {
        return pageLevel;
    }

    public void setPageLevel(long pageLevel) {
        this.pageLevel = pageLevel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PageModel)) {
            return false;
        }
        PageModel other = (PageModel) o;
        return TextUtils.equals(pageId, other.pageId) && TextUtils.equals(hierarchyId, other.hierarchyId);
    }

    @Override
    public int hashCode() {
        return (pageId == null ? 0 : pageId.hashCode()) * 31 + (hierarchyId == null ? 0 : hierarchyId.hashCode());
    }
}
