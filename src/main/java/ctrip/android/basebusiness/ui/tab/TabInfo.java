package ctrip.android.basebusiness.ui.tab;

/**
 * One item of the plant tab views: its main title and the two sub tabs shown when the item is
 * selected.
 */
public class TabInfo {
    private ItemTitle mainTab;
    private ItemTitle subTab1;
    private ItemTitle subTab2;

    public TabInfo(ItemTitle mainTab, ItemTitle subTab1, ItemTitle subTab2) {
        this.mainTab = mainTab;
        this.subTab1 = subTab1;
        this.subTab2 = subTab2;
    }

    public ItemTitle getMainTab() {
        return mainTab;
    }

    public ItemTitle getSubTab1() {
        return subTab1;
    }

    public ItemTitle getSubTab2() {
        return subTab2;
    }

    /** A title with an optional subtitle and tag, and an icon: a drawable (iconResId, -1 for none) or an icon-font glyph. */
    public static class ItemTitle {
        public String title;
        public String subTitle;
        public String tag;
        public int iconResId = -1;
        public String iconFontFamily;
        public String iconFontCode;

        public ItemTitle(String title) {
            this.title = title;
        }
    }
}
