package com.syvero.libs.tracker;

public final class R {
    private R() {
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int ic_launcher = 2131624004;
        public static final int ic_launcher_round = 2131624005;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_main = 2131492972;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int ic_launcher_background = 2131232476;
        public static final int ic_launcher_foreground = 2131232477;
    }
}
