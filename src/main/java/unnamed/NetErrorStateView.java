package unnamed;

import android.content.Context;

import com.syvero.hotel.R;

/** The view a {@link PageStateController} shows when there is no network; its button retries. */
public class NetErrorStateView extends ErrorStateView {

    public NetErrorStateView(Context context) {
        super(context, R.drawable.common_vacant_state_nonetwork, "网络不给力，请检查网络设置");
    }
}
