package unnamed;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.main.AppStartManager;

/** The launch screen's one-time app initialisation: records the app start and runs the async start work. */
public class AppInitializer {

    public static Boolean initialize() {
        return AppStartManager.recordAppStart(SyveRoApplication.getInstance());
    }
}
