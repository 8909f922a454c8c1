package unnamed;

import android.widget.ImageView;

/** A web page's title bar that also hands out its back button (to press it from the back key). */
public interface HeaderBar extends TitleHeader {

    ImageView getLeftButton();
}
