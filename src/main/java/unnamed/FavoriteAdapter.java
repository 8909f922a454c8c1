package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.adapter.HouseListAdapter;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.model.request.CollectHouseDelRequestParams;
import com.syvero.hotel.common.net.response.SyveRoResponse;
import com.syvero.hotel.common.widget.cardView.CardUnitA;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.model.unitBrief;

import java.util.ArrayList;
import java.util.List;

import app.util.RequestHeaderBuilder;

/**
 * The favourite houses, one card each. A long press on a card asks whether to take the house out
 * of the favourites; the house asked about is the current one until resetSelection, and the
 * listener hears when the removal starts, succeeds or fails. Reaching the last card asks the
 * load-more listener for the next page unless the last page came short (setHasMore(true)).
 */
public class FavoriteAdapter extends BaseAdapter {
    private static final int PAGE_SIZE = 10;

    /** Told how the removal of the current house goes. */
    public interface FavoriteAdapterListener {
        void onDeleteStart();

        void onDeleteSuccess();

        void onDeleteError(int code, Object data);
    }

    private final Fragment fragment;
    private final List<unitBrief> data = new ArrayList<>();
    private final HouseListAdapter.UserActionTracker tracker;
    private FavoriteAdapterListener listener;
    private FavoriteDeleteHelper.DeleteListener loadMoreListener;
    private boolean lastPageShort;
    private long currentUnitId;
    private BaseActivity activity;

    public FavoriteAdapter(Fragment fragment, String source) {
        this.fragment = fragment;
        tracker = new HouseListAdapter.UserActionTracker(source, null, source);
        tracker.fragment = fragment;
    }

    /** The same list on a screen of its own rather than in a fragment. */
    public FavoriteAdapter(BaseActivity activity, String source) {
        this((Fragment) null, source);
        this.activity = activity;
        tracker.activity = activity;
    }

    /** Whether the screen showing the list is still there to hear how a removal went. */
    private boolean isShown() {
        return fragment != null ? fragment.isAdded() : activity != null && !activity.isFinishing();
    }

    public void setListener(FavoriteAdapterListener listener) {
        this.listener = listener;
    }

    public void setDeleteListener(FavoriteDeleteHelper.DeleteListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /** True when the last page came short, so there is nothing more to load. */
    public void setHasMore(boolean lastPageShort) {
        this.lastPageShort = lastPageShort;
    }

    public List<unitBrief> getData() {
        return data;
    }

    public int getDataCount() {
        return data.size();
    }

    public void addData(List<unitBrief> list) {
        data.addAll(list);
    }

    public void clear() {
        data.clear();
    }

    public long getCurrentUnitId() {
        return currentUnitId;
    }

    public void resetSelection() {
        currentUnitId = 0;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public unitBrief getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardUnitA card = convertView instanceof CardUnitA ? (CardUnitA) convertView : new CardUnitA(parent.getContext(), null);
        final unitBrief unit = getItem(position);
        card.setStats(tracker);
        card.setIndex(position);
        card.bind(unit);
        card.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                askDelete(v, unit.unitID);
                return true;
            }
        });
        if (position == data.size() - 1 && !lastPageShort && loadMoreListener != null) {
            loadMoreListener.onLoadMore(PAGE_SIZE);
        }
        return card;
    }

    private void askDelete(final View view, final long unitId) {
        new AlertDialog.Builder(view.getContext()).setMessage("确定取消收藏该房屋？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delete(view, unitId);
                    }
                }).show();
    }

    private void delete(View view, long unitId) {
        currentUnitId = unitId;
        if (listener != null) {
            listener.onDeleteStart();
        }
        CollectHouseDelRequestParams param = new CollectHouseDelRequestParams();
        param.parameter.houseId = unitId;
        new RequestConfig.Builder<Void>().setUrl(ApiHelper.getFunctionUrl(param.getEnumType()))
                .setParams(param).addHeader(RequestHeaderBuilder.build(view.getContext()))
                .setResponseType(new TypeToken<SyveRoResponse<Void>>() {
                }.getType()).create(view.getContext(), new NetCallback() {
            @Override
            public void onNetSuccess(Object content, Object tag) {
                if (listener != null && isShown()) {
                    listener.onDeleteSuccess();
                }
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                if (listener != null && isShown()) {
                    listener.onDeleteError(error != null ? error.errorCode : 0, error);
                }
            }
        });
    }
}
