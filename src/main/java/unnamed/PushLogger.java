package unnamed;

import com.syvero.tools.Logger;

/** The vendor push receivers' log, written where the channel receivers write theirs. */
public class PushLogger {

    public static void log(String tag, String message) {
        Logger.error(tag, message);
    }
}
