package unnamed;

import java.io.Serializable;

/** Reply to submitting a house for review: the page to show on success (none: the app's own success screen). */
public class PublishResult implements Serializable {

    public String successUrl;
}
