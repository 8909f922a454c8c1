/*
 * Shows a full-screen dialog with a transparent background that lists dates to choose a play time
 * from. The caller creates it with newInstance, then passes the dates and the current choice
 * through setData and registers a listener. Tapping a row sends that date to the listener and
 * dismisses the dialog; the close button dismisses it without reporting anything. setData works
 * before or after the view exists: before, the values are kept and pushed to the adapter in
 * onCreateView; after, they are pushed at once.
 */
package com.syvero.hotel.business.order;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syvero.hotel.R;

import java.util.Date;
import java.util.List;

import unnamed.PlayTimeAdapter;

public class PlayTimeDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener {
    private List<Date> dates;
    private Date selectedDate;
    private ListView listView;
    private PlayTimeAdapter adapter;
    /**
     * Captured in onAttach, which runs before onCreateView, so the adapter can be built with it.
     */
    private Context context;
    private OnDateSelectListener listener;

    public static PlayTimeDialogFragment newInstance() {
        return new PlayTimeDialogFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // requestFeature has to happen before super.onActivityCreated, which puts the content view
        // into the dialog; Android rejects window features requested after content is set.
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // -1 is MATCH_PARENT for both width and height, so the dialog fills the screen.
        window.setLayout(-1, -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_play_time, container, false);

        view.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        listView = (ListView) view.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);

        adapter = new PlayTimeAdapter(context);
        listView.setAdapter(adapter);

        updateList();

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Date date = adapter.getItem(position);
        // With no listener the tap only dismisses the dialog.
        if (listener != null) {
            listener.onDateSelected(date);
        }
        dismiss();
    }

    public void setData(List<Date> dates, Date selectedDate) {
        this.dates = dates;
        this.selectedDate = selectedDate;
        updateList();
    }

    private void updateList() {
        // listView and adapter exist only after onCreateView, so a setData call made earlier just
        // stores the values.
        if (listView != null) {
            adapter.setData(dates, selectedDate);
        }
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    public interface OnDateSelectListener {
        void onDateSelected(Date date);
    }
}
