package unnamed;

import android.content.Context;

import analytics.UserActionTracker;
import com.syvero.project.useraction.model.UserActionModel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the path of tracked pages (page code to page name, in the order they were opened) and
 * records user actions through UserActionTracker; a page visit or action is logged with the page
 * opened before it as its referring page.
 */
public class TrackingManager {
    public static final TrackingManager instance = new TrackingManager();

    private final LinkedHashMap<String, String> pages = new LinkedHashMap<>();

    public static TrackingManager getInstance() {
        return instance;
    }

    /** Puts the page at the end of the path (moving it there if it was already on it). */
    public synchronized void addPage(String code, String name) {
        pages.remove(code);
        pages.put(code, name);
    }

    public synchronized void removePages(List<String> codes) {
        if (codes != null) {
            for (String code : codes) {
                pages.remove(code);
            }
        }
    }

    /** The name of the last page on the path, or null while it is empty. */
    public synchronized String getCurrentPageName() {
        String name = null;
        for (Map.Entry<String, String> entry : pages.entrySet()) {
            name = entry.getValue();
        }
        return name;
    }

    /** Logs a visit of the page and puts it on the path. */
    public void track(String code, String name) {
        String refPage = getCurrentPageName();
        addPage(code, name);
        UserActionTracker.track(new UserActionModel.UserActionBuilder()
                .buildRefPage(refPage)
                .buildActPage(name)
                .buildActPos(code)
                .build());
    }

    public TrackInfo newTrackInfo() {
        return new TrackInfo();
    }

    /** Logs a move from one page's element to another page. */
    public void track(TrackInfo info) {
        if (info == null) {
            return;
        }
        UserActionTracker.track(new UserActionModel.UserActionBuilder()
                .buildRefPage(info.srcPageName)
                .buildActPage(info.destPageName)
                .buildActPos(String.valueOf(info.srcResultIndex))
                .buildActItemText(info.srcElementName)
                .buildActItemOtherInfo(info.srcUserInput)
                .build());
    }

    /** Logs an action on an element of a page; data is extra detail (often JSON). */
    public void trackEvent(Context context, String page, String element, String action, String data) {
        UserActionTracker.track(new UserActionModel.UserActionBuilder()
                .buildRefPage(getCurrentPageName())
                .buildActPage(page)
                .buildActPos(action)
                .buildActItemText(element)
                .buildActItemOtherInfo(data)
                .build());
    }

    /** What one move from a page's element (with the user's input and the row taken) led to. */
    public static class TrackInfo {
        public String srcUserInput;
        public int srcResultIndex;
        public String srcPageName;
        public String srcElementName;
        public String destPageName;

        public TrackInfo buildSrcUserInput(String srcUserInput) {
            this.srcUserInput = srcUserInput;
            return this;
        }

        public TrackInfo buildSrcResultIndex(int srcResultIndex) {
            this.srcResultIndex = srcResultIndex;
            return this;
        }

        public TrackInfo buildSrcPageName(String srcPageName) {
            this.srcPageName = srcPageName;
            return this;
        }

        public TrackInfo buildSrcElementName(String srcElementName) {
            this.srcElementName = srcElementName;
            return this;
        }

        public TrackInfo buildDestPageName(String destPageName) {
            this.destPageName = destPageName;
            return this;
        }
    }
}
