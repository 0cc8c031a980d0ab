package com.example.myapplication;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int ic_launcher = 0x7f070057;
        public static int qk_game_load01 = 0x7f070064;
        public static int qk_game_load02 = 0x7f070065;
        public static int qk_game_load03 = 0x7f070066;
        public static int qk_game_load04 = 0x7f070067;
        public static int qk_game_load05 = 0x7f070068;
        public static int qk_game_load06 = 0x7f070069;
        public static int qk_game_load07 = 0x7f07006a;
        public static int qk_game_load08 = 0x7f07006b;
        public static int qk_game_loadbg = 0x7f07006c;
        public static int qk_game_loading = 0x7f07006d;
        public static int splash_img_0 = 0x7f07006e;

        private drawable() {
        }
    }

    public static final class id {
        public static int btn_exit = 0x7f080041;
        public static int btn_login = 0x7f080042;
        public static int btn_logout = 0x7f080043;
        public static int btn_payForYou = 0x7f080044;
        public static int btn_pay_1fen = 0x7f080045;
        public static int btn_pay_1yuan = 0x7f080046;
        public static int btn_uprole = 0x7f080047;
        public static int enterGoodsId = 0x7f080058;
        public static int qk_img_loading = 0x7f080078;
        public static int tv_userInfo = 0x7f0800af;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 0x7f0b001c;
        public static int qk_game_view_loading = 0x7f0b0024;

        private layout() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f0c001c;

        private string() {
        }
    }

    public static final class style {
        public static int qk_game_style_loading = 0x7f0d015f;

        private style() {
        }
    }
}
