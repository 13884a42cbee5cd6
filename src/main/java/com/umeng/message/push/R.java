package com.umeng.message.push;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int umeng_union_close = 2131231058;
        public static final int umeng_union_mark = 2131231059;

        private drawable() {
        }
    }

    public static final class id {
        public static final int notification_bar_image = 2131296783;
        public static final int u_push_notification_banner_image = 2131297174;
        public static final int u_push_notification_content = 2131297175;
        public static final int u_push_notification_icon = 2131297176;
        public static final int u_push_notification_title = 2131297177;
        public static final int u_push_notification_top = 2131297178;

        private id() {
        }
    }

    public static final class layout {
        public static final int upush_bar_image_notification = 2131493105;
        public static final int upush_notification_banner = 2131493106;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820579;

        private string() {
        }
    }

    public static final class style {
        public static final int UPushNotifyActivity = 2131886637;

        private style() {
        }
    }
}
