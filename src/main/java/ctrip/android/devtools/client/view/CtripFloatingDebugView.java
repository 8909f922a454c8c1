/*
 * Builds a floating panel over an activity that lists network records. The constructor creates a
 * vertical container with a title bar, then inflates the list layout beneath it and binds a
 * NetworkTableAdapter to the given list. Dragging the title bar moves the container by rewriting
 * its frame margins, clamped to the screen. Tapping a row opens a NetworkItemDialog for that
 * record. refreshData either swaps in a new adapter or notifies the current one, depending on
 * whether the list object changed.
 */
package ctrip.android.devtools.client.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import ctrip.android.devtools.R;
import ctrip.android.devtools.client.model.NetworkClientData;
import ctrip.foundation.util.DeviceUtil;

import java.util.List;

/**
 * @description 浮窗调试工具
 */
public class CtripFloatingDebugView extends FrameLayout {

    private LinearLayout containerRoot;

    private OnOpenListener onOpenListener;
    private List<NetworkClientData> networkDataList;
    private NetworkTableAdapter tableAdapter;
    private Activity activity;

    public CtripFloatingDebugView(Activity activity, List<NetworkClientData> networkClientDateList) {
        super(activity);
        this.activity = activity;
        this.networkDataList = networkClientDateList;
        // addRootView must run first, because addListView adds its inflated layout into
        // containerRoot, which addRootView creates.
        addRootView();
        addListView();
    }

    private void addRootView() {
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        containerRoot = new LinearLayout(getContext());
        containerRoot.setOrientation(LinearLayout.VERTICAL);

        // Width is the screen minus 20dp and the left margin is 10dp, so the panel is centered
        // horizontally. Height is a third of the screen and the top margin two thirds, which puts
        // it in the bottom third. For example, a 1080x1920 screen at 3px per dp gives a 1020x640
        // panel at left 30, top 1280.
        int containerWidth = DeviceUtil.getScreenWidth() - DeviceUtil.getPixelFromDip(20);
        int containerHeight = DeviceUtil.getScreenHeight() / 3;

        FrameLayout.LayoutParams containerParam = new FrameLayout.LayoutParams(containerWidth, containerHeight);
        containerParam.leftMargin = DeviceUtil.getPixelFromDip(10);
        containerParam.topMargin = containerHeight * 2;
        containerRoot.setLayoutParams(containerParam);
        addView(containerRoot);

        TextView boardTextView = new TextView(getContext());
        LinearLayout.LayoutParams barParam = new LinearLayout.LayoutParams(containerWidth, DeviceUtil.getPixelFromDip(30));
        barParam.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        boardTextView.setText("NetWorkPanel");
        boardTextView.setBackgroundColor(Color.TRANSPARENT);
        boardTextView.setTextColor(Color.BLACK);
        boardTextView.setLayoutParams(barParam);
        boardTextView.setGravity(Gravity.CENTER);
        boardTextView.setOnTouchListener(new View.OnTouchListener() {
            // x and y keep the press offset inside the title bar so the panel follows the finger
            // without jumping; org_x and org_y store the raw press point.
            private float x, y, org_x, org_y;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) containerRoot.getLayoutParams();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x = event.getX();
                        y = event.getY();
                        org_x = event.getRawX();
                        org_y = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // New left margin is the raw finger X minus the press offset, clamped
                        // between 0 and screen width minus panel width; for example, raw X 500
                        // with offset 100 gives 400.
                        lp.leftMargin = (int) (event.getRawX() - x);
                        lp.leftMargin = (lp.leftMargin < 0 ? 0 : lp.leftMargin);
                        int maxLeftMargin = DeviceUtil.getScreenWidth() - containerRoot.getWidth();
                        lp.leftMargin = (lp.leftMargin <= maxLeftMargin ? lp.leftMargin : maxLeftMargin);

                        // The vertical position is clamped the same way, but the upper bound also
                        // subtracts the status bar height so the panel's bottom edge stays on
                        // screen.
                        lp.topMargin = (int) (event.getRawY() - y);
                        lp.topMargin = (lp.topMargin >= 0 ? lp.topMargin : 0);
                        int maxTopMargin = DeviceUtil.getScreenHeight() - containerRoot.getHeight() - DeviceUtil.getStatusBarHeight(getContext());
                        lp.topMargin = (lp.topMargin <= maxTopMargin ? lp.topMargin : maxTopMargin);
                        // The params object is changed in place, so requestLayout is needed to
                        // apply the new margins.
                        containerRoot.requestLayout();
                        break;
                }
                // Consuming every event, including ACTION_DOWN, keeps the gesture routed here so
                // the later MOVE events arrive.
                return true;
            }
        });
        containerRoot.addView(boardTextView);
    }

    private void addListView() {
        // With a null parent the inflated root's own layout attributes are not applied;
        // containerRoot gives it default LinearLayout params when added.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.devtools_floating_tool_network_tab, null);
        final ListView listView = (ListView) view.findViewById(R.id.list);
        // The adapter keeps this list reference; a refresh with a different list object builds a
        // new adapter for it.
        tableAdapter = new NetworkTableAdapter(getContext(), networkDataList);
        listView.setAdapter(tableAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The item is read from the list's current adapter at click time, so after
                // refreshData installs a new adapter, rows map to the new list.
                NetworkClientData item = (NetworkClientData) listView.getAdapter().getItem(position);
                NetworkItemDialog networkItemDialog = new NetworkItemDialog(activity, item);
                networkItemDialog.show();

            }
        });

        containerRoot.addView(view);
    }

    /**
     * Places the panel at absolute margins; setLayoutParams triggers the relayout.
     */
    public void setRootContainerMargin(int top, int left) {
        if (containerRoot == null) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) containerRoot.getLayoutParams();
        lp.leftMargin = left;
        lp.topMargin = top;
        containerRoot.setLayoutParams(lp);
    }

    public interface OnOpenListener {
        public void onOpen();
    }

    public void setOnOpenListener(OnOpenListener onOpenListener) {
        this.onOpenListener = onOpenListener;
    }

    public void refreshData(List<NetworkClientData> list) {
        // A new list object gets a new adapter; the same list mutated in place is only notified.
        boolean listChanged = list != this.networkDataList;
        this.networkDataList = list;

        if(tableAdapter != null){
            if (listChanged) {
                // No field holds the ListView, so it is looked up by id inside containerRoot.
                ListView listView = (ListView) containerRoot.findViewById(R.id.list);
                tableAdapter = new NetworkTableAdapter(getContext(), list);
                listView.setAdapter(tableAdapter);
            } else {
                tableAdapter.notifyDataSetChanged();
            }
        }

    }
}
