package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.libs.view.recycler.LoadMoreAdapter;
import com.syvero.merchantcenter.report.v.adapter.ReportIndexAdapter;
import com.syvero.merchantcenter.report.v.fragment.ReportIndexFragment;

import java.util.ArrayList;
import java.util.List;

import app.ui.header.BaseViewHolder2;

/**
 * The business overview page: one list whose first row is the summary header and the rest the
 * houses, ten a page. Reaching the footer hands the number of rows (header included) to the
 * screen, which asks for the next page.
 */
public class OverviewViewHolder extends BaseViewHolder2<ReportIndexFragment, HouseListItem> {

    public static final int PAGE_SIZE = 10;

    /** Made in onInit, which runs before this class's field initializers. */
    private List<Object> rows;
    private ReportIndexAdapter adapter;
    private NetEnumPageStatus pageStatus;

    public OverviewViewHolder(ReportIndexFragment fragment) {
        super(fragment);
    }

    @Override
    public void onInit() {
        rows = new ArrayList<Object>();
        rows.add(null);
        RecyclerView recyclerView = new RecyclerView(context.getActivity());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(context.getActivity()));
        adapter = new ReportIndexAdapter(context, rows);
        adapter.listener = new ReportIndexAdapter.HouseActionListener() {
            @Override
            public void onIndexClick(com.syvero.merchantcenter.report.m.model.ReportHouseModel house) {
                context.openCompetitive(house);
            }

            @Override
            public void onDataClick(com.syvero.merchantcenter.report.m.model.ReportHouseModel house) {
                context.openHouseReport(house);
            }
        };
        adapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page) {
                context.loadPage(rows.size());
            }
        });
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
    }

    @Override
    public void bindData() {
        renderItems(data, dataExtra);
    }

    public void setOverview(HotelBriefSummary overview) {
        rows.set(0, overview);
        adapter.notifyDataSetChanged();
    }

    /** The list's state, shown in the header row. */
    public void setPageStatus(NetEnumPageStatus status) {
        pageStatus = status;
        adapter.notifyDataSetChanged();
    }

    public NetEnumPageStatus getPageStatus() {
        return pageStatus;
    }

    /** A page of houses: page 0 replaces the rows below the header, later pages append. */
    public void renderItems(HouseListItem page, int pageIndex) {
        if (pageIndex <= 0) {
            rows.subList(1, rows.size()).clear();
        }
        int count = 0;
        if (page != null && page.getList() != null) {
            rows.addAll(page.getList());
            count = page.getList().size();
        }
        setLoadState(count >= PAGE_SIZE ? LoadMoreAdapter.STATE_MORE : LoadMoreAdapter.STATE_END);
    }

    /** One of LoadMoreAdapter's states: STATE_END, STATE_MORE or STATE_ERROR. */
    public void setLoadState(int state) {
        adapter.setState(state);
    }
}
