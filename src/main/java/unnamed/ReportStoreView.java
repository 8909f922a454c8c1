package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.merchantcenter.report.m.model.ReportLineWrapper;
import com.syvero.merchantcenter.report.v.adapter.ReportStoreAdapter;
import com.syvero.merchantcenter.report.v.fragment.ReportStoreFragment;

import java.util.ArrayList;
import java.util.List;

import app.ui.header.BaseViewHolder2;

/** The success page of the store statistics: one row per chart of the content. */
public class ReportStoreView extends BaseViewHolder2<ReportStoreFragment, ReportStoreContent> {

    private RecyclerView recyclerView;

    public ReportStoreView(ReportStoreFragment host) {
        super(host);
    }

    @Override
    public void onInit() {
        recyclerView = new RecyclerView(context.getActivity());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(context.getActivity()));
        setContentView(recyclerView);
    }

    @Override
    public void bindData() {
        List<List<ReportLineWrapper>> rows = new ArrayList<List<ReportLineWrapper>>();
        if (data != null && data.getCharts() != null) {
            rows.addAll(data.getCharts());
        }
        // A new adapter each time: its holders read the labels when they are created.
        ReportStoreAdapter adapter = new ReportStoreAdapter(context, rows);
        adapter.valueLabels = data == null ? null : data.getValueLabels();
        recyclerView.setAdapter(adapter);
    }
}
