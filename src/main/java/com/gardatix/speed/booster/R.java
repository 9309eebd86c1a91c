package com.gardatix.speed.booster;

/** @noinspection ALL*/
public final class R {
    private R() {
    }

    public static final class string {

        /**
         * The string ID for the app_name string resource.
         */
        public static final int app_name = 2131820575;

        private string() {
        }
    }
}
