/*
 * Holds the app's shared constants: storage paths, input length limits, keys for saved values,
 * request field names, handler message codes, value-passing keys and broadcast action strings. The
 * literal strings and ints are compile-time constants that get copied into every class using them,
 * so changing one means recompiling those classes. The path fields are instead computed once, when
 * this class is first loaded. Static fields are set in the order they appear, so each derived path
 * must stay below the fields it is built from.
 */
package com.smart.dameijinchuan.app;

import common.util.helper.shared.RequestSigner;

import android.os.Environment;

public class SmartContent {

    public static final String APP_STR = "dameijinchuan";
    public static final String APP_PAKAGE_NAME = "com.smart.dameijinchuan";

    /**
     * Built at class load from the external storage root plus a folder named by APP_STR; SRC_PATH
     * and the COLLEC paths below are all derived from it.
     */
    public static final String APP_CACHE_PATH = Environment.getExternalStorageDirectory() + "/" + APP_STR;

    /**
     * Read during class initialization, so AppContext.sAppContext must already be non-null when
     * anything first touches this class. Otherwise loading fails with an initializer error.
     */
    public static final String IMAGELOADER_CACHE_PATH = AppContext.sAppContext.getExternalFilesDir("") + "/image_cache";

    public static final int BDMAP_RESULT = 2;

    /**
     * Reads APP_CACHE_PATH through RequestSigner.concat, so it has to stay declared after
     * APP_CACHE_PATH; Java rejects a plain forward reference in a static initializer.
     */
    public static final String SRC_PATH = RequestSigner.concat(APP_CACHE_PATH, "/src");
    public static final String NO_CACHE_SIZE = "0.0M";
    /**
     * Length limits come in min/max pairs: usernames 2 to 33, passwords 6 to 16, nicknames 2 to
     * 10, and comments have only a minimum of 2, so validation should read both ends of the same
     * pair.
     */
    public static final int USERNAME_MAX_LENGTH = 33;
    public static final int USERNAME_MIN_LENGTH = 2;
    public static final int PASSWORD_MIN_LENGTH = 6;
    public static final int PASSWORD_MAX_LENGTH = 16;
    public static final int NICKNAME_MAX_LENGTH = 10;
    public static final int NICKNAME_MIN_LENGTH = 2;
    public static final int COMMENT_MIN_LENGTH = 2;


    /**
     * Four content type tags; TYPE_PICTRUE holds the value type_picture, spelled differently from
     * its field name, so compare against the constant rather than a retyped string.
     */
    public static final String TYPE_COLS = "type_cols";
    public static final String TYPE_VIDEO = "type_video";
    public static final String TYPE_NEWS = "type_news";
    public static final String TYPE_PICTRUE = "type_picture";


    //保存存储
    public static final String SAVE_URL_SHARE = "share";
    /**
     * An entry saved under one of these keys is found again only by the exact same string, so
     * changing a value stops this constant from reaching entries stored under the old one.
     */
    public static final String SAVE_URL_UPLOAD = "upload";
    public static final String SAVE_URL_RMTUPLOAD = "rmtupload";
    public static final String SAVE_URL_RMTLIST = "rmtlist";
    public static final String SAVE_VERSION_CODE = "version_code";
    public static final String LAST_COL_TIME = "last_open_time";
    public static final String SAVE_AUTO_PLAY = "auto_play";
    public static final String SAVE_PLAY_NETWORK = "play_network";
    public static final String SAVE_HARD_DECODING = "hard_decoding";
    public static final String LAST_OPEN_TIME = "last_open_time";
    public static final String SAVE_NEWS_SIZE = "news_size";
    public static final String IS_FIRST_OPEN = "isfirstopen";
    public static final String REMEMBER_PASSWORD = "remember_password";
    public static final String SAVE_USERNAME = "username";
    public static final String SAVE_PASSWORD = "password";
    public static final String SAVE_USERNAME_NEW = "username_new";
    public static final String SAVE_PASSWORD_NEW = "password_new";
    public static final String SAVE_APITOKEN = "apitoken";
    public static final String SAVE_SEARCH0 = "search0";
    public static final String SAVE_SEARCH1 = "search1";
    public static final String SAVE_SEARCH2 = "search2";
    public static final String SAVE_SEARCH3 = "search3";
    public static final String SAVE_LIFE_SEARCH0 = "lifesearch0";
    public static final String SAVE_LIFE_SEARCH1 = "lifesearch1";
    public static final String SAVE_LIFE_SEARCH2 = "lifesearch2";
    public static final String SAVE_LIFE_SEARCH3 = "lifesearch3";
    public static final String SAVE_PAY_CARDID = "pay_cardid";
    public static final String SAVE_PAY_NAME = "pay_name";
    public static final String SAVE_PAY_USERID = "pay_userid";


    /**
     * Request field names whose values often differ from the constant names, e.g. POST_PASSWORD is
     * pwd, POST_QUOT is quoteid and POST_REFERCE is question.
     */
    public static final String POST_USERNAME_S = "username_s";
    public static final String POST_UID_S = "uid_s";
    public static final String POST_USERNAME = "username";
    public static final String POST_TRUENAME = "truename";
    public static final String POST_PASSWORD = "pwd";
    public static final String POST_QUOT = "quoteid";
    public static final String POST_TOKEN = "apitoken";
    public static final String POST_REFERCE = "question";
    public static final String POST_EMAIL = "email";
    public static final String POST_SEX = "sex";
    public static final String POST_ICON = "icon";
    public static final String POST_CONTENT = "content";


