/*
 * Adapts a list of network records to ListView rows, one row per record. Each row shows the
 * sequence id, URI, request time, method, type and response status. Rows reuse inflated views
 * through a ViewHolder kept in the view's tag. The adapter reads the list it was given on every
 * call, so in-place changes appear after notifyDataSetChanged.
 */
package ctrip.android.devtools.client.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ctrip.android.devtools.R;
import ctrip.android.devtools.client.model.NetworkClientData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description 网络请求的 列表适配器
 */
public class NetworkTableAdapter extends BaseAdapter {

    private List<NetworkClientData> list;
    private LayoutInflater inflater;

    public NetworkTableAdapter(Context context, List<NetworkClientData> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows.
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id; ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        NetworkClientData tableBean = (NetworkClientData) getItem(position);
        // New row views are inflated once, and their child lookups are cached in a holder stored
        // as the tag. Recycled views take the holder back from the tag, skipping findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.devtools_floating_tool_network_tab_item, null);
            holder.seqId = (TextView) convertView.findViewById(R.id.text_id);
            holder.serviceName = (TextView) convertView.findViewById(R.id.text_service_name);
            holder.requestTs = (TextView) convertView.findViewById(R.id.text_requestTs);
            holder.requestStatus = (TextView) convertView.findViewById(R.id.text_requestStatus);
            holder.requestMethod = (TextView) convertView.findViewById(R.id.text_requestMethod);
            holder.requestType = (TextView) convertView.findViewById(R.id.text_requestType);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (tableBean != null) {
            // Concatenating with an empty string turns the id into text.
            holder.seqId.setText(tableBean.baseSeqID + "");
            holder.serviceName.setText(tableBean.requestClientData.uri);
            holder.requestTs.setText(timeFormat(tableBean.requestClientData.timeStamp));
            holder.requestMethod.setText(tableBean.requestClientData.method);

            String reqType = tableBean.requestClientData.type;
            // The type text is the request type, plus "_" and the value of the header named
            // exactly "contentType" when present. For example, type "http" and header value "json"
            // give "http_json"; without the header, only the type shows.
            String contentType = requestTypeFormat(tableBean.requestHeaders,"contentType");
            if(!TextUtils.isEmpty(contentType)){
                contentType = "_" + contentType;
            }
            holder.requestType.setText(reqType + contentType);

            // Status is written only when a response record exists.
            if(tableBean.responseClientData != null){
                holder.requestStatus.setText(String.valueOf(tableBean.responseClientData.statusCode));
            }

        }

        return convertView;
    }


    public static class ViewHolder {
        public TextView seqId;
        public TextView serviceName;
        public TextView requestTs;
        public TextView requestStatus;
        public TextView requestMethod;
        public TextView requestType;
    }

    private String timeFormat(long timeStamp) {
        // Formats epoch milliseconds as hours, minutes, seconds and milliseconds in the default
        // time zone, with a new formatter on each call. At UTC, 3723004 becomes "01:02:03 004".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss SSS");
        return simpleDateFormat.format(new Date(timeStamp));
    }

    /**
     * Returns the value of the first header whose name equals key exactly (case-sensitive). It
     * returns an empty string when headers are null or empty, when key is empty, when no name
     * matches, or when reading an entry throws.
     */
    private String requestTypeFormat(JSONArray headers,String key){
        if(headers == null || headers.length() <1 || TextUtils.isEmpty(key)){
            return "";
        }

        try {
            for (int i = 0; i < headers.length(); i++) {
                // getJSONObject throws for an entry that is not an object; the catch below then
                // ends the search and the method returns an empty string.
                JSONObject jsonObject = headers.getJSONObject(i);
                if(jsonObject == null){
                    continue;
                }
                String name = jsonObject.optString("name","");
                if(name.equals(key)){
                    return jsonObject.optString("value","");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return "";
    }
}
