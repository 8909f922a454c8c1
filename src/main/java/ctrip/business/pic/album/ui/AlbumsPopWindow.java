package ctrip.business.pic.album.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.LinkedList;

import ctrip.business.pic.album.model.AlbumInfo;
import ctrip.business.pic.album.ui.adapter.AlbumPopAdapter;

/**
 * The album chooser dropped over the picker's grid: a list of albums on a dimmed backdrop. A tap on
 * an album hides it and reports the album; a tap on the backdrop hides it and reports nothing
 * chosen. It can open only after init has given it the albums.
 */
public class AlbumsPopWindow extends FrameLayout {

    private final ListView listView;
    private boolean isInit;
    private AdapterView.OnItemSelectedListener onItemSelectedListener;

    public AlbumsPopWindow(Context context) {
        this(context, null);
    }

    public AlbumsPopWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#80000000"));
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(listView, params);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setVisibility(GONE);
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(parent, view, position, id);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onNothingSelected(listView);
                }
            }
        });
    }

    public void init(LinkedList<AlbumInfo> albums) {
        listView.setAdapter(new AlbumPopAdapter(getContext(), albums));
        isInit = true;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }
}
