/*
 * Callback interface that receives an int flag when a data set changes.
 */
package app.listener;

public interface DataSetChangeListener {
    void onNotifyDataSetChanged(int flag);
}
