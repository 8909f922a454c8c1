package unnamed;

import com.library.share.ShareInfo;

/** The share info under another name: see {@link ShareInfo}. */
public class ShareModel extends ShareInfo {

    /** The WeChat mini program type of the share (release, test or preview). */
    private int miniptogram;

    /** The WeChat mini program the share opens: its user name. */
    public String getAppId() {
        return getShareWXMiniProgramUserName();
    }

    public void setAppId(String appId) {
        setShareWXMiniProgramUserName(appId);
    }

    public int getMiniptogram() {
        return miniptogram;
    }

    public void setMiniptogram(int miniptogram) {
        this.miniptogram = miniptogram;
    }
}
