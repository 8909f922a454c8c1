/*
 * The constructor wraps the content once, and setState then switches between the content and a
 * centred TextView notice. The notice acts as a retry button only in the Error state. If the
 * content has no parent when constructed, no frame is made and the notice is never added to any
 * layout, so setState only changes visibilities.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A LoadState notice (loading / empty / error) laid over one content view: the content is moved into a frame
 * together with the notice, in the content's place in its parent.
 */
public class ListStateView {
    private final View content;
    private final TextView stateView;
    private View.OnClickListener retryListener;
    private LoadState state;

    public ListStateView(View content) {
        this.content = content;
        stateView = new TextView(content.getContext());
        stateView.setGravity(Gravity.CENTER);
        stateView.setVisibility(View.GONE);
        // The content's index and layout params are kept so the frame takes its exact slot in the
        // parent. Both children fill the frame, and the notice, added second, draws on top.
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            parent.removeView(content);
            FrameLayout frame = new FrameLayout(content.getContext());
            frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frame.addView(stateView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(frame, index, params);
        }
        // Clicks while Loading or Empty are ignored, and an Error click does nothing until
        // setOnRetryClickListener has been given a listener.
        stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == LoadState.Error && retryListener != null) {
                    retryListener.onClick(v);
                }
            }
        });
    }

    public void setOnRetryClickListener(View.OnClickListener retryListener) {
        this.retryListener = retryListener;
    }

    public void setState(LoadState state) {
        this.state = state;
        // An AdapterView manages its own empty view, so lists and other views take different
        // routes for Empty.
        boolean list = content instanceof AdapterView;
        if (state == LoadState.Empty) {
            stateView.setText("暂无数据");
            content.setVisibility(View.VISIBLE);
            if (list) {
                // The list shows itself while its adapter has rows and the notice otherwise,
                // also as rows come and go later.
                ((AdapterView<?>) content).setEmptyView(stateView);
            } else {
                // A non-list view cannot tell it has no data, so it is hidden outright and the
                // notice shown.
                content.setVisibility(View.GONE);
                stateView.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Detaching the notice from the list first keeps the list from toggling it again, so the
        // visibilities set below hold.
        if (list) {
            ((AdapterView<?>) content).setEmptyView(null);
        }
        stateView.setText(state == LoadState.Loading ? "加载中..." : "加载失败，点击重试");
        content.setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);
    }
}
