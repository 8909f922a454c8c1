package unnamed;

import com.syvero.hotel.business.worldwide.channel.model.OverseasChannelModule;

import java.util.List;

/** The overseas channel page, told by {@link OverseasChannelController} what its requests brought. */
public interface OverseasChannelDataListener {

    void onConfigUpdate(String key, String associateBusinessIds);

    /** rebuild: the modules replace what the page shows; otherwise the page keeps its views (a failed refresh). */
    void onModulesUpdate(boolean rebuild, List<OverseasChannelModule> moduleList);

    /** Asks the page to load its modules again. */
    void notifyDataChanged();
}
