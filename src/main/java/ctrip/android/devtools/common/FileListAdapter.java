package ctrip.android.devtools.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import ctrip.android.basebusinessui.R;

/**
 * Rows of the dev tools file browser: each shows a file's name (a folder's with a trailing "/")
 * and carries the File as its view tag, which the browser reads on a click.
 */
public class FileListAdapter extends ArrayAdapter<File> {
    private final int resource;

    public FileListAdapter(Context context, int resource, List<File> files) {
        super(context, resource, files);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        File file = getItem(position);
        TextView name = (TextView) view.findViewById(R.id.file_name);
        if (file != null && name != null) {
            name.setText(file.isDirectory() ? file.getName() + "/" : file.getName());
        }
        view.setTag(file);
        return view;
    }
}
