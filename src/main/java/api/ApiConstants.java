package api;

import com.syvero.libs.base.config.HostConfig;

/** Addresses of the merchant screens' own requests. */
public class ApiConstants {

    /** The file upload handler on the UPLOAD host (form fields plus the file as "Filedata"), as the host config gives it now. */
    public static String uploadUrl() {
        return HostConfig.getHost("UPLOAD") + "/MobileFileUpload.ashx";
    }

    /** A manager (RBA) request on the PMS host: the method under the "rba" controller. */
    public static String buildUrl(String method) {
        return buildUrl("rba", method);
    }

    /** A request on the PMS host: controller, then method. */
    public static String buildUrl(String controller, String method) {
        return HostConfig.getHost("PMS") + "/" + controller + "/" + method;
    }
}
