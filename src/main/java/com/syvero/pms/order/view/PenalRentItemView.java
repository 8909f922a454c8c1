/*
 * A row for entering one room order's penalty amount, with a label built from its position and
 * instance number. The caller's ids are kept so the amount can be matched to its room later. The
 * row restricts input through amountFilter and reads the entered amount back as a Double. Tapping
 * anywhere on the row moves focus into the amount field.
 */
package com.syvero.pms.order.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.R;
import unnamed.StringUtils3;

public class PenalRentItemView extends LinearLayout {

    private TextView unitDesView;
    private EditText amountEdit;
    private TextView unitView;

    private String instanceId;
    private int position;
    private String globalId;

    private Context context;

    public PenalRentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.pms_uc_penal_rent_item, this, true);
        unitDesView = (TextView) findViewById(R.id.pms_tv_unit_des);
        amountEdit = (EditText) findViewById(R.id.pms_et_penal_rent);
        // Field initialisers run before the constructor body, so amountFilter is already set when
        // it is installed here.
        amountEdit.setFilters(new InputFilter[]{amountFilter});
        unitView = (TextView) findViewById(R.id.pms_tv_penal_rent_unit);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                amountEdit.requestFocus();
            }
        });
    }

    public void bind(int position, String instanceNumber, String instanceId, String globalId) {
        this.position = position;
        this.instanceId = instanceId;
        this.globalId = globalId;
        // The position is zero-based, so position 0 is shown as order 1.
        unitDesView.setText(String.format("房单%d-%s", this.position + 1, instanceNumber));
    }

    public String getInstanceId() {
        return this.instanceId;
    }

    public Double getAmount() {
        String text = amountEdit.getText().toString();
        // An empty field counts as 0. Otherwise the text is parsed as it was typed, for example
        // "0." gives 0.0.
        return StringUtils3.isEmpty(text) ? 0 : Double.valueOf(text);
    }

    public String getGlobalId() {
        return this.globalId;
    }

    public boolean isValid() {
        return true;
    }

    /**
     * Returning "" rejects the keystroke and returning null accepts it. A dot typed into an empty
     * field becomes "0.", and a second dot is refused. With "12.3", typing at position 4 gives 4 -
     * 2 = 2 and is accepted, but at "12.34" it gives 3 and is refused, which keeps two decimals.
     * Without a dot, a digit at position 8 or later is refused, which caps the integer part at 8
     * digits.
     */
    public InputFilter amountFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String tempString = dest.toString();
            if (source.equals(".") && tempString.length() == 0) {
                return "0.";
            }
            if (tempString.contains(".")) {
                if (source.equals(".")) {
                    return "";
                } else {
                    if (dend - tempString.indexOf(".") >= 3 || dend > 11) {
                        return "";
                    }
                }
            } else if (source.equals(".")) {
                if (dend >= 11) {
                    return "";
                }
            } else if (dend >= 8) {
                return "";
            }
            return null;
        }
    };
}
