package com.veldarel.bt;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
        public static final int backgroundColor=0x7f010001;
        public static final int isGoneWithoutAd=0x7f010005;
        public static final int keywords=0x7f010003;
        public static final int refreshInterval=0x7f010004;
        public static final int testing=0x7f010000;
        public static final int textColor=0x7f010002;
    }
    public static final class drawable {
        public static final int bg=0x7f020000;
        public static final int bullettimereaction2_10=0x7f020001;
        public static final int bullettimereaction2_11=0x7f020002;
        public static final int bullettimereaction2_12=0x7f020003;
        public static final int bullettimereaction2_13=0x7f020004;
        public static final int bullettimereaction2_4=0x7f020005;
        public static final int bullettimereaction2_7=0x7f020006;
        public static final int bullettimereaction2_8=0x7f020007;
        public static final int icon=0x7f020008;
        public static final int people=0x7f020009;
        public static final int people_near=0x7f02000a;
        public static final int people_pass=0x7f02000b;
        public static final int pistol=0x7f02000c;
        public static final int red=0x7f02000d;
        public static final int tapme=0x7f02000e;
    }
    public static final class id {
        public static final int Exit=0x7f07000b;
        public static final int HbackButton=0x7f070004;
        public static final int Help=0x7f070007;
        public static final int HiScore=0x7f070006;
        public static final int HiScoreList=0x7f070003;
        public static final int ItemText=0x7f07000f;
        public static final int ItemTitle=0x7f07000e;
        public static final int More=0x7f07000a;
        public static final int MyListItem=0x7f07000d;
        public static final int Settings=0x7f070008;
        public static final int Share=0x7f070009;
        public static final int Start=0x7f070005;
        public static final int adbottom=0x7f070013;
        public static final int adhelp=0x7f07000c;
        public static final int adhome=0x7f070002;
        public static final int adtop=0x7f070011;
        public static final int backButton=0x7f070001;
        public static final int btView=0x7f070012;
        public static final int helpWebView=0x7f070000;
        public static final int progressbar_updown=0x7f070010;
    }
    public static final class layout {
        public static final int help=0x7f030000;
        public static final int hiscore=0x7f030001;
        public static final int home=0x7f030002;
        public static final int listitem=0x7f030003;
        public static final int loading=0x7f030004;
        public static final int main=0x7f030005;
        public static final int settings=0x7f030006;
    }
    public static final class raw {
        public static final int bullettimereaction2_1=0x7f040000;
        public static final int bullettimereaction2_2=0x7f040001;
        public static final int bullettimereaction2_3=0x7f040002;
        public static final int bullettimereaction2_4=0x7f040003;
        public static final int bullettimereaction2_5=0x7f040004;
        public static final int bullettimereaction2_6=0x7f040005;
        public static final int click=0x7f040006;
    }
    public static final class string {
        public static final int Exit=0x7f050012;
        public static final int Help=0x7f05000e;
        public static final int HiScore=0x7f05000d;
        public static final int More=0x7f050011;
        public static final int Settings=0x7f05000f;
        public static final int Share=0x7f050010;
        public static final int Start=0x7f05000c;
        public static final int app_name=0x7f050001;
        public static final int button_nav_back=0x7f05000b;
        public static final int hello=0x7f050000;
        public static final int page_loading_loading=0x7f05000a;
        public static final int page_title_help=0x7f050008;
        public static final int page_title_hiscore=0x7f050009;
        public static final int page_title_welcome=0x7f050002;
        public static final int pref_category_display=0x7f050003;
        public static final int pref_summary_sound=0x7f050005;
        public static final int pref_summary_vibrate=0x7f050007;
        public static final int pref_title_sound=0x7f050004;
        public static final int pref_title_vibrate=0x7f050006;
    }
    public static final class style {
        public static final int ErrorTitle=0x7f060002;
        public static final int KeypadButton=0x7f060003;
        public static final int NavigationButton=0x7f060001;
        public static final int NavigationTitle=0x7f060000;
    }
    public static final class styleable {
        public static final int[] Gallery1={
            0x0101004c
        };
        public static final int Gallery1_android_galleryItemBackground=0;
        public static final int[] com_admob_android_ads_AdView={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005
        };
        public static final int com_admob_android_ads_AdView_backgroundColor=1;
        public static final int com_admob_android_ads_AdView_isGoneWithoutAd=5;
        public static final int com_admob_android_ads_AdView_keywords=3;
        public static final int com_admob_android_ads_AdView_refreshInterval=4;
        public static final int com_admob_android_ads_AdView_testing=0;
        public static final int com_admob_android_ads_AdView_textColor=2;
    }
}
