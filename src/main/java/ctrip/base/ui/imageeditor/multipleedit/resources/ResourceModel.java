package ctrip.base.ui.imageeditor.multipleedit.resources;

/** A file a sticker or template needs from the network, known by its address (equal addresses are one resource). */
public class ResourceModel {
    private final String url;

    public ResourceModel(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceModel && (url == null ? ((ResourceModel) o).url == null : url.equals(((ResourceModel) o).url));
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }
}
