package unnamed;

import com.library.share.ShareInfo;

/** The share info under another name: see {@link ShareInfo}. */
public class ShareModel extends ShareInfo {
}
