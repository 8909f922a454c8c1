package ctrip.business.share;

/** What one share sends: a title, a message, the page URL and an image URL. */
public class CTShareModel {
    private final String title;
    private final String message;
    private final String webpageUrl;
    private final String imageUrl;

    public CTShareModel(String title, String message, String webpageUrl, String imageUrl) {
        this.title = title;
        this.message = message;
        this.webpageUrl = webpageUrl;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
