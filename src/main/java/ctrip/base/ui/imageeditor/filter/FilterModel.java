package ctrip.base.ui.imageeditor.filter;

import java.io.Serializable;

/** One image filter: its name in the filter engine, the name shown, and its cover image (a drawable name). */
public class FilterModel implements Serializable {
    public String ctripName;
    public String senseName;
    public String imageUrl;

    public String getSenseName() {
        return senseName;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
