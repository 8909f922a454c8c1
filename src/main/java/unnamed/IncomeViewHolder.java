package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.libs.view.recycler.LoadMoreAdapter;
import com.syvero.merchantcenter.report.v.adapter.ReportIncomeAdapter;
import com.syvero.merchantcenter.report.v.fragment.ReportIncomeFragment;

import java.util.List;

import app.ui.header.BaseViewHolder2;

/**
 * The success page of the income details: the list of settled orders, a page of ten at a time.
 * Page 0 replaces the list, later pages append; no content for a later page is a failed page.
 * Reaching the footer hands the number of rows to the screen, which asks for the next page.
 */
public class IncomeViewHolder extends BaseViewHolder2<ReportIncomeFragment, IncomeModel> {

    /** Rows of a full page; a shorter page is the last one. */
    public static final int PAGE_SIZE = 10;

    private ReportIncomeAdapter adapter;

    public IncomeViewHolder(ReportIncomeFragment host) {
        super(host);
    }

    @Override
    public void onInit() {
        RecyclerView recyclerView = new RecyclerView(context.getActivity());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(context.getActivity()));
        adapter = new ReportIncomeAdapter(context);
        adapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page) {
                context.onPageChanged(adapter.mDataList.size());
            }
        });
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
    }

    @Override
    public void bindData() {
        if (data == null) {
            setLoadState(dataExtra > 0 ? LoadMoreAdapter.STATE_ERROR : LoadMoreAdapter.STATE_END);
            return;
        }
        if (dataExtra <= 0) {
            adapter.mDataList.clear();
        }
        List<IncomeModel.Item> items = data.getList();
        adapter.addItems(items);
        setLoadState(items != null && items.size() >= PAGE_SIZE ? LoadMoreAdapter.STATE_MORE : LoadMoreAdapter.STATE_END);
    }

    /** One of LoadMoreAdapter's states: STATE_END, STATE_MORE or STATE_ERROR. */
    public void setLoadState(int state) {
        adapter.setState(state);
    }
}
