package custom.android.res;

/**
 * 写R文件注意事项
 * 1.R文件和自身的包名要对应
 * 2.R文件申明的id和布局文件的id要对应
 *
 */
public final class R {

    private R() {
    }

    public static final class color {

        private color() {
        }

        public static final int tt_transparent = 0x7f0600ff;
        public static final int tt_white = 0x7f060108;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int tt_circle_solid_main = 0x7f0801d0;
        public static final int tt_dislike_icon = 0x7f0801db;
    }

    public static final class id {
        private id() {
        }

        //refer to layout tt_native_insert_ad_layout.xml
        public static final int tt_native_insert_ad_img = 0x7f0a028c;
        public static final int tt_native_insert_ad_logo = 0x7f0a028d;
        public static final int tt_native_insert_ad_root = 0x7f0a028e;
        public static final int tt_native_insert_close_icon_img = 0x7f0a028f;
        public static final int tt_native_insert_dislike_text = 0x7f0a0290;
    }

    public static final class string {

        private string() {
        }

        public static final int facebook_app_id = 0x7f1200b6;
        public static final int facebook_client_token = 0x7f1200b7;
        public static final int fb_login_protocol_scheme = 0x7f1200bb;
        public static final int tt_ad = 0x7f1200f3;
        public static final int tt_reward_feedback = 0x7f120157;
    }

    public static final class style {

        private style() {
        }

        public static final int native_insert_dialog = 0x7f1301ba;
    }

    public static final class xml {

        private xml() {
        }

        public static final int filepaths = 0x7f150000;
        public static final int network_security_config = 0x7f150002;
    }

    public static final class layout {

        private layout() {
        }

        //refer to layout tt_native_insert_ad_layout.xml
        public static final int tt_native_insert_ad_layout = 0x7f0d00c2;
    }

}
