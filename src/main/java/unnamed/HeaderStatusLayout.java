package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.ui.header.HeaderBar;

/**
 * A page with a header bar above its status layout (base_lib_status_activity: the header in
 * llProHeaderLayout, the status layout in baseContainer). The body comes from the subclass.
 */
public abstract class HeaderStatusLayout<T extends Fragment> {
    private final View rootView;
    private final HeaderBar<T> header;
    private final StatusLayout statusView;

    public HeaderStatusLayout(T host, String title) {
        Context context = host.getContext();
        rootView = LayoutInflater.from(context).inflate(R.layout.base_lib_status_activity, null);
        header = new HeaderBar<>(host);
        header.attachView(rootView.findViewById(R.id.llProHeaderLayout));
        setTitle(title);
        statusView = new StatusLayout(context) {
            @Override
            protected View onCreateContentView() {
                return onCreateBodyView();
            }
        };
        ((ViewGroup) rootView.findViewById(R.id.baseContainer)).addView(statusView.getView(),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    protected abstract View onCreateBodyView();

    public View getRootView() {
        return rootView;
    }

    public StatusLayout getStatusView() {
        return statusView;
    }

    public HeaderBar<T> getHeader() {
        return header;
    }

    /** Shows or hides the header bar above the status layout. */
    public void showHeader(boolean show) {
        rootView.findViewById(R.id.llProHeaderLayout).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title) {
        if (title != null) {
            header.setTitle(title);
        }
    }

    public void release() {
        header.onRelease();
        statusView.destroy();
    }
}
