package com.cn.pelveno.customer;

/**
 * Resource IDs for the string table. Each value must equal the ID the resource compiler gave the
 * same name, or text lookups return the wrong string or throw Resources.NotFoundException.
 * Regenerate this file rather than editing it by hand. The fields are public static final int, so
 * they are compile-time constants copied into every class that reads them, including switch case
 * labels. A changed value takes effect only after all those classes are recompiled. Every entry
 * shares the 0x7f06 high half, so only the low half tells entries apart, and no two names may
 * share a value.
 */
public final class R$string {
    /**
     * Names are in alphabetical order, not value order. For example, UMAppUpdate is 0x7f0600cf,
     * while the next name, UMBreak_Network, has the lower 0x7f0600c7. Across the UM entries the
     * values run from 0x7f0600c7 to 0x7f0600d4, the highest in this table.
     */
    public static final int UMAppUpdate = 0x7f0600cf;
    public static final int UMBreak_Network = 0x7f0600c7;
    public static final int UMDialog_InstallAPK = 0x7f0600d3;
    public static final int UMGprsCondition = 0x7f0600cd;
    public static final int UMIgnore = 0x7f0600d1;
    public static final int UMNewVersion = 0x7f0600c9;
    public static final int UMNotNow = 0x7f0600d0;
    public static final int UMTargetSize = 0x7f0600cc;
    public static final int UMToast_IsUpdating = 0x7f0600d2;
    public static final int UMUpdateCheck = 0x7f0600d4;
    public static final int UMUpdateContent = 0x7f0600ca;
    public static final int UMUpdateNow = 0x7f0600ce;
    public static final int UMUpdateSize = 0x7f0600cb;
    public static final int UMUpdateTitle = 0x7f0600c8;
    /**
     * The sort is case-sensitive: every uppercase-initial name comes before the lowercase ones, so
     * action_settings follows UMUpdateTitle.
     */
    public static final int action_settings = 0x7f060062;
    public static final int address = 0x7f060079;
    public static final int app_name = 0x7f060058;
    public static final int calldriver = 0x7f0600a4;
    public static final int callus = 0x7f06008e;
    public static final int changevip = 0x7f060095;
    public static final int chongmode = 0x7f060087;
    public static final int chongmoney = 0x7f060080;
    public static final int chongzhi = 0x7f060066;
    public static final int commit = 0x7f06007d;
    public static final int deleorder = 0x7f0600a5;
    public static final int details = 0x7f06005e;
    public static final int djq = 0x7f060068;
    public static final int driveriscoming = 0x7f0600a3;
    public static final int driverpj = 0x7f0600b5;
    public static final int emeli = 0x7f06007b;
    public static final int fapiao = 0x7f060069;
    public static final int fasrfind = 0x7f06006c;
    public static final int fengxiang = 0x7f060090;
    public static final int finddirverforyou = 0x7f06005b;
    public static final int finddriver = 0x7f060059;
    public static final int five = 0x7f060085;
    public static final int flush = 0x7f0600b0;
    public static final int fpjine = 0x7f06006f;
    public static final int fpnr = 0x7f060073;
    public static final int fptd = 0x7f060071;
    public static final int fujing = 0x7f06005d;
    public static final int getmessage = 0x7f06009e;
    public static final int getname = 0x7f060076;
    public static final int getpepole = 0x7f060075;
    public static final int goaddress = 0x7f060097;
    public static final int hostorder = 0x7f060065;
    public static final int howcallname = 0x7f060093;
    public static final int image = 0x7f06005c;
    public static final int individualCenter = 0x7f060063;
    public static final int indvip = 0x7f060094;
    public static final int isok = 0x7f0600a1;
    public static final int jjcallname = 0x7f060096;
    public static final int login = 0x7f06009b;
    public static final int lookout = 0x7f0600af;
    public static final int message = 0x7f0600a6;
    public static final int mianfeidengdaishijian = 0x7f0600ae;
    public static final int mianfeigongli = 0x7f0600ad;
    public static final int moneycheck = 0x7f060067;
    public static final int namephone = 0x7f060092;
    public static final int no = 0x7f0600a0;
    public static final int nodriver = 0x7f0600b1;
    public static final int noopen = 0x7f06005a;
    public static final int nowgetorder = 0x7f060064;
    public static final int nowhasmoney = 0x7f06007e;
    public static final int nowmoney = 0x7f0600ab;
    public static final int nownmoney = 0x7f0600b3;
    public static final int noworder = 0x7f060061;
    public static final int num = 0x7f06007f;
    public static final int ok = 0x7f06009f;
    public static final int one = 0x7f060083;
    public static final int orderinfo = 0x7f0600b4;
    public static final int payment = 0x7f06008b;
    public static final int phone = 0x7f060077;
    public static final int pingfen = 0x7f06008d;
    public static final int pj = 0x7f0600b6;
    public static final int plesecall = 0x7f0600b2;
    public static final int plmessage = 0x7f06009d;
    public static final int plphone = 0x7f06009c;
    public static final int pricetable = 0x7f060091;
    public static final int qujianmoney = 0x7f0600ac;
    public static final int set = 0x7f06006a;
    public static final int sijipinfen = 0x7f06005f;
    public static final int sraddress = 0x7f06007a;
    public static final int srfp = 0x7f060070;
    public static final int srfpnr = 0x7f060074;
    public static final int srfptd = 0x7f060072;
    public static final int srgoaddress = 0x7f060098;
    public static final int srphone = 0x7f060078;
    public static final int sryb = 0x7f06007c;
    public static final int sryj = 0x7f06009a;
    /**
     * The ssdk_ entries hold the lowest values, from 0x7f060000 up to 0x7f060057. The app's own
     * strings, such as app_name at 0x7f060058, start right after them.
     */
    public static final int ssdk_alipay = 0x7f060050;
    public static final int ssdk_alipay_client_inavailable = 0x7f060020;
    public static final int ssdk_baidutieba = 0x7f06004d;
    public static final int ssdk_baidutieba_client_inavailable = 0x7f06001e;
    public static final int ssdk_bluetooth = 0x7f060043;
    public static final int ssdk_douban = 0x7f060030;
    public static final int ssdk_dropbox = 0x7f06003a;
    public static final int ssdk_email = 0x7f06002b;
    public static final int ssdk_evernote = 0x7f060032;
    public static final int ssdk_facebook = 0x7f060027;
    public static final int ssdk_facebookmessenger = 0x7f06004c;
    public static final int ssdk_flickr = 0x7f060038;
    public static final int ssdk_foursquare = 0x7f060035;
    public static final int ssdk_google_plus_client_inavailable = 0x7f060015;
    public static final int ssdk_googleplus = 0x7f060034;
    public static final int ssdk_instagram = 0x7f06003c;
    public static final int ssdk_instagram_client_inavailable = 0x7f060018;
    public static final int ssdk_instapager_email_or_password_incorrect = 0x7f06004b;
    public static final int ssdk_instapager_login_html = 0x7f060000;
    public static final int ssdk_instapaper = 0x7f060046;
    public static final int ssdk_instapaper_email = 0x7f060047;
    public static final int ssdk_instapaper_login = 0x7f060049;
    public static final int ssdk_instapaper_logining = 0x7f06004a;
    public static final int ssdk_instapaper_pwd = 0x7f060048;
    public static final int ssdk_kaixin = 0x7f06002a;
    public static final int ssdk_kakaostory = 0x7f060041;
    public static final int ssdk_kakaostory_client_inavailable = 0x7f06001c;
    public static final int ssdk_kakaotalk = 0x7f060040;
    public static final int ssdk_kakaotalk_client_inavailable = 0x7f06001b;
    public static final int ssdk_laiwang = 0x7f06004e;
    public static final int ssdk_laiwang_client_inavailable = 0x7f06001f;
    public static final int ssdk_laiwangmoments = 0x7f06004f;
    public static final int ssdk_line = 0x7f060042;
    public static final int ssdk_line_client_inavailable = 0x7f06001a;
    public static final int ssdk_linkedin = 0x7f060033;
    public static final int ssdk_mingdao = 0x7f06003f;
    public static final int ssdk_mingdao_share_content = 0x7f060054;
    public static final int ssdk_neteasemicroblog = 0x7f06002f;
    public static final int ssdk_oks_cancel = 0x7f060001;
    public static final int ssdk_oks_finish = 0x7f060002;
    public static final int ssdk_oks_list_friends = 0x7f06000a;
    public static final int ssdk_oks_multi_share = 0x7f060006;
    public static final int ssdk_oks_pull_to_refresh = 0x7f06000c;
    public static final int ssdk_oks_refreshing = 0x7f06000e;
    public static final int ssdk_oks_release_to_refresh = 0x7f06000d;
    public static final int ssdk_oks_select_a_friend = 0x7f060010;
    public static final int ssdk_oks_select_one_plat_at_least = 0x7f060009;
    public static final int ssdk_oks_shake2share = 0x7f06000f;
    public static final int ssdk_oks_share = 0x7f060005;
    public static final int ssdk_oks_share_canceled = 0x7f060008;
    public static final int ssdk_oks_share_completed = 0x7f060007;
    public static final int ssdk_oks_share_failed = 0x7f06000b;
    public static final int ssdk_oks_share_to = 0x7f060004;
    public static final int ssdk_oks_sharing = 0x7f060003;
    public static final int ssdk_pinterest = 0x7f060037;
    public static final int ssdk_pinterest_client_inavailable = 0x7f060017;
    public static final int ssdk_pocket = 0x7f060045;
    public static final int ssdk_qq = 0x7f060036;
    public static final int ssdk_qq_client_inavailable = 0x7f060016;
    public static final int ssdk_qzone = 0x7f060023;
    public static final int ssdk_renren = 0x7f060029;
    public static final int ssdk_share_to_baidutieba = 0x7f060051;
    public static final int ssdk_share_to_mingdao = 0x7f060055;
    public static final int ssdk_share_to_qq = 0x7f060053;
    public static final int ssdk_share_to_qzone = 0x7f060052;
    public static final int ssdk_share_to_qzone_default = 0x7f060056;
    public static final int ssdk_shortmessage = 0x7f06002c;
    public static final int ssdk_sinaweibo = 0x7f060021;
    public static final int ssdk_sohumicroblog = 0x7f06002d;
    public static final int ssdk_sohusuishenkan = 0x7f06002e;
    public static final int ssdk_tencentweibo = 0x7f060022;
    public static final int ssdk_tumblr = 0x7f060039;
    public static final int ssdk_twitter = 0x7f060028;
    public static final int ssdk_use_login_button = 0x7f060057;
    public static final int ssdk_vkontakte = 0x7f06003b;
    public static final int ssdk_website = 0x7f060012;
    public static final int ssdk_wechat = 0x7f060024;
    public static final int ssdk_wechat_client_inavailable = 0x7f060014;
    public static final int ssdk_wechatfavorite = 0x7f060026;
    public static final int ssdk_wechatmoments = 0x7f060025;
    public static final int ssdk_weibo_oauth_regiseter = 0x7f060011;
    public static final int ssdk_weibo_upload_content = 0x7f060013;
    public static final int ssdk_whatsapp = 0x7f060044;
    public static final int ssdk_whatsapp_client_inavailable = 0x7f06001d;
    public static final int ssdk_yixin = 0x7f06003d;
    public static final int ssdk_yixin_client_inavailable = 0x7f060019;
    public static final int ssdk_yixinmoments = 0x7f06003e;
    public static final int ssdk_youdao = 0x7f060031;
    public static final int startmoney = 0x7f0600aa;
    /**
     * tb_munion_tip_download_prefix, at 0x7f0600b7, sits between the app's own strings and the
     * umeng_common_ run.
     */
    public static final int tb_munion_tip_download_prefix = 0x7f0600b7;
    public static final int ten = 0x7f060086;
    public static final int three = 0x7f060084;
    /**
     * The umeng_common_ entries form one unbroken run from 0x7f0600b8 to 0x7f0600c6, directly
     * below the UM run that starts at 0x7f0600c7.
     */
    public static final int umeng_common_action_cancel = 0x7f0600bc;
    public static final int umeng_common_action_continue = 0x7f0600bb;
    public static final int umeng_common_action_info_exist = 0x7f0600b8;
    public static final int umeng_common_action_pause = 0x7f0600ba;
    public static final int umeng_common_download_failed = 0x7f0600c2;
    public static final int umeng_common_download_finish = 0x7f0600c3;
    public static final int umeng_common_download_notification_prefix = 0x7f0600bd;
    public static final int umeng_common_icon = 0x7f0600c6;
    public static final int umeng_common_info_interrupt = 0x7f0600b9;
    public static final int umeng_common_network_break_alert = 0x7f0600c1;
    public static final int umeng_common_patch_finish = 0x7f0600c4;
    public static final int umeng_common_pause_notification_prefix = 0x7f0600be;
    public static final int umeng_common_silent_download_finish = 0x7f0600c5;
    public static final int umeng_common_start_download_notification = 0x7f0600bf;
    public static final int umeng_common_start_patch_notification = 0x7f0600c0;
    public static final int waitdriverget = 0x7f0600a2;
    public static final int weixin = 0x7f060089;
    public static final int writeyijian = 0x7f06008c;
    public static final int wxfrend = 0x7f0600a8;
    public static final int wxshare = 0x7f0600a7;
    public static final int wxshoucang = 0x7f0600a9;
    public static final int xiangqing = 0x7f060060;
    public static final int xieyi = 0x7f06008f;
    public static final int yaoyiyao = 0x7f06006b;
    public static final int yinglian = 0x7f06008a;
    public static final int yj = 0x7f060099;
    public static final int zhanwu = 0x7f06006d;
    public static final int zhanwuhos = 0x7f06006e;
    public static final int zhifubao = 0x7f060088;
    public static final int zidingyi = 0x7f060081;
    public static final int zuidi = 0x7f060082;
}
