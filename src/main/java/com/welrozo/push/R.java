package com.welrozo.push;

public final class R {

    private R() {
    }

    public static final class style {
        public static final int AppTheme = 2131886108;

        private style() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820772;
        private string() {
        }
    }

    public static final class color {
        public static final int colorAccent = 2131099790;
        public static final int colorPrimary = 2131099798;
        public static final int colorPrimaryDark = 2131099799;

        private color() {
        }
    }
}
