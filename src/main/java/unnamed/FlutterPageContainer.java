package unnamed;

import java.util.Map;

/** A native screen that hosts a Flutter page: the page's name and the parameters it was opened with. */
public interface FlutterPageContainer {
    String getPageName();

    Map getPageParams();
}
