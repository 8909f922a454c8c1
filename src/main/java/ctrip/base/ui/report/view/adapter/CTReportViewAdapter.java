/*
 * Binds report-reason models to single-TextView rows for a RecyclerView and forwards a tap on a
 * row's text to one registered listener. setData copies the given list into the adapter's own
 * list, which backs both the item count and the binding. setData sends no change notification, so
 * callers load the data before attaching the adapter, as the report view does.
 */
package ctrip.base.ui.report.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.commoncomponent.R;
import ctrip.base.ui.report.model.CTReportModel;

import java.util.ArrayList;

public class CTReportViewAdapter extends RecyclerView.Adapter {

    private OnItemClickListener onItemClickListener;
    /**
     * Owned by the adapter and never null, so getItemCount returns 0 before any data is set.
     */
    private ArrayList<CTReportModel> reportModels = new ArrayList();

    public void setData(ArrayList<CTReportModel> modelList) {
        // A null list clears all rows.
        reportModels.clear();
        if (modelList != null) {
            reportModels.addAll(modelList);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.common_report_view_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final CTReportModel reportModel = reportModels.get(position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.reportNameTv.setText(reportModel.getReportName());
        // Each bind sets a fresh listener, replacing the one from a recycled holder. The listener
        // field is read only at click time, so a listener registered later still takes effect.
        itemHolder.reportNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(reportModel);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return reportModels.size();
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.onItemClickListener = clickListener;
    }

    /**
     * onBindViewHolder casts every holder to this type, which holds because onCreateViewHolder
     * creates no other.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView reportNameTv;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            reportNameTv = itemView.findViewById(R.id.common_report_item_name_tv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(CTReportModel reportModel);
    }
}
