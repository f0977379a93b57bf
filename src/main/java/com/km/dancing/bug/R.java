package com.km.dancing.bug;

/**
 * Wrapper class for all of the resources defined for this project.
 */
public final class R {
    public static final class attr {
        public static final int backgroundColor = 0x7f010002;
        public static final int keywords = 0x7f010005;
        public static final int numColumns = 0x7f010000;
        public static final int numRows = 0x7f010001;
        public static final int primaryTextColor = 0x7f010003;
        public static final int refreshInterval = 0x7f010006;
        public static final int secondaryTextColor = 0x7f010004;
    }
    public static final class color {
        public static final int background1 = 0x7f050005;
        public static final int background2 = 0x7f050006;
        public static final int background3 = 0x7f050007;
        public static final int eden_dark = 0x7f05000f;
        public static final int eden_dark_green = 0x7f05000e;
        public static final int eden_green = 0x7f05000d;
        public static final int eden_light = 0x7f05000b;
        public static final int eden_light_green = 0x7f05000c;
        public static final int eden_red = 0x7f050010;
        public static final int foreground1 = 0x7f050003;
        public static final int foreground2 = 0x7f050004;
        public static final int pinned_header_background = 0x7f05000a;
        public static final int session_foreground_past = 0x7f050009;
        public static final int title_background = 0x7f050000;
        public static final int title_separator = 0x7f050008;
        public static final int title_text = 0x7f050001;
        public static final int title_text_alt = 0x7f050002;
        public static final int translucent_white = 0x7f050011;
    }
    public static final class dimen {
        public static final int ambilwarna_satudp = 0x7f060006;
        public static final int colorstrip_height = 0x7f060000;
        public static final int now_playing_height = 0x7f060002;
        public static final int text_size_large = 0x7f060005;
        public static final int text_size_medium = 0x7f060004;
        public static final int text_size_small = 0x7f060003;
        public static final int title_height = 0x7f060001;
    }
    public static final class drawable {
        public static final int bug0 = 0x7f020000;
        public static final int bug1 = 0x7f020001;
        public static final int bug2 = 0x7f020002;
        public static final int forestbackground = 0x7f020003;
        public static final int ic_launcher = 0x7f020004;
        public static final int ins = 0x7f020005;
        public static final int more = 0x7f020006;
    }
    public static final class id {
        public static final int adView = 0x7f090000;
        public static final int bottomRightView = 0x7f090006;
        public static final int container_photo = 0x7f090002;
        public static final int linearLayout1 = 0x7f090005;
        public static final int moreBtn = 0x7f090007;
        public static final int rootRL = 0x7f090003;
        public static final int topInsView = 0x7f090004;
        public static final int webviewdancing = 0x7f090001;
    }
    public static final class layout {
        public static final int dancing = 0x7f030000;
        public static final int player = 0x7f030001;
    }
    public static final class raw {
        public static final int dance = 0x7f040000;
    }
    public static final class string {
        public static final int app_name = 0x7f070000;
    }
    public static final class style {
        public static final int HomeButton = 0x7f080000;
        public static final int Theme = 0x7f080001;
    }
    public static final class styleable {
        public static final int GridLayout_numColumns = 0;
        public static final int GridLayout_numRows = 1;
        public static final int[] GridLayout = {
            0x7f010000, 0x7f010001
        };
        public static final int com_admob_android_ads_AdView_backgroundColor = 0;
        public static final int com_admob_android_ads_AdView_keywords = 3;
        public static final int com_admob_android_ads_AdView_primaryTextColor = 1;
        public static final int com_admob_android_ads_AdView_refreshInterval = 4;
        public static final int com_admob_android_ads_AdView_secondaryTextColor = 2;
        public static final int[] com_admob_android_ads_AdView = {
            0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
            0x7f010006
        };
    }
}
