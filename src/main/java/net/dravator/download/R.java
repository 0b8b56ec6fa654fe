package net.dravator.download;

public final class R {

    public static final class anim {
        public static final int wave_ani = 2130968601;
    }

    public static final class attr {
        public static final int animationDuration = 2130771968;
        public static final int closedHandle = 2130771976;
        public static final int content = 2130771972;
        public static final int handle = 2130771970;
        public static final int handlebtn = 2130771971;
        public static final int linearFlying = 2130771973;
        public static final int openedHandle = 2130771975;
        public static final int position = 2130771969;
        public static final int weight = 2130771974;
    }

    public static final class color {
        public static final int black = 2131230734;
        public static final int black_gray = 2131230736;
        public static final int blue = 2131230747;
        public static final int dark_gray = 2131230737;
        public static final int dark_white = 2131230740;
        public static final int dark_yellow = 2131230745;
        public static final int gray = 2131230738;
        public static final int hintTextColor = 2131230733;
        public static final int light_black = 2131230735;
        public static final int light_gray = 2131230739;
        public static final int light_orange = 2131230742;
        public static final int orange = 2131230744;
        public static final int orange_red = 2131230743;
        public static final int red = 2131230746;
        public static final int white = 2131230741;
    }

    public static final class dimen {
        public static final int advert_height = 2131361806;
        public static final int baoliao_upload_img_height = 2131361803;
        public static final int baoliao_upload_img_width = 2131361802;
        public static final int bbs_user_pic_height = 2131361808;
        public static final int bbs_user_pic_width = 2131361807;
        public static final int bid_content_height = 2131361809;
        public static final int column_img_height = 2131361817;
        public static final int column_img_width = 2131361816;
        public static final int list_item_img_height = 2131361801;
        public static final int list_item_img_width = 2131361800;
        public static final int list_item_title_testsize = 2131361795;
        public static final int map_btn_margin = 2131361810;
        public static final int map_list_user_img_height = 2131361813;
        public static final int map_list_user_img_width = 2131361812;
        public static final int news_content_choice_font_left = 2131361804;
        public static final int paike_video_height = 2131361805;
        public static final int posts_list_user_img_height = 2131361815;
        public static final int posts_list_user_img_width = 2131361814;
        public static final int pricture_intro_height = 2131361799;
        public static final int pricture_item_img_height = 2131361798;
        public static final int subjectListItemHeight = 2131361797;
        public static final int subjectListItemWidth = 2131361796;
        public static final int upload_dialog_margin_top = 2131361811;
    }

    public static final class drawable {
        public static final int app_checkbox_collect_checked = 2130837513;
        public static final int app_collect_check = 2130837514;
        public static final int app_collent_nocheck = 2130837515;
        public static final int audio_backgroud = 2130837540;
        public static final int audio_button_pause_style = 2130837541;
        public static final int audio_button_play_style = 2130837542;
        public static final int audio_pause = 2130837543;
        public static final int audio_pause_press = 2130837544;
        public static final int audio_play = 2130837545;
        public static final int audio_play_press = 2130837546;
        public static final int audio_thumb = 2130837547;
        public static final int audio_volume = 2130837548;
        public static final int audio_volume_bar_bottom = 2130837549;
        public static final int audio_volume_bar_top = 2130837550;
        public static final int down_load_bg = 2130837663;
        public static final int h_s_backgroud_pic = 2130837677;
        public static final int h_s_definition_backgroud = 2130837678;
        public static final int ic_delete_choice = 2130837712;
        public static final int ic_delete_normal = 2130837713;
        public static final int ic_download_stop = 2130837718;
        public static final int ic_downloading = 2130837719;
        public static final int ic_media_ff = 2130837753;
        public static final int ic_media_rew = 2130837754;
        public static final int lighting_effect = 2130837804;
        public static final int lighting_effect_transparent = 2130837805;
        public static final int loading = 2130837815;
        public static final int media_pause = 2130837816;
        public static final int media_play = 2130837817;
        public static final int mediacontroller_bg = 2130837818;
        public static final int mediacontroller_pause01 = 2130837819;
        public static final int mediacontroller_pause02 = 2130837820;
        public static final int mediacontroller_pause_button = 2130837821;
        public static final int mediacontroller_play01 = 2130837822;
        public static final int mediacontroller_play02 = 2130837823;
        public static final int mediacontroller_play_button = 2130837824;
        public static final int mediacontroller_seekbar = 2130837825;
        public static final int mediacontroller_seekbar01 = 2130837826;
        public static final int mediacontroller_seekbar02 = 2130837827;
        public static final int mediacontroller_seekbar_thumb = 2130837828;
        public static final int next_movie = 2130837842;
        public static final int paikecollection_default = 2130837892;
        public static final int paikecollection_pressed = 2130837893;
        public static final int paikepause_default = 2130837894;
        public static final int paikepause_pressed = 2130837895;
        public static final int paikeplay_default = 2130837896;
        public static final int paikeplay_fullscreen_default = 2130837897;
        public static final int paikeplay_fullscreen_default_landscape = 2130837898;
        public static final int paikeplay_fullscreen_pressed = 2130837899;
        public static final int paikeplay_fullscreen_pressed_landscape = 2130837900;
        public static final int paikeplay_pressed = 2130837901;
        public static final int paikeplaying_bottombg = 2130837902;
        public static final int paikeshare_default = 2130837903;
        public static final int paikeshare_pressed = 2130837904;
        public static final int pic_back = 2130837906;
        public static final int pic_share = 2130837907;
        public static final int picture_browse_bottom_bg = 2130837908;
        public static final int picture_browse_head_bg = 2130837909;
        public static final int play_seekbar_style = 2130837910;
        public static final int progress_thumb = 2130837922;
        public static final int seekbar_bottom = 2130837924;
        public static final int seekbar_style = 2130837925;
        public static final int seekbar_top = 2130837926;
        public static final int select_movie_backgroud = 2130837927;
        public static final int select_movie_num_backgroud = 2130837928;
        public static final int switcher_collapsed = 2130837947;
        public static final int transparent = 2130837949;
        public static final int unselect_movie_backgroud = 2130838093;
        public static final int video_btn_control = 2130838095;
        public static final int video_volume = 2130838096;
        public static final int volume_seekbar_style = 2130838100;
    }

