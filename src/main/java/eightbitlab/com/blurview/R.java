package eightbitlab.com.blurview;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int blurOverlayColor = 0x7f040069;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] BlurView = {
                attr.blurOverlayColor
        };

        public static final int BlurView_blurOverlayColor = 0;
    }
}
