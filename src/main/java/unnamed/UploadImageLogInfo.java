package unnamed;

import java.util.List;

/**
 * The log of one comment's picture uploads, sent as JSON with the write-comment tracking event:
 * the order and, for each uploaded picture, its URL and the place and time from its EXIF data.
 */
public class UploadImageLogInfo {
    public long orderId;
    public List<UploadImageLog> imageLogs;

    public static class UploadImageLog {
        public String url;
        public double latitude;
        public double longitude;
        public String shootTime;
    }
}
