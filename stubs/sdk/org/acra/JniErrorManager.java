// Stand-in for a crash-test helper of the maker's ACRA build (not in the published ACRA): its
// makeError() raises a native crash to try the crash reporter. There is no native code here, so
// it raises the crash as a Java error instead.
package org.acra;

public class JniErrorManager {
    private static final JniErrorManager INSTANCE = new JniErrorManager();

    public static JniErrorManager a() {
        return INSTANCE;
    }

    public void makeError() {
        throw new IllegalStateException("JniErrorManager.makeError: deliberate crash for the crash reporter");
    }
}
