/*
 * Shows the surrounding features of one hotel, filtered by a type that is read from the starting
 * Intent, under a header whose title is derived from that type. onCreate reads the Intent extras,
 * builds the header and list, then sends one network request. Its success callback appends the
 * returned items to the list the adapter was built with, then shows the list. The list stays
 * hidden until a non-empty result arrives; an empty result or an error only produces a toast.
 */
package com.syvero.hotel.business.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.net.request.GetSurroundingTipsParams;
import com.syvero.hotel.common.net.response.GetSurroundingTipsResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.model.EnumSurroundingType;
import com.syvero.hotel.model.GetSurroundingTipsContent;
import com.syvero.hotel.model.KVEntity;
import com.syvero.hotel.model.SurroundingFeature;
import com.syvero.project.network.NetAgentBuilder;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils2;
import unnamed.ListUtils;
import app.util.RequestHeaderBuilder;
import unnamed.SurroundingFeatureAdapter;

/**
 * 周边特色Activity
 *
 * Intent start 参数：
 * hotelId：int
 * type:int, 见EnumSurroundingType
 *
 */
public class SurroundingFeatureActivity extends BaseActivity
{

    /**
     * Passed to the adapter at construction; the success callback and debug() append to it in
     * place and then notify the adapter.
     */
    private List<SurroundingFeature> list = new ArrayList<SurroundingFeature>();

    private SurroundingFeatureAdapter adapter;

    private ListView listView;

    /**
     * Defaults to 0 when the Intent lacks the extra; sent as the request's hotelId.
     */
    private int hotelId;

    /**
     * Defaults to 0 when the extra is missing; sent as the request's type and used to compute the
     * header title.
     */
    private int surroundingType;

    /**
     * Computed in getIntentData from surroundingType; stays null when there is no Intent.
     */
    private String title;

    private int count;
    
    /*-------------------------------override start------------------------------------*/

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surrounding);
        // Must run before init(), because init() passes title to the header.
        getIntentData();
        init();
        // Sent last because its callback uses adapter and listView, which init() creates.
        requestData();
    }

    /*-------------------------------override end------------------------------------*/

    /*-------------------------------method start------------------------------------*/

    private void requestData()
    {
        final GetSurroundingTipsParams params = new GetSurroundingTipsParams();
        params.parameter.hotelId = hotelId;
        params.parameter.type = surroundingType;

        // The URL is the endpoint registered for the params' enum type, and the params object also
        // serves as the request tag.
        new NetAgentBuilder()
                .setFullApi(ApiHelper.getFunctionUrl(params.getEnumType()))
                .setHeaders(RequestHeaderBuilder.build(this))
                .setParams(params)
                .setResponseType(new TypeToken<GetSurroundingTipsResponse>() {}.getType())
                .setTag(params)
                .setContext(this)
                .setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess( Object data, Object viewTag )
                    {
                        GetSurroundingTipsContent content = (GetSurroundingTipsContent) data;
                        // A null body or an empty list counts as no data: nothing is appended, the
                        // list stays hidden and only a toast is shown.
                        if (content != null && !ListUtils.isEmpty(content.list))
                        {
                            // Results are appended to any earlier entries rather than replacing
                            // them; the notify makes the adapter redraw its rows.
                            list.addAll(content.list);
                            adapter.notifyDataSetChanged();
                            if (list.size() > 0)
                            {

                                listView.setVisibility(View.VISIBLE);
                            }
                            else
                            {

                                listView.setVisibility(View.GONE);
                            }
                        }
                        else
                        {
                            showToast("没有相关数据");
                        }

                    }

                    @Override
                    public void onNetError( TJError error, Object viewTag )
                    {
                        // An error without a usable message is dropped silently, leaving the list
                        // hidden.
                        if (StringUtils2.isValid(error.errorMessage))
                        {
                            showToast(error.errorMessage);
                        }
                    }
                })
                .send();

    }

    private void init()
    {
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.header);
        // The left button is a back arrow that closes the screen; the right slot is left empty by
        // passing 0 and null.
        header.setButtons(R.drawable.arrow_back, new View.OnClickListener() {

            @Override
            public void onClick( View v )
            {
                finish();

            }
        }, 0, null, title);

        listView = (ListView) findViewById(R.id.listView);
        // Hidden until the first non-empty response arrives.
        listView.setVisibility(View.GONE);
        // Header and footer are not selectable (false) and are added before setAdapter, which
        // older ListView versions require for header views.
        listView.addHeaderView(createHeader(), null, false);
        listView.addFooterView(createFooter(), null, false);
        listView.setVerticalFadingEdgeEnabled(false);
        adapter = new SurroundingFeatureAdapter(this, list, listView);
        listView.setAdapter(adapter);
    }

    private View createHeader()
    {
        return LayoutInflater.from(this).inflate(R.layout.surround_item_header, null);
    }

    private View createFooter()
    {
        return LayoutInflater.from(this).inflate(R.layout.surround_item_footer, null);
    }

    private void getIntentData()
    {
        Intent intent = getIntent();
        if (intent != null)
        {
            // With a null Intent none of these run, so hotelId and surroundingType stay 0.
            hotelId = intent.getIntExtra("hotelId", 0);
            surroundingType = intent.getIntExtra("type", 0);
            title = EnumSurroundingType.toString(surroundingType);
        }
    }

    /*-------------------------------method end------------------------------------*/

    /*-------------------------------for debug start------------------------------------*/

    private void debug()
    {
        // Fills the list with ten generated sample features and refreshes the adapter, so init()
        // must already have created the adapter.
        for (int i = 0; i < 10; i++)
        {
            SurroundingFeature feature = new SurroundingFeature();
            feature.name = "宇宙第一餐厅" + i;
            feature.address = "第" + i + "星球";
            feature.expenseAvg = "100" + i + "$";
            // Even i gives true, odd i gives false.
            feature.only = (i % 2 == 0) ? true : false;
            feature.tel = "0x188888888009";
            feature.imageUrl = "http://staticfile.example/upload/config/home/day_140917/201409170954586199.jpg";
            feature.latitude = 18.228359;
            feature.longitude = 109.53116;

            feature.descList = new ArrayList<>();
            // Each sample feature gets three key/value description entries.
            for (int j = 0; j < 3; j++)
            {
                KVEntity e = new KVEntity("第" + j + "条", "哇卡卡卡卡卡卡卡卡卡卡卡卡" + i);
                feature.descList.add(e);
            }
            list.add(feature);
        }
        adapter.notifyDataSetChanged();
    }
    /*-------------------------------for debug end------------------------------------*/

}