    public static final String FRAGMENT_COMMENT = "fragment_comment";
    public static final String FRAGMENT_TYEPE_SUBJECT_CONTENT = "fragment_subject_content";

    public static final long SEND_DELAY = 500;

    //handle 事件
    public static final int MSG_INIT = 101;
    /**
     * Together with MSG_INIT these codes run 101 to 111, each distinct, so any new message code
     * must avoid this range to stay distinguishable.
     */
    public static final int MSG_REFRESH = 102;
    public static final int MSG_MORE = 103;
    public static final int MSG_ERROR = 104;
    public static final int MSG_PLAYER_UPDATE_IFO = 105;
    public static final int MSG_PLAYER_SHOW_CONTROL_BAR = 106;
    public static final int MSG_PLAYER_HIDE_GESTRUE = 107;
    public static final int MSG_PLAYER_FIRST_LOAD = 108;
    public static final int MSG_TIME = 109;
    public static final int MSG_TIME_OK = 110;
    public static final int MSG_FINISH = 111;


    /**
     * Load modes 0 to 2 form a range apart from the MSG_ codes, so a value from one set never
     * matches a case written for the other.
     */
    public static final int LOAD_DATA_TYPE_INIT = 0;
    public static final int LOAD_DATA_TYPE_REFRESH = 1;
    public static final int LOAD_DATA_TYPE_MORE = 2;


    public static final String SEND_INT_STRING = "send_int_string";
    public static final String SEND_STRING = "send_string";
    public static final String SEND_STRINGS = "send_strings";
    public static final String SEND_INT = "send_int";
    public static final String SEND_BOOLEAN = "send_boolean";
    public static final String SEND_FLOAT = "send_float";
    public static final String SEND_OBJECT = "send_object";
    public static final String SEND_TITLE = "send_title";
    public static final String SEND_FRAGMENT_TYPE = "send_fragmenttype";
    /**
     * These are ints 1 and 2, not strings like the TYPE_ tags above, so they cannot be compared
     * with those tags.
     */
    public static final int TYPE_VOD = 1;
    public static final int TYPE_GOV = 2;


    public static final String ID = "id";
    public static final String LMID = "lmid";
    public static final String SID = "sid";
    public static final String UID = "uid";


    /**
     * COLLEC sits under APP_CACHE_PATH and the four folders below sit under COLLEC, so COLLEC must
     * be initialised before the lines that read it.
     */
    public static final String COLLEC = RequestSigner.concat(APP_CACHE_PATH, "/collec");
    public static final String COLLEC_VIDEO_PATH = RequestSigner.concat(COLLEC, "/video");
    public static final String COLLEC_PICTRUE_PATH = RequestSigner.concat(COLLEC, "/pictrue");
    public static final String COLLEC_NEWS_PATH = RequestSigner.concat(COLLEC, "/news");
    public static final String COLLEC_COL_PATH = RequestSigner.concat(COLLEC, "/cols");


    /**
     * Senders and receivers match on the exact text. These actions use the com.smatrt.motuo prefix
     * while the last block uses com.smart.dameijinchuan, and BC_FRAGMENT_WILL_CHANGE has no prefix
     * at all, so copy the constant instead of rebuilding the string.
     */
    public static final String BC_HOMEPAGE_TURN_ON = "com.smatrt.motuo.bc.homepage_turn_on";
    public static final String BC_NEWS_TURN_ON = "com.smatrt.motuo.bc.news_turn_on";
    public static final String BC_HOMEPAGE_TURN_ON_VOD = "com.smatrt.motuo.bc.homepage_turn_on_vod";

    public static final String BC_PLAYER_FULL_SCREEN = "com.smatrt.motuo.bc.player_full_screen";
    public static final String BC_PLAYER_EXIT_FULL_SCREEN = "com.smatrt.motuo.bc.player_exit_full_screen";


    public static final String BC_FRAGMENT_CHANGE = "com.smatrt.motuo.bc.fragment_change";
    public static final String BC_FRAGMENT_WILL_CHANGE = "bc_fragment_will_change";
    public static final String BC_ON_BACK_PRESSED = "com.smatrt.motuo.bc.on_back_pressed";


    //用户
    public static final String BC_WEIXING_LOGIN = "com.smatrt.motuo.bc.wiexin_login";
    public static final String BC_USER_LOGIN_OK = "com.smatrt.motuo.bc.user_login";
    public static final String BC_USER_LOGIN_CANCEL = "com.smatrt.motuo.bc.user_cancel";
    public static final String BC_USER_HEADIMG_CHANGE = "com.smatrt.motuo.bc.user_headimg_change";
    public static final String BC_USER_NICKNAME_CHANGE = "com.smatrt.motuo.bc.user_nickname_change";


    public static final String BC_LIVE_GROGRAM_CHANGE = "com.smart.dameijinchuan.bc.live_program_change";
    public static final String BC_BRO_GROGRAM_CHANGE = "com.smart.dameijinchuan.bc.bro_program_change";
    public static final String BC_REFRSH_LIVE_DATE = "com.smart.dameijinchuan.bc.refresh_live_date";
    public static final String BC_REFRSH_CURPLAY_PROGRAM = "com.smart.dameijinchuan.bc.refresh_curplay_program";

}
