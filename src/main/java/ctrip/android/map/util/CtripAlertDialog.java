/*
 * Shows a bottom-anchored, full-width list dialog of choices with an optional title row, exit row
 * and cancel row. showAlert builds an AlertDialogAdapter over the rows, wires item clicks to an
 * OnItemSelectedListener with an index that skips the title, and dismisses the dialog after each
 * click. The adapter keeps each row's text plus a parallel array of row types, which getView uses
 * to pick and recycle the item layout.
 */
package ctrip.android.map.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import ctrip.android.map.CTMapConfig;
import ctrip.android.map.R;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CtripAlertDialog {

    /**
     * Key for the localized cancel label; when CTMapConfig returns null for it, the
     * R.string.cancel resource is used instead.
     */
    private static final String KEY_CANCEL = "cancel";

    public static Dialog showAlert(final Context context,
                                   String title, String[] items, String exitInfo, final OnItemSelectedListener listener) {
        // The short overload always shows the cancel row and sets no cancel listener.
        return showAlert(context, title, items, exitInfo, listener, null, true);

    }

    public static Dialog showAlert(final Context context, final String title, final String[] items,
                                   String exitInfo, final OnItemSelectedListener listener, final DialogInterface.OnCancelListener cancelListener, boolean isShowCancel) {
        final Dialog dlg = new Dialog(context, R.style.CtripDialog_Alert);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.common_alert_dialog_menu_layout, null);
        layout.setLayoutParams(new ViewGroup.LayoutParams(DeviceUtil.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        final ListView listView = (ListView) layout.findViewById(R.id.content_list);

        AlertDialogAdapter adapter = null;
        // When isShowCancel is false no cancel row exists, because the adapter skips a null cancel
        // text.
        if (isShowCancel) {
            String multiCancelStr = context.getString(R.string.cancel);
            if (CTMapConfig.getMultiLanguageDesByKey(KEY_CANCEL) != null) {
                multiCancelStr = CTMapConfig.getMultiLanguageDesByKey(KEY_CANCEL);
            }
            adapter = new AlertDialogAdapter(context, title, items, exitInfo, multiCancelStr);
        } else {
            adapter = new AlertDialogAdapter(context, title, items, exitInfo, null);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // with a title shown, item indexes are shifted by one row
                int _position = position - 1;
                // A shown title sits at disabled position 0, so position 1 maps to index 0. With
                // title "T", items {"A","B"} and a cancel row, the cancel row is at position 3 and
                // the listener gets 2, the same as without a title (position 2), so the first row
                // after the items reports items.length. The listener is called without a null
                // check and must be supplied.
                if (!StringUtil.emptyOrNull(title) && _position >= 0) {
                    listener.onItemSelected(_position);
                    listView.requestFocus();
                } else {
                    listener.onItemSelected(position);
                    listView.requestFocus();
                }
                // Every click, including on the exit or cancel row, closes the dialog after the
                // listener runs.
                dlg.dismiss();
            }
        });
        Window window = dlg.getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = 0;
            params.y = -1000;
            params.width = DeviceUtil.getScreenWidth();
            // Gravity.BOTTOM anchors the dialog to the bottom edge, and the width matches the
            // screen width from DeviceUtil.
            params.gravity = android.view.Gravity.BOTTOM;
            dlg.onWindowAttributesChanged(params);
        }

        // An outside touch cancels the dialog, which fires cancelListener when one was given;
        // OnItemSelectedListener is not called in that case.
        dlg.setCanceledOnTouchOutside(true);
        if (cancelListener != null) {
            dlg.setOnCancelListener(cancelListener);
        }
        dlg.setContentView(layout, new ViewGroup.LayoutParams(DeviceUtil.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        dlg.show();
        return dlg;
    }

    /**
     * Holds rows in display order: optional title, the items, then optional exit and cancel rows.
     * nItemTypes is indexed by position and stays TYPE_BUTTON (0) for item rows, since a new int
     * array starts at zero.
     */
    static class AlertDialogAdapter extends BaseAdapter {
        static class ViewHolder {
            TextView text;
            int type;
        }

        public static final int TYPE_BUTTON = 0;
        public static final int TYPE_TITLE = 1;
        public static final int TYPE_EXIT = 2;
        public static final int TYPE_CANCEL = 3;

        private LayoutInflater mInflater;
        private List<String> mItems;
        private boolean bShowTitle = false;
        private boolean bShowExit = false;
        private int[] nItemTypes;

        public AlertDialogAdapter(Context context, String title, String[] items,
                                  String exitInfo, String cancelInfo) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mItems = new ArrayList<String>();
            if (null != items && items.length > 0) {
                mItems.addAll(Arrays.asList(items));
            }
            // i counts the non-empty extras so nItemTypes can be sized before any row is inserted.
            int i = 0;
            int length = 0;
            if (title != null && !title.equals("")) {
                i++;
            }
            if (exitInfo != null && !exitInfo.equals("")) {
                i++;
            }
            if (cancelInfo != null && !cancelInfo.equals("")) {
                i++;
            }
            length = mItems.size() + i;
            nItemTypes = new int[length];
            // The title must be inserted first, because the exit and cancel slots come from
            // mItems.size() at insert time, which already includes it. Example: title "T", items
            // {"A","B"} and cancel only give length 4 and types {TITLE, BUTTON, BUTTON, CANCEL},
            // the cancel type written at index 3.
            if (title != null && !title.equals("")) {
                bShowTitle = true;
                nItemTypes[0] = TYPE_TITLE;
                mItems.add(0, title);
            }
            if (exitInfo != null && !exitInfo.equals("")) {
                nItemTypes[mItems.size()] = TYPE_EXIT;
                mItems.add(exitInfo);
            }
            if (cancelInfo != null && !cancelInfo.equals("")) {
                nItemTypes[mItems.size()] = TYPE_CANCEL;
                mItems.add(cancelInfo);
            }
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click handler works from position instead.
            return 0;
        }

        @Override
        public boolean isEnabled(int position) {
            // Disabling the title row keeps it from being clicked or selected.
            if (bShowTitle && position == 0) {
                return false;
            }
            return super.isEnabled(position);
        }

        @SuppressWarnings("ResourceType")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String itemText = (String) getItem(position);
            ViewHolder holder = null;
            View view = null;
            int type = nItemTypes[position];
            // A recycled view is reused only when its holder's type matches, since each type has
            // its own layout; otherwise a new view is inflated.
            if (convertView != null && ((ViewHolder) convertView.getTag()).type == type) {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            } else {
                if (type == TYPE_CANCEL) {
                    view = mInflater.inflate(
                            R.layout.common_alert_dialog_menu_item_cancel, null);
                } else if (type == TYPE_BUTTON) {
                    view = mInflater.inflate(
                            R.layout.common_alert_dialog_menu_item_button, null);
                } else if (type == TYPE_TITLE) {
                    view = mInflater.inflate(
                            R.layout.common_alert_dialog_menu_item_title, null);
                } else if (type == TYPE_EXIT) {
                    view = mInflater.inflate(
                            R.layout.common_alert_dialog_menu_item_special, null);
                }

                holder = new ViewHolder();
                // Each item layout needs a ViewGroup root whose first child is the TextView, or
                // these casts fail.
                holder.text = (TextView) ((ViewGroup) view).getChildAt(0);
                holder.type = type;
                view.setTag(holder);
            }
            holder.text.setText(itemText);
            return view;
        }

    }

    /**
     * The index is the row position minus one when a title is shown, otherwise the position
     * itself.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(final int index);
    }

    public interface OnMoreButtonClickedListener {
        void onMoreButtonClicked();
    }

    public interface OnCancelButtonClickedListener {
        void onCancelButtonClicked();
    }
}
