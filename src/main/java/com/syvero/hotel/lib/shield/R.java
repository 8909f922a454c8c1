package com.syvero.hotel.lib.shield;

public final class R {
    private R() {}

    public static final class string{
        public static final int app_name = 0x7f1000c6;
        private string() {}
    }

    public static final class color{

        public static final int black = 0x7f060057;
        public static final int purple_200 = 0x7f060369;
        public static final int purple_500 = 0x7f06036a;
        public static final int purple_700 = 0x7f06036b;
        public static final int teal_200 = 0x7f0603a9;
        public static final int teal_700 = 0x7f0603aa;
        public static final int white = 0x7f06043c;
        private color() {}
    }

}
