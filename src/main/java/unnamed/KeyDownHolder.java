package unnamed;

import com.syvero.hotel.main.MainPageSwitcher;

/** Holder of the key-event interfaces that tab fragments implement to see key presses before their host. */
public class KeyDownHolder {

    /** A tab fragment that handles key presses first; true when it consumed the key. */
    public interface OnKeyDownListener extends MainPageSwitcher.OnKeyDownListener {
    }

    public interface ClickCallback extends MainPageSwitcher.OnKeyDownListener {
    }
}
