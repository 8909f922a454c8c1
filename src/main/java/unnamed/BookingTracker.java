package unnamed;

/**
 * The booking screen's steps for the statistics: each opening of a panel and the next step are
 * sent as a "booking" event of the page.
 */
public class BookingTracker {
    public static final Events events = new Events();

    public static class Events {
        public void onServiceOpen(Object page) {
            ClickTracker.track(page, "booking", "service");
        }

        public void onFeeDetailOpen(Object page) {
            ClickTracker.track(page, "booking", "feeDetail");
        }

        public void onExtraPackageOpen(Object page) {
            ClickTracker.track(page, "booking", "extraPackage");
        }

        public void onCheckInManOpen(Object page) {
            ClickTracker.track(page, "booking", "checkInMan");
        }

        public void onNextStep(Object page) {
            ClickTracker.track(page, "booking", "nextStep");
        }

        public void onCalendarOpen(Object page) {
            ClickTracker.track(page, "booking", "calendar");
        }
    }
}
