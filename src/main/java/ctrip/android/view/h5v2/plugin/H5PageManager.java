package ctrip.android.view.h5v2.plugin;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.view.h5v2.view.H5Fragment;

/** The open hybrid pages, oldest first, each with the name its page set. */
public class H5PageManager {
    private static final List<Object[]> pages = new ArrayList<Object[]>();

    public static synchronized void pushH5PageToList(String pageName, H5Fragment fragment) {
        pages.add(new Object[]{pageName, fragment});
    }

    /** Removes every entry of fragment. */
    public static synchronized void popH5PageFromList(H5Fragment fragment) {
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (pages.get(i)[1] == fragment) {
                pages.remove(i);
            }
        }
    }

    public static synchronized int getPageListSize() {
        return pages.size();
    }

}
