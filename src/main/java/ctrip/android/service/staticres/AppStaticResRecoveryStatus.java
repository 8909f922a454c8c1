/*
 * Outcome codes for a static resource recovery attempt, each with a numeric code and a
 * description; fromCode turns a stored code back into a value.
 */
package ctrip.android.service.staticres;

public enum  AppStaticResRecoveryStatus {

    Default(0, "default value"),
    StaticResRespIsNull(1, "AppStaticResResp is null"),
    HostNotExistInList(2, "host not exist in response list"),
    ConfigDisable(3, "mcd config is disable"),
    Success(9999, "success");

    private int statusCode;
    private final String description;

    AppStaticResRecoveryStatus(int statusCode, String description) {
        this.statusCode = statusCode;
        this.description = description;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public static AppStaticResRecoveryStatus fromCode(int statusCode) {
        // Linear search over all values; an unknown code such as 5 falls back to Default.
        for (AppStaticResRecoveryStatus status : AppStaticResRecoveryStatus.values()) {
            if (status.getStatusCode() == statusCode) {
                return status;
            }
        }
        return Default;
    }
}
