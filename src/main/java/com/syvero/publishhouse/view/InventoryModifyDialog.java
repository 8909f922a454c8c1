/*
 * A dialog that edits either a price (mode 1) or a remaining room count (mode 2) for selected
 * dates, using one shared text field. `initView` binds the views and calls `updateUi`, which sets
 * the title, hint, unit label and an input-clamping `TextWatcher` for the current mode. On save,
 * empty input only shows a red hint, and mode 1 also checks the 99999 limit before closing. Once
 * the input is accepted, the dialog is cancelled and the raw text and mode are handed to the
 * `ModifyListener`. `setRoomLimits` only rebuilds the tip text, so the tips view shows it only
 * after `updateUi` runs again, for example through `setSelectedDate`.
 */
package com.syvero.publishhouse.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import unnamed.StringUtils2;
import com.syvero.base.widget.ToastMaker;
import com.syvero.publishhouse.R;
import com.syvero.tav.asm.dialog.TAVDialog;

public class InventoryModifyDialog extends TAVDialog {

    /**
     * Builds all views during construction. The two-argument form passes 0 as the theme.
     */
    public InventoryModifyDialog(@NonNull Context context, @StyleRes int theme, int mode) {
        super(context, theme);
        initView(context, mode);
    }

    public InventoryModifyDialog(@NonNull Context context, int mode) {
        this(context, 0, mode);
    }

    private ModifyListener listener;

    /**
     * In price mode this text is shown in the unit-label view next to the input.
     */
    private String selectedDate;

    private Context mContext;

    private TextView titleView;

    private EditText priceEdit;

    private TextView symbolView;

    private TextView tipsView;

    private TextView cancelButton;

    private TextView saveButton;

    /**
     * The default of 1 is overwritten by `initView` before `updateUi` first reads it.
     */
    private int mode = 1;

    private String tipsText = "";

    private int maxSold;

    /**
     * Upper bound of the room-count input. Mode 2 clears any entry above it.
     */
    private int reducible;

    private void initView(Context context, int mode) {
        mContext = context;
        setContentView(R.layout.publish_pop_inventory_modify_price_layout);
        titleView = findViewById(R.id.publish_pop_inventory_modify_price_title);
        priceEdit = findViewById(R.id.publish_pop_inventory_modify_price_edit);
        symbolView = findViewById(R.id.publish_pop_inventory_modify_price_symbol);
        tipsView = findViewById(R.id.publish_pop_inventory_modify_tips);
        cancelButton = findViewById(R.id.publish_pop_inventory_modify_cancel);
        saveButton = findViewById(R.id.publish_pop_inventory_modify_save);

        this.mode = mode;
        updateUi();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is cancelled before the listener is told, so `onCancel` runs with the
                // dialog already dismissed.
                cancel();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, pressing save does nothing and the dialog stays open.
                if (listener != null) {
                    String text = priceEdit.getText().toString().trim();
                    if (StringUtils2.isEmpty(text)) {
                        priceEdit.setHintTextColor(0xffff0000);
                        priceEdit.setHint("输入不能为空");
                    }
                    else {
                        // Price mode re-checks the limit at save time. For example, "123456"
                        // parses to more than 99999 and keeps the dialog open with a toast. Text
                        // that `Long.valueOf` rejects shows the same toast.
                        if (mode == 1) {
                            try {
                                Long price = Long.valueOf(text.toString());

                                if (price > 99999) {
                                    ToastMaker.makeText(mContext, "超出99999价格限制，保存失败", 0).show();
                                    return;
                                }
                                cancel();
                                listener.onSave(text, mode);
                                return;
                            }
                            catch (Exception ex) {
                                ToastMaker.makeText(mContext, "超出99999价格限制，保存失败", 0).show();
                                return;
                            }
                        }

                        // Modes other than 1 skip all numeric checks here and rely on their
                        // `TextWatcher` alone.
                        cancel();
                        listener.onSave(text, mode);
                    }

                }

            }
        });

    }

    public void setListener(ModifyListener listener) {
        this.listener = listener;
    }

    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
        updateUi();
    }

    /**
     * Example: `setRoomLimits(10, 4, 6)` stores 6 as `reducible` and builds a tip naming 10 rooms,
     * a maximum of 4 sold, and a range of "0~6".
     */
    public void setRoomLimits(int totalRooms, int maxSold, int reducible) {
        this.maxSold = maxSold;
        this.reducible = reducible;
        tipsText = "此间房屋总数为" + totalRooms + "套，已选日期内最大出售数量为" + maxSold + "套，您的可修改范围为" + "0~" + reducible + "套。";
    }

    private void updateUi() {
        if (mode == 1) {
            titleView.setText("修改已选日期的价格");
            priceEdit.setHint("价格");
            symbolView.setText(selectedDate);
            tipsView.setVisibility(View.GONE);
            priceEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Price watcher: a parsed value of 0 or less empties the field. A value above 99999 is
            // replaced by "99999", which fires the watcher again, parses as 99999 and is left
            // unchanged. Empty or non-numeric text throws and is left as typed.
            priceEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        long n = Long.parseLong(s.toString());
                        if (n <= 0) {
                            s.clear();
                        }
                        if (n > 99999) {
                            priceEdit.setText("99999");
                        }
                    }
                    catch (Exception ex) {
                        // not a number: leave the text as it is
                    }
                }
            });
        }
        else if (mode == 2) {
            titleView.setText("修改已选日期的房量");
            priceEdit.setHint("剩余房量");
            symbolView.setText("套");
            priceEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            tipsView.setText(tipsText);
            tipsView.setVisibility(View.VISIBLE);
            // Unlike price mode, 0 is accepted here, so the valid range is 0 to `reducible`. For
            // example, with `reducible` 6, typing 7 clears the field.
            priceEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // In room mode, anything that is not an int, including empty text, is
                        // cleared. So is any count above reducible.
                        int n = Integer.parseInt(s.toString());
                        if (n > reducible) {
                            s.clear();
                        }
                    }
                    catch (Exception ex) {
                        s.clear();
                    }
                }
            });
        }

        // Makes the window background transparent so only the layout's own drawing is visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * `onSave` receives the trimmed input text and the mode it was entered in.
     */
    public interface ModifyListener {
        void onSave(String input, int mode);

        void onCancel();
    }

}
