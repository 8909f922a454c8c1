/*
 * Builds an input field above a list, all in code. The trimmed text is sent to the PMS host's
 * searchCity endpoint on every edit, and once with an empty keyword on open, and each reply
 * replaces the list. The cities field and the adapter are filled in step, so a row's position
 * indexes the matching CityItem. A tap returns that city's name and id and finishes. Callers start
 * it with startMeForResult and read the result under REQUEST_CODE.
 */
package com.syvero.house.publish.post.v.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.ScreenUtils;
import com.syvero.project.BaseActivity;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The city search of the house location pages: the cities matching the typed name; the chosen
 * one goes back as "cur_city_name" and "cur_city_id" (request code 4096).
 */
public class HouseLocationSearchActivity extends BaseActivity {

    public static final int REQUEST_CODE = 4096;

    /**
     * Holds the cities in the same order as the adapter's names, so cities.get(position) on a tap
     * is the tapped row's city.
     */
    private final List<CityItem> cities = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static void startMeForResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity, HouseLocationSearchActivity.class), REQUEST_CODE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = ScreenUtils.dp2px(16.0f);
        content.setPadding(padding, padding, padding, padding);
        EditText input = new EditText(this);
        input.setHint("请输入城市名称");
        content.addView(input);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        content.addView(listView);
        setContentView(content);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit sends its own request, and whichever reply arrives last decides what
                // the list shows.
                searchCity(s.toString().trim());
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityItem city = cities.get(position);
                Intent data = new Intent();
                data.putExtra("cur_city_name", city.cityName);
                // cityId goes out as an int extra, so the caller reads it with getIntExtra.
                data.putExtra("cur_city_id", city.cityId);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // The first request goes out with an empty keyword, before anything is typed.
        searchCity("");
    }

    private void searchCity(String keyword) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        new RequestConfig.Builder().setParams(RequestParams.getRequestParams(params))
                .setResponseType(new TypeToken<SimpleResponse<List<CityItem>>>() {
                }.getType())
                .setUrl(HostConfig2.getHost("PMS") + "/bingo/b/app/house/searchCity")
                .create(this, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object response, Object tag) {
                        // Both lists are cleared before refilling, so they stay the same length.
                        // Items that are not CityItem are skipped in both, which keeps the
                        // positions aligned. A response that is not a List leaves the page empty.
                        cities.clear();
                        adapter.clear();
                        if (response instanceof List) {
                            for (Object item : (List) response) {
                                if (item instanceof CityItem) {
                                    cities.add((CityItem) item);
                                    adapter.add(((CityItem) item).cityName);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        // Shows the error's own message when an error object is given, and a fixed
                        // fallback otherwise. The list keeps whatever the previous reply put
                        // there.
                        showToast(error != null ? error.errorMessage : "城市查询失败，请稍后再试");
                    }
                });
    }

    /** One city of the search reply. */
    public static class CityItem implements Serializable {
        /**
         * Filled from the reply's JSON by field name, so the reply's keys have to be cityId and
         * cityName.
         */
        public int cityId;
        public String cityName;
    }
}
