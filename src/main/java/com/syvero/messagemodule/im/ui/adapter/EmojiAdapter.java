/*
 * Builds its cell strings once in the constructor and serves them to a grid. getView reuses a
 * recycled TextView when one is passed, otherwise it makes a new one, and then centers the cell's
 * string at 24sp.
 */
package com.syvero.messagemodule.im.ui.adapter;

import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Cells of the emoji grid: the face emojis the input's font can draw, one TextView each. The last
 * cell of the first row (position columns - 1) is the delete key.
 */
public class EmojiAdapter extends BaseAdapter {
    private static final String DELETE = "\u232B";
    private final List<String> cells = new ArrayList<>();

    public EmojiAdapter(Paint paint, int columns) {
        // Scans the 80 code points from 0x1F600 to 0x1F64F; a null paint keeps all of them,
        // otherwise only those the paint has a glyph for are kept.
        for (int codePoint = 0x1F600; codePoint <= 0x1F64F; codePoint++) {
            String emoji = new String(Character.toChars(codePoint));
            if (paint == null || paint.hasGlyph(emoji)) {
                cells.add(emoji);
            }
        }
        // Clamps the delete index into 0..size: 8 columns give index 7, 0 columns give 0, and if
        // only 3 emojis survive the key lands at 3, the end.
        cells.add(Math.min(Math.max(columns - 1, 0), cells.size()), DELETE);
    }

    @Override
    public int getCount() {
        return cells.size();
    }

    @Override
    public Object getItem(int position) {
        return cells.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(24);
        cell.setText(cells.get(position));
        return cell;
    }
}
