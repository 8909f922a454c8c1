/*
 * Lists money-box income and spending entries. Each row shows an icon picked from the entry's type
 * code, its content, a signed amount coloured by sign, a type description, the balance after the
 * entry and a time. addItems appends entries and clearItems empties the list, and both redraw the
 * whole list. Tapping a row whose entry has an H5 link opens that link through UrlRouter and
 * records a user action with the row's 1-based position. The click handler casts the constructor's
 * context to BaseActivity, so that context must be one.
 */
package com.syvero.merchantcenter.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.report.m.model.MoneyBoxHomeModel;
import com.syvero.project.BaseActivity;
import com.syvero.project.useraction.model.UserActionModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils;
import analytics.UserActionTracker;
import com.syvero.project.router.UrlRouter;

public class MoneyBalancesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<MoneyBoxHomeModel.IncomeListBean> incomeList;
    private Context context;

    /**
     * The list starts empty, so getItemCount is 0 until addItems runs.
     */
    public MoneyBalancesAdapter(Context context) {
        this.incomeList = new ArrayList<>();
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Appends rather than replaces, so pages can be added in turn. A null argument changes nothing
     * and triggers no refresh.
     */
    public void addItems(List<MoneyBoxHomeModel.IncomeListBean> items) {
        if (incomeList == null) {
            incomeList = new ArrayList<>();
        }
        if (items != null) {
            incomeList.addAll(items);
            MoneyBalancesAdapter.this.notifyDataSetChanged();
        }
    }

    /**
     * Refreshes only when there was something to remove, so clearing an empty list causes no
     * redraw.
     */
    public void clearItems() {
        if (incomeList != null && incomeList.size() > 0) {
            incomeList.clear();
            MoneyBalancesAdapter.this.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return incomeList != null ? incomeList.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pms_center_money_balances_item, parent, false);
        return new IncomeViewHolder(view);
    }

    /**
     * The id is the row position itself, so it follows the row's place in the list, not the entry
     * shown there.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((IncomeViewHolder) holder, position);
    }

    private void bindItem(IncomeViewHolder holder, final int position) {
        // A null entry skips binding entirely, so a recycled holder keeps what its last bind set,
        // including its click listener.
        final MoneyBoxHomeModel.IncomeListBean item = incomeList.get(position);
        if (item != null) {
            holder.typeIcon.setImageResource(getIconRes(item.incomeTypeCode));
            holder.typeText.setText(item.incomeContent);
            holder.countText.setText(item.accountMoney);
            // Amounts are shown as given. Only text that starts with "+" (e.g. "+120.00") gets the
            // pms_center_FF9645 colour, and everything else, including "-" amounts, gets grey.
            // accountMoney must not be null here.
            if (item.accountMoney.startsWith("+")) {
                holder.countText.setTextColor(context.getResources().getColor(R.color.pms_center_FF9645));
            } else {
                holder.countText.setTextColor(context.getResources().getColor(R.color.pms_center_grey_3));
            }
            holder.typeDetailText.setText(item.incomeTypeDesc);
            // The balance after this entry is shown behind a fixed Chinese label that means
            // "Balance:".
            holder.countDetailText.setText("余额：" + item.thenBalance);
            holder.timeText.setText(item.accountTime);

            // The listener is set on every bind, so a recycled row always acts on the entry it
            // currently shows.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils.isNotEmpty(item.h5Link)) {
                        UrlRouter.from(context).open(item.h5Link);
                        // The position is 1-based, so the first row logs "7-1" and the third logs
                        // "7-3".
                        trackEvent(
                                (BaseActivity) context,
                                String.format("7-%d", position + 1),
                                "收支明细"
                        );
                    }
                }
            });
        }
    }

    /**
     * Codes 1 to 5, 7 and 8 each have their own icon. Code 6 and any other value fall back to the
     * default small icon.
     */
    private int getIconRes(int incomeTypeCode) {
        if (incomeTypeCode == 1) {
            return R.drawable.pms_center_ic_room_rate;
        } else if (incomeTypeCode == 2) {
            return R.drawable.pms_center_ic_consume;
        } else if (incomeTypeCode == 3) {
            return R.drawable.pms_center_ic_compensate;
        } else if (incomeTypeCode == 4) {
            return R.drawable.pms_center_ic_withdraw_cash;
        } else if (incomeTypeCode == 5) {
            return R.drawable.pms_center_ic_return_crash;
        } else if (incomeTypeCode == 7) {
            return R.drawable.pms_center_ic_marketing;
        } else if (incomeTypeCode == 8) {
            return R.drawable.pms_center_ic_enjoyment;
        } else {
            return R.drawable.pms_center_default_unit_small;
        }
    }

    /**
     * Holds the row's views, looked up once when the row is inflated, so binding does no further
     * view lookups.
     */
    public class IncomeViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rootView;
        private ImageView typeIcon;
        private TextView typeText;
        private TextView countText;
        private TextView typeDetailText;
        private TextView countDetailText;
        private TextView timeText;

        public IncomeViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rl_rootView);
            typeIcon = itemView.findViewById(R.id.iv_type);
            typeText = itemView.findViewById(R.id.tv_type);
            countText = itemView.findViewById(R.id.tv_count);
            typeDetailText = itemView.findViewById(R.id.tv_type_detail);
            countDetailText = itemView.findViewById(R.id.tv_count_detail);
            timeText = itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Builds a user-action record for the landlord_moneybox page. It holds referrer info from the
     * activity, the item text and the position string, and is passed to UserActionTracker.
     */
    private void trackEvent(BaseActivity activity, String actPos, String actItemText) {
        // App埋点
        UserActionModel userActionModel = new UserActionModel.UserActionBuilder()
                .buildRefInfoWithBaseActivity(activity)
                .buildActPage(
                        "landlord_moneybox"
                )
                .buildActItemText(
                        actItemText
                )
                .buildActPos(
                        actPos
                )
                .build();
        UserActionTracker.track(userActionModel);
    }
}
