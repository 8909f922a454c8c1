package unnamed;

import android.widget.ListView;

import com.syvero.house.publish.post.v.fragment.HousePostFacilityFragment;
import com.syvero.house.publish.post.v.holder.HousePostHolder;
import com.syvero.publishhouse.basedata.BaseDataManager;
import com.syvero.publishhouse.model.response.HouseFacilityVo;

/**
 * The facility step's page: the facility options of the base data as a checkable list, checked
 * from the section's chosen facility codes; the selection is written back into the section.
 */
public class FacilityViewHolder extends HousePostHolder<HousePostFacilityFragment, HouseFacilityVo> {

    private ListView listView;
    private FacilityAdapter adapter;

    public FacilityViewHolder(HousePostFacilityFragment fragment) {
        super(fragment);
    }

    @Override
    public void onInit() {
        setContentLayout(R.layout.holder_house_post_facility);
    }

    @Override
    public void initViews() {
        listView = findView(R.id.lv_house_facility);
        adapter = new FacilityAdapter(context.getActivity());
        listView.setAdapter(adapter);
        // A tapped row is checked or unchecked, and the selection goes into the section.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            adapter.checkedStates[position] = !adapter.checkedStates[position];
            adapter.notifyDataSetChanged();
            isFacilityReady();
        });
    }

    @Override
    public void onCreate() {
        setData(context.mModelSuccess);
    }

    @Override
    public void bindData() {
        BaseDataManager.loadData(new BaseDataManager.BaseDataCallback() {
            @Override
            public void onBaseDataLoaded(BaseDataManager manager) {
                adapter.setFacilities(manager.getEnumOptions(BaseDataManager.joinPath("houseFacility", "enumHouseFacilities")));
                adapter.resetSelectedIds(data == null ? null : data.enumHouseFacilities);
            }
        });
    }

    /** Loads the options again and re-checks the section's facilities. */
    public void reloadData() {
        bindData();
    }

    /** Writes the checked facilities into the section; ready when at least one is checked. */
    public boolean isFacilityReady() {
        if (data == null) {
            return false;
        }
        data.enumHouseFacilities = adapter.getSelectedIds().isEmpty() ? null : adapter.getSelectedIds();
        return data.enumHouseFacilities != null;
    }
}
