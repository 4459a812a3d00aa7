package com.ixmenia.claropdf;

public final class R {
    public static final class color {
        public static final int accent_material_light = 2130771968;
        public static final int accent_material_light_1 = 2130771969;
    }
    public static final class drawable {
        public static final int ic_action_next_item = 2130837504;
        public static final int ic_action_previous_item = 2130837505;
        public static final int ic_action_remove = 2130837506;
        public static final int screen = 2130837507;
        public static final int screen2 = 2130837508;
    }
    public static final class id {
        public static final int imageView1 = 2130903040;
        public static final int progressBar1 = 2130903041;
        public static final int splashLayout = 2130903042;
    }
    public static final class layout {
        public static final int splash = 2130968576;
    }
    public static final class mipmap {
        public static final int icon = 2131034112;
        public static final int icon1 = 2131034113;
    }
    public static final class string {

        public static final int activity_name = 2131099648;
        public static final int app_name = 2131099649;
        public static final int launcher_name = 2131099650;
    }
    public static final class style {
        public static final int AlertDialogCustom = 2131165184;
        public static final int SplashScreen = 2131165185;
    }
    public static final class xml {
        public static final int config = 2131230720;
    }
}
