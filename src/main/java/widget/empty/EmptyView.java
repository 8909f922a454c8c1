/*
 * Builds a placeholder view with an image, title, subtitle, link and two buttons, and fills them
 * from an EmptyViewConfig. The constructor inflates once and caches each child; setConfig stores
 * the config and shows each text child only when its text is non-empty. setSubTitle falls back to
 * the stored config's subtitle. The layout and child ID fields are read only by inflateViews, and
 * getView reinflates only when rootView is null, so changing them after construction has no effect
 * unless rootView is cleared.
 */
package widget.empty;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.widget.R;
import com.syvero.widget.emptyview.EmptyViewConfig;

public class EmptyView implements OnImageClickBinder, EmptyViewHost {
    public static final long serialVersionUID = 9214072416346515669L;

    /**
     * Starts as a default config, so setSubTitle has a fallback before setConfig is ever called.
     */
    public EmptyViewConfig config = new EmptyViewConfig();

    public View rootView;
    public Context context;
    public LayoutInflater inflater;

    public ImageView imageView;
    public TextView titleView;
    public TextView subTitleView;
    public TextView linkView;
    public TextView backupButton;
    public TextView mainButton;


    public int layoutId = R.layout.tj_widget_base_empty_view;

    public int imageId = R.id.tj_empty_Image;
    public int titleId = R.id.tj_empty_title;
    public int subTitleId = R.id.tj_empty_sub_title;
    public int linkId = R.id.tj_empty_link;
    public int backupButtonId = R.id.tj_empty_btn_backup;
    public int mainButtonId = R.id.tj_empty_btn_main;


    public EmptyView(Context context) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflateViews();
    }

    private View inflateViews() {
        // A null parent means the root's layout_ attributes are dropped until a host adds the view
        // to a container.
        rootView = inflater.inflate(layoutId, null);
        // The layout must contain every ID field, because each setter uses these cached children
        // without null checks.
        imageView = (ImageView) rootView.findViewById(imageId);
        titleView = (TextView) rootView.findViewById(titleId);
        subTitleView = (TextView) rootView.findViewById(subTitleId);
        linkView = (TextView) rootView.findViewById(linkId);
        backupButton = (TextView) rootView.findViewById(backupButtonId);
        mainButton = (TextView) rootView.findViewById(mainButtonId);
        return rootView;
    }

    /**
     * Null or empty text sets GONE so the child takes no space; any other text makes it VISIBLE
     * again before setting it.
     */
    private void setTextOrHide(TextView view, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            if (text instanceof SpannableStringBuilder) {
                view.setText((SpannableStringBuilder) text);
            } else {
                view.setText(text);
            }

        }
    }

    @Override
    public View getView() {
        if (rootView == null) inflateViews();
        return rootView;
    }

    @Override
    public void setHidden(boolean isHidden) {
        if (rootView != null) {
            // Only the root is toggled, so child visibility set earlier is kept and unhiding
            // restores the same arrangement.
            rootView.setVisibility(isHidden ? View.GONE : View.VISIBLE);
        }
    }

    public void setSubTitle(CharSequence subTitle) {
        // For example, setSubTitle("") with config.subTitle "Retry later" shows "Retry later"; if
        // both are empty the subtitle is hidden.
        if (TextUtils.isEmpty(subTitle)) {
            setTextOrHide(subTitleView, config.subTitle);
        } else {
            setTextOrHide(subTitleView, subTitle);
        }
    }


    public void setConfig(EmptyViewConfig config) {
        // A null config is ignored and the previous config and views stay as they were.
        if (config == null) return;
        this.config = config;
        // A zero or negative resource ID leaves the current image in place instead of clearing it.
        if (config.imageResId > 0)
            imageView.setImageResource(config.imageResId);
        setTextOrHide(titleView, config.title);
        setTextOrHide(subTitleView, config.subTitle);
        setTextOrHide(linkView, config.link);
        setTextOrHide(backupButton, config.backupButton);
        setTextOrHide(mainButton, config.mainButton);
    }

    @Override
    public void setImageClickListener(View.OnClickListener listener) {
        imageView.setOnClickListener(listener);
    }
}
