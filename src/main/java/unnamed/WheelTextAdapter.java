package unnamed;

import android.content.Context;

import com.syvero.publishhouse.adapter.StringWheelAdapter;
import com.syvero.widget.wheel.WheelView;

import java.util.List;

/**
 * Text rows of a wheel with the picker style of the stay-demand screens on top of the text
 * adapter's: the colour of the lines around the centre row, the centre row's text size (sp) and
 * the spacing between rows (px).
 */
public class WheelTextAdapter extends StringWheelAdapter {

    int dividerColorRes;
    int selectedTextSize;
    int itemSpacing;

    public WheelTextAdapter(Context context, List<String> items, WheelView wheelView) {
        super(context, items, wheelView);
    }

    public void setDividerColor(int colorRes) {
        this.dividerColorRes = colorRes;
    }

    public void setSelectedTextSize(int textSize) {
        this.selectedTextSize = textSize;
    }

    public void setItemSpacing(int itemSpacing) {
        this.itemSpacing = itemSpacing;
    }
}
