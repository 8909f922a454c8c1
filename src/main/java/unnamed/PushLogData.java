package unnamed;

import com.syvero.messagemodule.im.nimmessage.NotificationContent;

/** What the log of a notification the app shows itself carries: the step (sourcePath) and the notification's content. */
public class PushLogData {
    public String sourcePath;
    public NotificationContent data;
}
