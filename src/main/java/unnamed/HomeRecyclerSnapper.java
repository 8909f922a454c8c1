package unnamed;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/** Makes a horizontal home card list stop with a card centred after a fling or drag. */
public class HomeRecyclerSnapper extends LinearSnapHelper {

    public void attach(RecyclerView recyclerView) {
        attachToRecyclerView(recyclerView);
    }
}
