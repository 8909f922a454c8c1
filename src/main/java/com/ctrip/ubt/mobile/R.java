package com.ctrip.ubt.mobile;

public final class R
{
    private R()
    {
    }

    public static final class string
    {
        public static final int app_name = 2131755206;

        private string()
        {
        }
    }
}
