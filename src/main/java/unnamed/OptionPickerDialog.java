package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled list of options (each shown as its toString()) with the current one checked and a
 * back button in the title. A tap hands the option to the listener and closes the dialog; back
 * closes it and tells the back listener.
 */
@SuppressWarnings({"deprecation", "unchecked", "rawtypes"})
public class OptionPickerDialog extends OptionSelector {

    private String title;
    private List<?> options = new ArrayList<Object>();
    private Object selected;
    private OptionSelectListener listener;
    private View.OnClickListener backListener;

    /** cancelable: whether a tap outside or the system back closes the dialog. */
    public static <T> OptionPickerDialog create(String title, List<T> options, boolean cancelable, OptionSelectListener<T> listener) {
        OptionPickerDialog dialog = new OptionPickerDialog();
        dialog.title = title;
        dialog.options = options == null ? new ArrayList<T>() : options;
        dialog.listener = listener;
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public void setListener(OptionSelectListener<?> listener) {
        this.listener = listener;
    }

    /** The option shown checked; one that is not in the list checks none. */
    public void setSelected(Object selected) {
        this.selected = selected;
    }

    public void setOnBackClickListener(View.OnClickListener backListener) {
        this.backListener = backListener;
    }

    public void show(FragmentManager manager) {
        show(manager, "OptionPickerDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] labels = new String[options.size()];
        int checked = -1;
        for (int i = 0; i < labels.length; i++) {
            Object option = options.get(i);
            labels[i] = String.valueOf(option);
            if (option == selected || (selected != null && labels[i].equals(String.valueOf(selected)))) {
                checked = i;
            }
        }
        LinearLayout titleBar = new LinearLayout(getActivity());
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(getActivity());
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (backListener != null) {
                    backListener.onClick(v);
                }
            }
        });
        titleBar.addView(back);
        TextView titleView = new TextView(getActivity());
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return new AlertDialog.Builder(getActivity())
                .setCustomTitle(titleBar)
                .setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                        if (listener != null) {
                            listener.onSelected(options.get(which));
                        }
                    }
                })
                .create();
    }
}
