package com.tallario.acycycle;

public final class R {
  private R() {}

  public static final class attr {
    /**  可以用图片做icon
 */
    public static final int imageSrc = 0x7f0402c0;

    /**  开关动画时长
 */
    public static final int swb_animationDuration = 0x7f040685;

    /**  开关背景颜色
 */
    public static final int swb_backColor = 0x7f040686;

    /**  开关背景图片
 */
    public static final int swb_backDrawable = 0x7f040687;

    /**  开关背景半径
 */
    public static final int swb_backRadius = 0x7f040688;

    /**  聚焦颜色渐变
 */
    public static final int swb_fadeBack = 0x7f040689;

    /**  ON/OFF span 位置微调
 */
    public static final int swb_textAdjust = 0x7f04068a;

    /**  ON span extra space
 */
    public static final int swb_textExtra = 0x7f04068b;

    /**  OFF文字
 */
    public static final int swb_textOff = 0x7f04068c;

    /**  ON文字
 */
    public static final int swb_textOn = 0x7f04068d;

    /**  文字与 thumb 留白
 */
    public static final int swb_textThumbInset = 0x7f04068e;

    /**  开关颜色
 */
    public static final int swb_thumbColor = 0x7f04068f;

    /**  开关图片
 */
    public static final int swb_thumbDrawable = 0x7f040690;

    /**  开关高
 */
    public static final int swb_thumbHeight = 0x7f040691;

    /**  开关周边留白
 */
    public static final int swb_thumbMargin = 0x7f040692;

    /**  开关底部留白
 */
    public static final int swb_thumbMarginBottom = 0x7f040693;

    /**  开关左留白
 */
    public static final int swb_thumbMarginLeft = 0x7f040694;

    /**  开关右留白
 */
    public static final int swb_thumbMarginRight = 0x7f040695;

    /**  开关顶部留白
 */
    public static final int swb_thumbMarginTop = 0x7f040696;

    /**  开关半径
 */
    public static final int swb_thumbRadius = 0x7f040697;

    /**  thumb x 进度范围比率
 */
    public static final int swb_thumbRangeRatio = 0x7f040698;

    /**  开关宽
 */
    public static final int swb_thumbWidth = 0x7f040699;

    /**  颜色蒙层
 */
    public static final int swb_tintColor = 0x7f04069a;

    private attr() {}
  }

  public static final class color {
    public static final int black = 0x7f06002c;

    public static final int colorAccent = 0x7f060040;

    public static final int purple_200 = 0x7f0600f3;

    public static final int purple_500 = 0x7f0600f4;

    public static final int purple_700 = 0x7f0600f5;

    public static final int teal_200 = 0x7f06010f;

    public static final int teal_700 = 0x7f060110;

    public static final int white = 0x7f06011c;

    private color() {}
  }

  public static final class drawable {
    public static final int custom_dialog_selector_btn_normal = 0x7f080060;

    public static final int custom_tabbar_view_circle_shadow = 0x7f080061;

    public static final int custom_tabbar_view_top_shadow = 0x7f080062;

    public static final int ic_launcher_background = 0x7f08006c;

    public static final int ic_launcher_foreground = 0x7f08006d;

    public static final int icon_green_switch_selector = 0x7f080072;

    public static final int icon_red_switch_selector = 0x7f080073;

    public static final int icon_switch_green_on = 0x7f080074;

    public static final int icon_switch_off = 0x7f080075;

    public static final int icon_switch_red_on = 0x7f080076;

    public static final int shape_bg_white = 0x7f0800bf;

    public static final int shape_bg_white_corner_all_10dp = 0x7f0800c0;

    public static final int shape_bg_white_corner_bottom_left_right_10dp = 0x7f0800c1;

    public static final int shape_bg_white_corner_top_left_right_10dp = 0x7f0800c2;

    public static final int shape_color_gradient_green = 0x7f0800c3;

    public static final int shape_color_gradient_red = 0x7f0800c4;

    public static final int shape_corner_top_left_bottom_left_20 = 0x7f0800c5;

    public static final int shape_corner_up = 0x7f0800c6;

