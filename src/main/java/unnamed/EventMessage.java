package unnamed;

import android.os.Bundle;

/**
 * A bus event built step by step (setType, setData) and posted through
 * {@link EventBusHelper#getInstance()}; subscribers receive it as an {@link EventBusHelper.BusEvent}.
 */
public class EventMessage extends EventBusHelper.BusEvent {
    public void setBundle(Bundle data) {
        setData(data);
    }
}
