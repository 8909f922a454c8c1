package ctrip.business.plugin;

/** Which side called a media plugin (picker, uploader, photo viewer), as its logs name it. */
public enum InvokFromPlatform {
    CRN("crn"),
    NATIVE("native");

    private final String name;

    InvokFromPlatform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