    private drawable() {}
  }

  public static final class id {
    public static final int checkbox = 0x7f0900b3;

    public static final int circle_view = 0x7f0900bd;

    public static final int continuity_tips_text = 0x7f0900cc;

    public static final int custom_tabbar_view_top_shadow = 0x7f0900d4;

    public static final int cycle_icon = 0x7f0900d6;

    public static final int cycle_image = 0x7f0900d7;

    public static final int cycle_layout = 0x7f0900d8;

    public static final int cycle_sub_layout = 0x7f0900d9;

    public static final int cycle_text = 0x7f0900da;

    public static final int default_avatar = 0x7f0900e2;

    public static final int edt_order_note_text = 0x7f090104;

    public static final int float_pill = 0x7f090121;

    public static final int groupListView = 0x7f090130;

    public static final int home_bottom_bg = 0x7f090143;

    public static final int home_icon = 0x7f090144;

    public static final int home_layout = 0x7f090145;

    public static final int home_sub_layout = 0x7f090146;

    public static final int home_text = 0x7f090147;

    public static final int home_top_bg = 0x7f090148;

    public static final int loading_gif = 0x7f09018a;

    public static final int main_layout = 0x7f09018d;

    public static final int menu_center_item = 0x7f0901b4;

    public static final int menu_item = 0x7f0901b5;

    public static final int monthCalendar = 0x7f0901bf;

    public static final int monthTitle = 0x7f0901c0;

    public static final int nav = 0x7f0901e1;

    public static final int pill_icon = 0x7f09020c;

    public static final int progressbar = 0x7f090213;

    public static final int relative_layout = 0x7f09023a;

    public static final int right_arrow = 0x7f09023e;

    public static final int right_text = 0x7f09023f;

    public static final int rv = 0x7f090249;

    public static final int settings_icon = 0x7f09026d;

    public static final int settings_layout = 0x7f09026e;

    public static final int settings_sub_layout = 0x7f09026f;

    public static final int settings_text = 0x7f090270;

    public static final int shield_image = 0x7f090272;

    public static final int show_cycle_btn = 0x7f090277;

    public static final int status_tips_text = 0x7f09029d;

    public static final int sub_footer_layout = 0x7f0902a1;

    public static final int sub_title = 0x7f0902a2;

    public static final int submit_btn = 0x7f0902a4;

    public static final int tab_layout = 0x7f0902ad;

    public static final int textView = 0x7f0902c7;

    public static final int today_tips_layout = 0x7f0902db;

    public static final int today_tips_text = 0x7f0902dc;

    public static final int userInfo = 0x7f090303;

    public static final int username = 0x7f090304;

    public static final int viewPager = 0x7f09030e;

    public static final int web_view = 0x7f090318;

    private id() {}
  }

  public static final class layout {
    public static final int activity_launch = 0x7f0c001d;

    public static final int activity_main = 0x7f0c001e;

    public static final int activity_txc = 0x7f0c001f;

    public static final int fragment_blank = 0x7f0c0031;

    public static final int fragment_cycle = 0x7f0c0032;

    public static final int fragment_setting = 0x7f0c0035;

    public static final int fragment_home = 0x7f0c0033;

    public static final int fragment_settings = 0x7f0c0034;

    public static final int rv_item_multi_type_footer = 0x7f0c0083;

    public static final int rv_item_multi_type_header = 0x7f0c0084;

    public static final int rv_item_multi_type_menu_center_item = 0x7f0c0085;

    public static final int rv_item_multi_type_menu_item = 0x7f0c0086;

    public static final int rv_item_multi_type_section = 0x7f0c0087;

    private layout() {}
  }

  public static final class mipmap {
    public static final int bottom = 0x7f0e0000;

    public static final int btn_close = 0x7f0e0025;

    public static final int cb_chosen = 0x7f0e0001;

    public static final int cb_unchosen = 0x7f0e0002;

    public static final int default_avatar = 0x7f0e0003;

    public static final int dialog_btn_close = 0x7f0e0004;

    public static final int diamond = 0x7f0e0005;

