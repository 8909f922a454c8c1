package unnamed;

import com.syvero.hotel.common.widget.menu.MenuHost;
import com.syvero.hotel.common.widget.menu.MenuPopup;

/** A header that owns the app menu popup and reports taps on its menu button to one listener. */
public interface HeaderMenuHost extends MenuHost {
    MenuPopup getMenuPop();

    OnMenuClickListener getiOnMenuClickListener();

    void setiOnMenuClickListener(OnMenuClickListener onMenuClickListener);
}
