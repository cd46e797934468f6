package com.lanretix.android.lola;

public final class R {
    private R() {
    }

    public static final class style {
        public static int Theme_AppCompat_LOLa_a = 2131689741;
        public static int Theme_AppCompat_LOLa_a_NoActionBar = 2131689742;
        public static int Theme_AppCompat_LOLa_a_Translucent = 2131689743;
        public static int Theme_AppCompat_LOLa_a_White = 2131689744;

        private style() {
        }
    }
}