    public static final class id {
        public static final int Audio_View = 2131427524;
        public static final int Audio_play = 2131428142;
        public static final int Imageback = 2131427518;
        public static final int Imageshare = 2131427520;
        public static final int Item_Layout = 2131427822;
        public static final int Item_Movie_Name = 2131427528;
        public static final int Item_Movie_Num = 2131427823;
        public static final int Item_Movie_Pic = 2131427824;
        public static final int Item_Movie_Time = 2131427527;
        public static final int Item_Movie_info = 2131427825;
        public static final int Landscape_Stretch = 2131428122;
        public static final int Play_Seekbar = 2131428117;
        public static final int Playingtime = 2131428115;
        public static final int Sliding_Drawer = 2131428124;
        public static final int Volume_Bar = 2131427525;
        public static final int advertControlView = 2131427463;
        public static final int bottom = 2131427329;
        public static final int btnTitleLeft = 2131427480;
        public static final int btnTitleRight = 2131427481;
        public static final int checkBoxCollect = 2131427910;
        public static final int down_load_list = 2131427381;
        public static final int download_item_btn = 2131427814;
        public static final int download_item_grogress = 2131427816;
        public static final int download_item_title = 2131427815;
        public static final int drawerLayout = 2131428123;
        public static final int framecontainer = 2131427530;
        public static final int h_s_Definition = 2131428121;
        public static final int h_s_Definition_A = 2131427609;
        public static final int h_s_Definition_H = 2131427610;
        public static final int h_s_Definition_S = 2131427611;
        public static final int ibNext_Movie = 2131428120;
        public static final int ibPlayer = 2131428119;
        public static final int ibtncollection = 2131428112;
        public static final int ibtnpaikeplayicon = 2131428108;
        public static final int ibtnpaikeplayscreen = 2131428109;
        public static final int ibtnshare = 2131428113;
        public static final int ivItemDelete = 2131427832;
        public static final int ivItemDownState = 2131427804;
        public static final int ivItemIcon = 2131427780;
        public static final int ivWave1 = 2131428137;
        public static final int ivWave2 = 2131428138;
        public static final int ivWave3 = 2131428139;
        public static final int ivWave4 = 2131428140;
        public static final int ivWave5 = 2131428141;
        public static final int iv_editState = 2131427806;
        public static final int layLoadMoreOne = 2131427478;
        public static final int layLoadMoreTwo = 2131427479;
        public static final int left = 2131427330;
        public static final int listView_video = 2131427439;
        public static final int livePlayer = 2131427515;
        public static final int llplayerrightlayout = 2131428111;
        public static final int loadLayout = 2131428127;
        public static final int loadText = 2131428128;
        public static final int lvAppListView = 2131427475;
        public static final int mediacontroller_file_name = 2131427889;
        public static final int mediacontroller_play_pause = 2131427885;
        public static final int mediacontroller_seekbar = 2131427888;
        public static final int mediacontroller_time_current = 2131427886;
        public static final int mediacontroller_time_total = 2131427887;
        public static final int panelContent = 2131428125;
        public static final int panelHandle = 2131428126;
        public static final int play_layout = 2131428118;
        public static final int progressLoading = 2131427809;
        public static final int r1MiddleBarlayout = 2131427521;
        public static final int r2MiddleBarlayout = 2131427526;
        public static final int relativeLayout1 = 2131427808;
        public static final int right = 2131427331;
        public static final int rlBottomBarlayout = 2131427523;
        public static final int rlItemIcon = 2131427803;
        public static final int rlItemMain = 2131427802;
        public static final int rlMainLayout = 2131427514;
        public static final int rlTop = 2131427805;
        public static final int rlTopBarlayout = 2131427517;
        public static final int rlayRoot = 2131427339;
        public static final int rlayTitle = 2131427340;
        public static final int rllandLayout = 2131427516;
        public static final int rllittPlayView = 2131428106;
        public static final int rlplaybottomlayout = 2131428107;
        public static final int rlvideoloadlayout = 2131427529;
        public static final int sbplayercurrent = 2131428110;
        public static final int switcherView = 2131427477;
        public static final int time_layout = 2131428114;
        public static final int top = 2131427328;
        public static final int totaltime = 2131428116;
        public static final int tvPlayerTitle = 2131427519;
        public static final int tvTestUrl = 2131427388;
        public static final int tvTestUrl1 = 2131427389;
        public static final int tvTestUrl2 = 2131427390;
        public static final int txTime = 2131427812;
        public static final int txtDownSize = 2131427811;
        public static final int txtDownState = 2131427810;
        public static final int txtFileTitle = 2131427807;
        public static final int txtItemName = 2131427790;
        public static final int txtPrompt = 2131427421;
        public static final int txtTitleContent = 2131427482;
        public static final int video_check = 2131427818;
        public static final int video_title = 2131427817;
    }

