package ctrip.base.ui.imageeditor.styleimpl.permission;

/** The permissions to ask for, with an optional text telling the user why. */
public class RequestPermissionsParam {
    private final String[] requestPermissions;
    private final String description;

    public RequestPermissionsParam(String[] requestPermissions, String description) {
        this.requestPermissions = requestPermissions;
        this.description = description;
    }

    public String[] getRequestPermissions() {
        return requestPermissions;
    }

    public String getDescription() {
        return description;
    }
}
