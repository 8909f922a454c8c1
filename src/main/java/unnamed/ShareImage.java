package unnamed;

import java.io.Serializable;

/** The picture a share carries, by its address (empty for none). */
public class ShareImage implements Serializable {
    public final String url;

    public ShareImage(String url) {
        this.url = url;
    }
}