    public static final int diamond_selected = 0x7f0e0006;

    public static final int gggg = 0x7f0e0007;

    public static final int green_btn = 0x7f0e0008;

    public static final int greent_btn = 0x7f0e0026;

    public static final int green_center_circle = 0x7f0e0009;

    public static final int green_float_pill = 0x7f0e000a;

    public static final int green_home_bottom_bg = 0x7f0e000b;

    public static final int green_home_top_bg = 0x7f0e000c;

    public static final int green_shield = 0x7f0e000d;

    public static final int home = 0x7f0e000e;

    public static final int home_selected = 0x7f0e000f;

    public static final int ic_launcher = 0x7f0e0010;

    public static final int ic_launcher_foreground = 0x7f0e0011;

    public static final int ic_launcher_playstore = 0x7f0e0012;

    public static final int ic_launcher_round = 0x7f0e0013;

    public static final int loading_gif = 0x7f0e0014;

    public static final int login_avatar = 0x7f0e0015;

    public static final int logo_login_land = 0x7f0e0016;

    public static final int lunch = 0x7f0e0017;

    public static final int main_btn = 0x7f0e0018;

    public static final int main_btn_pressed = 0x7f0e0019;

    public static final int main_btn_unable = 0x7f0e001a;

    public static final int red_btn = 0x7f0e001b;

    public static final int red_center_circle = 0x7f0e001c;

    public static final int red_float_pill = 0x7f0e001d;

    public static final int red_home_bottom_bg = 0x7f0e001e;

    public static final int red_home_top_bg = 0x7f0e001f;

    public static final int red_shield = 0x7f0e0020;

    public static final int right_arrow = 0x7f0e0021;

    public static final int today_yet_pill_icon = 0x7f0e0022;

    public static final int user = 0x7f0e0023;

    public static final int user_selected = 0x7f0e0024;

    private mipmap() {}
  }

  public static final class string {
    public static final int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 0x7f10002c;

    public static final int agc_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 0x7f10002d;

    public static final int agc_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 0x7f10002e;

    public static final int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 0x7f10002f;

    public static final int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 0x7f100030;

    public static final int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 0x7f100031;

    public static final int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 0x7f100032;

    public static final int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 0x7f100033;

    public static final int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 0x7f100034;

    public static final int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 0x7f100035;

    public static final int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 0x7f100036;

    public static final int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 0x7f100037;

    public static final int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 0x7f100038;

    public static final int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 0x7f100039;

    public static final int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 0x7f10003a;

    public static final int agc_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 0x7f10003b;

    public static final int agc_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 0x7f10003c;

    public static final int agc_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 0x7f10003d;

    public static final int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 0x7f10003e;

    public static final int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 0x7f10003f;

    public static final int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 0x7f100040;

    public static final int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 0x7f100041;

    public static final int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 0x7f100042;

    public static final int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 0x7f100043;

    public static final int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 0x7f100044;

    public static final int agc_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 0x7f100045;

    public static final int agc_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 0x7f100046;

    public static final int agc_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 0x7f100047;

    public static final int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 0x7f100048;

    public static final int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 0x7f100049;

    public static final int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 0x7f10004a;

    public static final int agc_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 0x7f10004b;

    public static final int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 0x7f10004c;

    public static final int agc_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 0x7f10004d;

    public static final int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 0x7f10004e;

    public static final int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 0x7f10004f;

    public static final int agc_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 0x7f100050;

    public static final int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC = 0x7f100051;

    public static final int agc_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 0x7f100052;

    public static final int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 0x7f100053;

    public static final int agc_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 0x7f100054;

    public static final int agc_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 0x7f100055;

    public static final int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 0x7f100056;

    public static final int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 0x7f100057;

    public static final int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F = 0x7f100058;

    public static final int agc_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 0x7f100059;

    public static final int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 0x7f10005a;

    public static final int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 = 0x7f10005b;

    public static final int agc_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 0x7f10005c;

    public static final int app_name = 0x7f10005e;

    public static final int hello_blank_fragment = 0x7f10006c;

    private string() {}
  }

