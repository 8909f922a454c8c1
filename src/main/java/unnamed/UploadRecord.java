package unnamed;

import java.io.Serializable;
import java.util.List;

/**
 * What the photo upload page saved, for the save event: each photo's local file and the server
 * URL it had at that moment (null while still uploading).
 */
public class UploadRecord implements Serializable {
    public List<Photo> photos;

    public static class Photo implements Serializable {
        public String localUrl;
        public String pictureUrl;

        public Photo(String localUrl) {
            this.localUrl = localUrl;
        }
    }
}
