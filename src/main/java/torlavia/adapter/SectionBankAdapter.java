/*
 * Shows a list of bank models grouped under letter headers and reports taps on a bank row to an
 * optional listener. getView derives each row's header letter from the first character of the
 * model's group, and shows the header only when that letter differs from the previous row's.
 * getPositionForSection turns a character code from an index bar into the first matching row. Both
 * methods index the same model list, so group values drive both the headers and the jumps.
 */
package torlavia.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.payment.model.BaseListModel;

import java.util.List;

public class SectionBankAdapter extends BaseAdapter implements  SectionIndexer {
    /**
     * The caller's list is stored as given. getCount treats null as empty, but getItem, getView
     * and getPositionForSection index it directly.
     */
    private List<BaseListModel> models;

    private LayoutInflater inflater;

    private Activity activity;

    /**
     * Optional, and may be set at any time. While it is null, taps on a bank row are ignored.
     */
    private OnBankClickListener listener;

    public void setListener(OnBankClickListener listener) {
        this.listener = listener;
    }

    public SectionBankAdapter(Activity activity, List<BaseListModel> models) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
        this.models = models;
    }
    
    @Override
    public int getCount() {
        if (models != null) {
            return models.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BankItemHolder holder;
        // Declared final so the click listener below can capture the model this row is bound to.
        final BaseListModel model = models.get(position);
        View view;
        if (convertView == null) {
            holder = new BankItemHolder();
            view = inflater.inflate(R.layout.pms_center_section_bank_item, null);
            holder.sectionLayout = view.findViewById(R.id.lly_section_title);
            holder.sectionTitle = (TextView) view.findViewById(R.id.tv_section_title);

            holder.bankLayout = view.findViewById(R.id.rly_bank);
            holder.nameText = (TextView) view.findViewById(R.id.tv_name);
            holder.divider = view.findViewById(R.id.divider);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (BankItemHolder) convertView.getTag();
        }
        holder.nameText.setText(model.getName());
        // A fresh listener is attached on every bind, so a recycled row reports the model and
        // position it now shows rather than the ones it was first inflated for.
        holder.bankLayout.setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = -1274837888559631997L;

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBankClick(model, position);
                }
            }
        });
        
        String cata = model.group;

        // An empty group or the marker "-1" means the row gets no header at all.
        if (TextUtils.isEmpty(cata) || "-1".equals(cata)) {
            holder.sectionLayout.setVisibility(View.GONE);
        } else {
            // Reduces the group to its first character, upper-cased; for example "icbc" becomes
            // "I".
            cata = (cata + "").toUpperCase().substring(0, 1);
            cata = (cata.charAt(0) + "").toUpperCase();
            
            // Stays empty for row 0, so the first row with a usable group always shows its header.
            String preCata = "";
            
            int prePosition = position - 1;
            if (prePosition >= 0) {
                preCata = models.get(prePosition).group;
                preCata = preCata.toUpperCase().substring(0, 1);
                preCata = preCata.charAt(0) + "";
            }
            
            // The header appears only where the letter changes. For example, groups "a", "ab" and
            // "b" give headers "A" on row 0 and "B" on row 2, with none on row 1.
            if (!preCata.equals(cata)) {
                holder.sectionLayout.setVisibility(View.VISIBLE);
                holder.sectionTitle.setText(cata);
            } else {
                holder.sectionLayout.setVisibility(View.GONE);
            }
        }

        return view;
    }


    public static interface OnBankClickListener {
        void onBankClick(BaseListModel model, int position);
    }
    
    public class BankItemHolder {
        public View sectionLayout; //分类项布局
        public TextView sectionTitle; //分类名
        
        public TextView nameText; //银行名称
        
        public View bankLayout;
        public View divider;
    }

    @Override
    public int getPositionForSection(int selectIndex) {
        // 35 is '#', which maps to the top of the list
        if (35 == selectIndex) {
            return 0;
        }
        
        // Linear scan that compares the upper-cased first character of each group with the code.
        // For example, 66 ('B') returns the first row whose group starts with "b" or "B", and the
        // scan returns -1 when no row matches.
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).group.toUpperCase().charAt(0) == selectIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position reports section 0, whatever its letter.
        return 0;
    }

    @Override
    public Object[] getSections() {
        // No section objects are supplied; only getPositionForSection is driven by the codes the
        // caller passes.
        return null;
    }

}
