/*
 * Builds the swipe menu for each message-center contact row: a single delete item with white text
 * on a red background, its width worked out from 90 through the activity.
 */
package unnamed;

import com.syvero.hotel.business.profile.MessageCenterActivity;
import com.syvero.hotel.common.widget.swipemenulistView.SwipeMenuListView;

/** The message center's contact rows swipe open one button: delete (90 dp, red). */
public class MenuCreatorImpl implements SwipeMenuCreator {
    private final MessageCenterActivity activity;

    public MenuCreatorImpl(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenuListView.SwipeMenu menu) {
        SwipeMenuListView.SwipeMenuItem deleteItem = new SwipeMenuListView.SwipeMenuItem();
        deleteItem.title = "删除";
        deleteItem.titleSize = 18;
        deleteItem.titleColor = 0xFFFFFFFF;
        deleteItem.background = 0xFFF93F25;
        // The width is in pixels, derived from 90 through the activity, so the button keeps its
        // size on screens of different density.
        deleteItem.width = MessageCenterActivity.toPixels(activity, 90);
        menu.addMenuItem(deleteItem);
    }
}
