package unnamed;

import com.syvero.hotel.main.MainPageSwitcher;

/** Holder of the key-event interface that a page fragment implements to see key presses before its host. */
public class DataChangeNotifier {

    /** A fragment that handles key presses first; true when it consumed the key. */
    public interface DataChangeListener extends MainPageSwitcher.OnKeyDownListener {
    }
}