    public static final class layout {
        public static final int activity_conllect_records = 2130903048;
        public static final int activity_download = 2130903050;
        public static final int activity_main = 2130903054;
        public static final int activity_video = 2130903073;
        public static final int advert_silde_control = 2130903082;
        public static final int app_loadmore_layout = 2130903090;
        public static final int app_main_header_bar = 2130903091;
        public static final int audio_module_activity = 2130903100;
        public static final int audio_player_layout = 2130903101;
        public static final int h_s_popupwindow = 2130903130;
        public static final int item_downloading_list = 2130903157;
        public static final int item_list_download = 2130903160;
        public static final int item_list_video = 2130903161;
        public static final int item_movie_name = 2130903165;
        public static final int item_movie_num = 2130903166;
        public static final int item_movie_pic = 2130903167;
        public static final int item_records_list = 2130903172;
        public static final int mediacontroller = 2130903190;
        public static final int video_module_activity = 2130903249;
        public static final int video_player_layout = 2130903250;
        public static final int wave_view = 2130903253;
    }

    public static final class raw {
        public static final int libarm = 2131099648;
    }

    public static final class string {
        public static final int app_name = 2131296326;
        public static final int downError = 2131296333;
        public static final int downFinish = 2131296336;
        public static final int downLoading = 2131296334;
        public static final int downWaiting = 2131296335;
        public static final int hello_world = 2131296327;
        public static final int imagesDesc = 2131296329;
        public static final int loadMore = 2131296331;
        public static final int loadingData = 2131296332;
        public static final int mediacontroller_play_pause = 2131296325;
        public static final int menu_settings = 2131296328;
        public static final int more_records_prompt = 2131296330;
        public static final int vitamio_init_decoders = 2131296320;
        public static final int vitamio_name = 2131296319;
        public static final int vitamio_videoview_error_button = 2131296324;
        public static final int vitamio_videoview_error_text_invalid_progressive_playback = 2131296322;
        public static final int vitamio_videoview_error_text_unknown = 2131296323;
        public static final int vitamio_videoview_error_title = 2131296321;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131165205;
        public static final int AppTheme = 2131165206;
        public static final int MediaController_SeekBar = 2131165203;
        public static final int MediaController_Text = 2131165204;
        public static final int appTitleStyle = 2131165207;
    }

    public static final class styleable {
        public static final int[] Panel = {R.attr.animationDuration, R.attr.position, R.attr.handle, R.attr.handlebtn, R.attr.content, R.attr.linearFlying, R.attr.weight, R.attr.openedHandle, R.attr.closedHandle};
        public static final int Panel_animationDuration = 0;
        public static final int Panel_closedHandle = 8;
        public static final int Panel_content = 4;
        public static final int Panel_handle = 2;
        public static final int Panel_handlebtn = 3;
        public static final int Panel_linearFlying = 5;
        public static final int Panel_openedHandle = 7;
        public static final int Panel_position = 1;
        public static final int Panel_weight = 6;
    }

    public static final class xml {
        public static final int paike_collection_click = 2131034112;
        public static final int paikepause_click = 2131034113;
        public static final int paikeplay_click = 2131034114;
        public static final int paikeplay_fullscreen_click = 2131034115;
        public static final int paikeshare_click = 2131034116;
        public static final int play_seekbar_style = 2131034117;
        public static final int seekbar_style = 2131034118;
        public static final int strings = 2131034119;
        public static final int styles = 2131034120;
        public static final int video_player_layout = 2131034121;
    }
}
