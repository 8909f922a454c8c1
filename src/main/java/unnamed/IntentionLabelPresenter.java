package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.hotel.business.intention.model.IntentionTagModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The wish labels of the stay-demand form: the labels the container holds (one TextView each)
 * toggle on a tap; the picked ones go with the demand as tags, numbered by their place from 1.
 */
public class IntentionLabelPresenter {

    private static final IntentionLabelPresenter INSTANCE = new IntentionLabelPresenter();

    private ViewGroup container;

    public static IntentionLabelPresenter getInstance() {
        return INSTANCE;
    }

    /** Makes the container's labels pickable; none is picked at first. */
    public void attachView(View container) {
        this.container = container instanceof ViewGroup ? (ViewGroup) container : null;
        if (this.container == null) {
            return;
        }
        for (int i = 0; i < this.container.getChildCount(); i++) {
            View label = this.container.getChildAt(i);
            label.setSelected(false);
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setSelected(!v.isSelected());
                }
            });
        }
    }

    public List<IntentionTagModel> getSelectedTags() {
        List<IntentionTagModel> tags = new ArrayList<>();
        if (container == null) {
            return tags;
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            View label = container.getChildAt(i);
            if (label.isSelected() && label instanceof TextView) {
                IntentionTagModel tag = new IntentionTagModel();
                tag.id = i + 1;
                tag.name = ((TextView) label).getText().toString();
                tags.add(tag);
            }
        }
        return tags;
    }
}
