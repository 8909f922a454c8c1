package events;

/** Events the app's screens post to each other on the event bus. */
public class AppEvents {

    /** An event that is only a code; the receivers switch on it. */
    public static class CodeEvent {
        private final int code;

        public CodeEvent(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
