package api;

import com.syvero.libs.base.config.HostConfig;

/** Addresses of the merchant screens' own requests. */
public class ApiConstants {

    /** The file upload handler on the UPLOAD host (form fields plus the file as "Filedata"). */
    public static final String UPLOAD_URL = HostConfig.getHost("UPLOAD") + "/MobileFileUpload.ashx";
}
