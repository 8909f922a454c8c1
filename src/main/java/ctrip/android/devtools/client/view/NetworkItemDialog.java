/*
 * Shows one network record in a title-less dialog with a text area and two buttons. The dialog
 * opens on the request view, and the buttons switch the text between request headers plus body and
 * response headers plus body. Headers are JSON arrays of objects with name and value, flattened to
 * one "name:value" line each.
 */
package ctrip.android.devtools.client.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ctrip.android.devtools.R;
import ctrip.android.devtools.client.model.NetworkClientData;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkItemDialog extends Dialog {

    private TextView detailTextView;
    private NetworkClientData clientData;

    public NetworkItemDialog(@NonNull Context context, NetworkClientData data) {
        super(context);
        this.clientData = data;
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void init(){
        // requestWindowFeature has to come before setContentView, which is why it opens init.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.devtools_floating_network_item_dialog, null);
        detailTextView = (TextView) view.findViewById(R.id.detail_info_tv);

        Button requestBt = (Button) view.findViewById(R.id.detail_request_bt);
        Button responseBt = (Button) view.findViewById(R.id.detail_response_bt);

        responseBt.setOnClickListener(onClickListener);
        requestBt.setOnClickListener(onClickListener);

        // The request view is shown by default when the dialog opens.
        detailTextView.setText(requestMessage());

        setContentView(view);
    }

    private String requestMessage(){
        // Null data yields empty text; responseMessage uses the same guard.
        if (clientData == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Request Header: \n").append(headerToString(clientData.requestHeaders))
                .append("Request Body: \n").append(clientData.requestBody);
        return sb.toString();
    }

    private  String responseMessage(){
        if (clientData == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();

        sb.append("Response Header: \n").append(headerToString(clientData.responseHeaders))
                .append("Response Body: \n").append(clientData.responseBody);

        return sb.toString();
    }

    private String headerToString(JSONArray headers){
        // A null or empty array gives an empty string, so only the section labels and body remain.
        if(headers == null || headers.length() < 1){
            return "";
        }

        StringBuilder sb= new StringBuilder();
        for (int i = 0; i <headers.length(); i++) {
            JSONObject jsonObject = headers.optJSONObject(i);
            // Entries that are not objects, or that have an empty name, are skipped; a missing
            // value still prints as "name:".
            if(jsonObject != null){
                String key = jsonObject.optString("name","");
                if(!TextUtils.isEmpty(key)){
                    String value = jsonObject.optString("value","");
                    sb.append(String.format("%s:%s",key,value)).append("\n");
                }
            }
        }

        return sb.toString();
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves both buttons and picks the text by the clicked view's id; any
            // other id leaves the text unchanged.
            int id = v.getId();
            if(id == R.id.detail_request_bt){
                detailTextView.setText(requestMessage());
            }else if(id == R.id.detail_response_bt){
                detailTextView.setText(responseMessage());
            }
        }
    };
}