  public static final class style {
    public static final int AppTheme = 0x7f11000b;

    public static final int Theme_Acycycle_kotlin = 0x7f1101f0;

    private style() {}
  }

  public static final class styleable {
    public static final int[] SwitchButton = {
      0x7f040685, 0x7f040686, 0x7f040687, 0x7f040688,
      0x7f040689, 0x7f04068a, 0x7f04068b, 0x7f04068c,
      0x7f04068d, 0x7f04068e, 0x7f04068f, 0x7f040690,
      0x7f040691, 0x7f040692, 0x7f040693, 0x7f040694,
      0x7f040695, 0x7f040696, 0x7f040697, 0x7f040698,
      0x7f040699, 0x7f04069a
    };

    /**  开关动画时长

 @attr name swb_animationDuration
 */
    public static final int SwitchButton_swb_animationDuration = 0;

    /**  开关背景颜色

 @attr name swb_backColor
 */
    public static final int SwitchButton_swb_backColor = 1;

    /**  开关背景图片

 @attr name swb_backDrawable
 */
    public static final int SwitchButton_swb_backDrawable = 2;

    /**  开关背景半径

 @attr name swb_backRadius
 */
    public static final int SwitchButton_swb_backRadius = 3;

    /**  聚焦颜色渐变

 @attr name swb_fadeBack
 */
    public static final int SwitchButton_swb_fadeBack = 4;

    /**  ON/OFF span 位置微调

 @attr name swb_textAdjust
 */
    public static final int SwitchButton_swb_textAdjust = 5;

    /**  ON span extra space

 @attr name swb_textExtra
 */
    public static final int SwitchButton_swb_textExtra = 6;

    /**  OFF文字

 @attr name swb_textOff
 */
    public static final int SwitchButton_swb_textOff = 7;

    /**  ON文字

 @attr name swb_textOn
 */
    public static final int SwitchButton_swb_textOn = 8;

    /**  文字与 thumb 留白

 @attr name swb_textThumbInset
 */
    public static final int SwitchButton_swb_textThumbInset = 9;

    /**  开关颜色

 @attr name swb_thumbColor
 */
    public static final int SwitchButton_swb_thumbColor = 10;

    /**  开关图片

 @attr name swb_thumbDrawable
 */
    public static final int SwitchButton_swb_thumbDrawable = 11;

    /**  开关高

 @attr name swb_thumbHeight
 */
    public static final int SwitchButton_swb_thumbHeight = 12;

    /**  开关周边留白

 @attr name swb_thumbMargin
 */
    public static final int SwitchButton_swb_thumbMargin = 13;

    /**  开关底部留白

 @attr name swb_thumbMarginBottom
 */
    public static final int SwitchButton_swb_thumbMarginBottom = 14;

    /**  开关左留白

 @attr name swb_thumbMarginLeft
 */
    public static final int SwitchButton_swb_thumbMarginLeft = 15;

    /**  开关右留白

 @attr name swb_thumbMarginRight
 */
    public static final int SwitchButton_swb_thumbMarginRight = 16;

    /**  开关顶部留白

 @attr name swb_thumbMarginTop
 */
    public static final int SwitchButton_swb_thumbMarginTop = 17;

    /**  开关半径

 @attr name swb_thumbRadius
 */
    public static final int SwitchButton_swb_thumbRadius = 18;

    /**  thumb x 进度范围比率

 @attr name swb_thumbRangeRatio
 */
    public static final int SwitchButton_swb_thumbRangeRatio = 19;

    /**  开关宽

 @attr name swb_thumbWidth
 */
    public static final int SwitchButton_swb_thumbWidth = 20;

    /**  颜色蒙层

 @attr name swb_tintColor
 */
    public static final int SwitchButton_swb_tintColor = 21;

    public static final int[] acyTabbar = {
      0x7f0402c0
    };

    /**  可以用图片做icon

 @attr name imageSrc
 */
    public static final int acyTabbar_imageSrc = 0;

    private styleable() {}
  }

  public static final class xml {
    public static final int network_security_config = 0x7f130002;

    private xml() {}
  }
}
