package com.telvetra.cylsponsored;

public final class R {
    public static final class anim {
        public static final int spinwheel=0x7f040000;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int editTextFontSize=0x7f070002;
        public static final int editTextHeight=0x7f070001;
        public static final int editTextWidth=0x7f070000;
        public static final int headerButtonHeight=0x7f070005;
        public static final int headerButtonTextSize=0x7f070007;
        public static final int headerButtonWidth=0x7f070006;
        public static final int headerHeight=0x7f070004;
        public static final int infoIconSize=0x7f070003;
        public static final int mTxtViewInputWidth=0x7f070008;
        public static final int mTxtViewOutputputWidth=0x7f070009;
    }
    public static final class drawable {
        public static final int back_button=0x7f020000;
        public static final int back_reset=0x7f020001;
        public static final int background=0x7f020002;
        public static final int black_cursor=0x7f020003;
        public static final int btn_background=0x7f020004;
        public static final int btn_continue=0x7f020005;
        public static final int btn_continue2=0x7f020006;
        public static final int btn_moreapps=0x7f020007;
        public static final int btn_remove_ad=0x7f020008;
        public static final int btn_visit_us=0x7f020009;
        public static final int btn_visitus=0x7f02000a;
        public static final int cylinder=0x7f02000b;
        public static final int ic_action_search=0x7f02000c;
        public static final int ic_launcher=0x7f02000d;
        public static final int main_background=0x7f02000e;
        public static final int spinner=0x7f02000f;
        public static final int title_bg=0x7f020010;
    }
    public static final class id {
        public static final int bottomMenuLinear=0x7f09000a;
        public static final int bottomMenuLineartemp=0x7f09000e;
        public static final int btnContinue=0x7f09000d;
        public static final int btnRemoveAdds=0x7f09000c;
        public static final int btnRemoveAddstemp=0x7f090010;
        public static final int btnVisitCTD=0x7f09000b;
        public static final int btnVisitCTDtemp=0x7f09000f;
        public static final int cylinder_edit_val1=0x7f090013;
        public static final int cylinder_edit_val2=0x7f090017;
        public static final int cylinder_edit_val3=0x7f09001b;
        public static final int cylinder_edit_val4=0x7f09001f;
        public static final int cylinder_edit_val5=0x7f090023;
        public static final int mBtnBack=0x7f090054;
        public static final int mBtnImperial=0x7f090003;
        public static final int mBtnMetric=0x7f090004;
        public static final int mBtnMoreApps=0x7f090007;
        public static final int mBtnReset=0x7f090056;
        public static final int mBtnVisitUs=0x7f090006;
        public static final int mBtntemp=0x7f090008;
        public static final int mEdttxtArea1=0x7f09002d;
        public static final int mEdttxtArea2=0x7f09002e;
        public static final int mEdttxtForce1=0x7f090039;
        public static final int mEdttxtForce2=0x7f09003a;
        public static final int mEdttxtOutflow1=0x7f09004b;
        public static final int mEdttxtOutflow2=0x7f09004c;
        public static final int mEdttxtRatio1=0x7f090051;
        public static final int mEdttxtRatio2=0x7f090052;
        public static final int mEdttxtTime1=0x7f09003f;
        public static final int mEdttxtTime2=0x7f090040;
        public static final int mEdttxtVelocity1=0x7f090045;
        public static final int mEdttxtVelocity2=0x7f090046;
        public static final int mEdttxtVolume1=0x7f090033;
        public static final int mEdttxtVolume2=0x7f090034;
        public static final int mImgView1=0x7f090025;
        public static final int mLlayout1=0x7f090028;
        public static final int mLlayout2=0x7f09002c;
        public static final int mLlayout3=0x7f090032;
        public static final int mLlayout4=0x7f090038;
        public static final int mLlayout5=0x7f09003e;
        public static final int mLlayout6=0x7f090044;
        public static final int mLlayout7=0x7f09004a;
        public static final int mLlayout8=0x7f090050;
        public static final int mRlayout1=0x7f090002;
        public static final int mRlayout10=0x7f090042;
        public static final int mRlayout11=0x7f090048;
        public static final int mRlayout12=0x7f09004e;
        public static final int mRlayout2=0x7f090015;
        public static final int mRlayout3=0x7f090019;
        public static final int mRlayout4=0x7f09001d;
        public static final int mRlayout5=0x7f090021;
        public static final int mRlayout6=0x7f09002a;
        public static final int mRlayout7=0x7f090030;
        public static final int mRlayout8=0x7f090036;
        public static final int mRlayout9=0x7f09003c;
        public static final int mRlayoutHeader=0x7f090026;
        public static final int mRlayoutMainButtons=0x7f090000;
        public static final int mRlayoutVisitUs=0x7f090005;
        public static final int mTxtView1=0x7f090027;
        public static final int mTxtView2=0x7f090029;
        public static final int mTxtViewAreaCyl=0x7f09002b;
        public static final int mTxtViewBar=0x7f090020;
        public static final int mTxtViewCm2=0x7f09002f;
        public static final int mTxtViewForceCyl=0x7f090037;
        public static final int mTxtViewIn1=0x7f090014;
        public static final int mTxtViewIn2=0x7f090018;
        public static final int mTxtViewKn=0x7f09003b;
        public static final int mTxtViewL=0x7f090035;
        public static final int mTxtViewLpm=0x7f090024;
        public static final int mTxtViewLpm1=0x7f09004d;
        public static final int mTxtViewLpm2=0x7f090053;
        public static final int mTxtViewMM=0x7f09001c;
        public static final int mTxtViewMS=0x7f090047;
        public static final int mTxtViewOilFlowCyl=0x7f090022;
        public static final int mTxtViewOutFlowCyl=0x7f090049;
        public static final int mTxtViewPistonBoreCyl=0x7f090012;
        public static final int mTxtViewPressureCyl=0x7f09001e;
        public static final int mTxtViewRatioCyl=0x7f09004f;
        public static final int mTxtViewRodDymCyl=0x7f090016;
        public static final int mTxtViewSec=0x7f090041;
        public static final int mTxtViewStrokeCyl=0x7f09001a;
        public static final int mTxtViewTimeCyl=0x7f09003d;
        public static final int mTxtViewVelocityCyl=0x7f090043;
        public static final int mTxtViewVolumeCyl=0x7f090031;
        public static final int mTxtViewVersion=0x7f090001;
        public static final int mWebView=0x7f090057;
        public static final int mainAddsRelative=0x7f090009;
        public static final int menu_settings=0x7f090058;
        public static final int textCounter=0x7f090011;
        public static final int txt_header_title=0x7f090055;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int addsactivity=0x7f030001;
        public static final int cylinder=0x7f030002;
        public static final int header=0x7f030003;
        public static final int moreapps=0x7f030004;
    }
    public static final class menu {
        public static final int activity_main=0x7f080000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050001;
        public static final int mImperialText=0x7f050004;
        public static final int mMetricText=0x7f050005;
        public static final int mVersionText=0x7f050006;
        public static final int menu_settings=0x7f050002;
        public static final int title_activity_main=0x7f050003;
    }
    public static final class style {
        public static final int AppTheme=0x7f060000;
    }
}
