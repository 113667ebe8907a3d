package com.welrozo.message;

public final class R {

    private R() {
    }

    public static final class integer {

        public static final int recall_message_edit_time;

        static {
            recall_message_edit_time = 2131361810;
        }

        private integer() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820772;
        private string() {
        }
    }
}
