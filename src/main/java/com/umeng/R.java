package com.umeng;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int umeng_socialize_back_icon = 2131231041;
        public static final int umeng_socialize_btn_bg = 2131231042;
        public static final int umeng_socialize_copy = 2131231043;
        public static final int umeng_socialize_copyurl = 2131231044;
        public static final int umeng_socialize_delete = 2131231045;
        public static final int umeng_socialize_edit_bg = 2131231046;
        public static final int umeng_socialize_menu_default = 2131231048;
        public static final int umeng_socialize_more = 2131231049;
        public static final int umeng_socialize_share_music = 2131231052;
        public static final int umeng_socialize_share_video = 2131231053;
        public static final int umeng_socialize_share_web = 2131231054;

        private drawable() {
        }
    }

    public static final class id {
        public static final int progress_bar_parent = 2131296824;
        public static final int root = 2131296896;
        public static final int socialize_image_view = 2131296947;
        public static final int socialize_text_view = 2131296948;
        public static final int umeng_back = 2131297182;
        public static final int umeng_del = 2131297183;
        public static final int umeng_image_edge = 2131297184;
        public static final int umeng_share_btn = 2131297185;
        public static final int umeng_share_icon = 2131297186;
        public static final int umeng_socialize_follow = 2131297187;
        public static final int umeng_socialize_follow_check = 2131297188;
        public static final int umeng_socialize_share_bottom_area = 2131297189;
        public static final int umeng_socialize_share_edittext = 2131297190;
        public static final int umeng_socialize_share_titlebar = 2131297191;
        public static final int umeng_socialize_share_word_num = 2131297192;
        public static final int umeng_socialize_titlebar = 2131297193;
        public static final int umeng_title = 2131297194;
        public static final int umeng_web_title = 2131297195;
        public static final int webView = 2131297239;

        private id() {
        }
    }

    public static final class layout {
        public static final int socialize_share_menu_item = 2131493080;
        public static final int umeng_socialize_oauth_dialog = 2131493103;
        public static final int umeng_socialize_share = 2131493104;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820579;
        public static final int umeng_socialize_sharetodouban = 2131820891;
        public static final int umeng_socialize_sharetolinkin = 2131820892;
        public static final int umeng_socialize_sharetorenren = 2131820893;
        public static final int umeng_socialize_sharetosina = 2131820894;
        public static final int umeng_socialize_sharetotencent = 2131820895;
        public static final int umeng_socialize_sharetotwitter = 2131820896;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_UMDefault = 2131886585;
        public static final int umeng_socialize_popup_dialog = 2131886856;

        private style() {
        }
    }
}
