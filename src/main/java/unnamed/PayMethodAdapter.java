/*
 * Builds its rows from the method codes passed in, after filtering, and draws each row as a plain
 * TextView holding the method's name plus, for UnionPay and CEB, a remark on a second line;
 * getPaymentType maps a tapped position back to its code.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The payment methods offered on the pay screen, one row per method code (11 Alipay, 26 Alipay
 * web, 20 WeChat, 21 UnionPay, 40 YeePay, 59 CEB, 65 CMB, 76 Huabei instalments, 18 credit card,
 * 121 the phone's own pay app, named by seName). YeePay is offered only when the order allows it.
 */
public class PayMethodAdapter extends BaseAdapter {
    private final Context context;
    private final List<Integer> types = new ArrayList<>();
    private final String cebInfo;
    private final String unionPayRemark;
    private final String seName;

    public PayMethodAdapter(Context context, boolean isDeposit, boolean canUseYeePay, List<Integer> payMethodTypes,
                            String cebInfo, String unionPayRemark, String seName, String seType) {
        this.context = context;
        this.cebInfo = cebInfo;
        this.unionPayRemark = unionPayRemark;
        this.seName = seName;
        // Keeps codes in the order given and skips nulls, repeats and code 40 unless canUseYeePay
        // is set; for example [11, 40, 11, 20] without YeePay gives rows 11 and 20, and a null
        // list gives no rows.
        if (payMethodTypes != null) {
            for (Integer type : payMethodTypes) {
                if (type != null && (type != 40 || canUseYeePay) && !types.contains(type)) {
                    types.add(type);
                }
            }
        }
    }

    /** The method code of the row at position. */
    public int getPaymentType(int position) {
        return types.get(position);
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Unknown codes fall back to their number as text, so code 99 reads "99".
     */
    private String nameOf(int type) {
        switch (type) {
            case 11: return "支付宝安全支付";
            case 26: return "阿里网页支付";
            case 20: return "微信支付";
            case 21: return "银联支付";
            case 40: return "易宝支付";
            case 59: return "光大银行支付";
            case 65: return "招商银行一网通支付";
            case 76: return "蚂蚁花呗";
            case 18: return "信用卡支付";
            case 121: return seName;
            default: return String.valueOf(type);
        }
    }

    /**
     * Only codes 21 and 59 carry a remark; every other code returns null, which getView treats
     * like an empty remark.
     */
    private String remarkOf(int type) {
        switch (type) {
            case 21: return unionPayRemark;
            case 59: return cebInfo;
            default: return null;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row only when it is a TextView; otherwise a new one is made.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int type = getPaymentType(position);
        String remark = remarkOf(type);
        String name = nameOf(type);
        // Adds the remark on a new line only when it is non-empty: code 21 with remark R reads the
        // name, a line break, then R.
        row.setText(remark == null || remark.length() == 0 ? name : name + "\n" + remark);
        return row;
    }
}
