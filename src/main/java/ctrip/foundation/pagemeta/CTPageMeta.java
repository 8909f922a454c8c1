package ctrip.foundation.pagemeta;

/** The name of the page the user is on, as the current page (native or CRN) reports it. */
public class CTPageMeta {

    private static final CTPageMeta INSTANCE = new CTPageMeta();

    private volatile String pageName;

    public static CTPageMeta getInstance() {
        return INSTANCE;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageName() {
        return pageName;
    }
}
