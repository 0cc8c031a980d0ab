/*
 * Holds shared SDK state in three parts. Static flags and Config/GameInfo, plus instance config
 * fields, are filled by applyInit from the init reply. The login session lives in instance fields
 * set by update, setToken and setUserId. Persisted settings go through static helpers over one
 * SharedPreferences file. While GameSDK has no context, every persisted read returns its default
 * and every write is dropped. reset clears only the in-memory session; the saved copies stay.
 */
package com.c3733.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.entity.Version;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * State every screen reads: the init config (filled from the init reply by {@link #initConfig}),
 * the login session (filled from the login reply by {@link #update}) and the settings kept in
 * SharedPreferences (static getters and setters).
 */
public final class AuthState {

    private static final String PREFS = "sdk_auth_state";
    /**
     * Created by getInstance; it carries the instance-side init fields and the session.
     */
    private static AuthState instance;
    /**
     * Static, so getConfig and getGameInfo hand out the same objects that applyInit changes in
     * place; holders see later replies.
     */
    private static Config config = new Config();
    private static GameInfo gameInfo = new GameInfo();
    /**
     * Replaced by the reply's public_key when present, and otherwise keeps its last value;
     * getDecryptKey returns it.
     */
    private static String decryptKey = "";
    private static boolean boxDisabled;
    private static boolean restricted;
    private static boolean appLoginDisabled;
    /**
     * The flags that start true stay true unless an init reply sends something other than 1 for
     * them.
     */
    private static boolean quickLoginEnabled = true;
    private static boolean popupEnabled = true;
    private static boolean simpleMode;
    private static boolean directLogin;
    private static boolean activitiesEnabled = true;
    private static boolean noticesEnabled = true;
    private static boolean active;
    /**
     * Static and never saved, so it resets only when the process restarts.
     */
    private static boolean noticeShown;

    // init config
    public int connectTimeout;
    public String gameId;
    public String appId;
    public String downloadUrl;
    public String downloadTip;
    public String exchangeUrl;
    public String gameCardUrl;
    public String jumpTarget;
    public boolean floatDownloadEnabled;
    public boolean registerEnabled = true;
    public boolean loginAndRegister;
    public boolean autoAgree;
    public boolean thirdTabEnabled;
    public boolean toolEnabled;
    public boolean selectorEnabled;
    /**
     * Both login statuses are 1 until a reply sets them.
     */
    public int phoneLoginStatus = 1;
    public int accountLoginStatus = 1;
    public long recordSeconds;
    public String hookConfig;
    /** The one list of choices of the init reply (id, name, code, label); items and selectorItems name it too. */
    public List<DimenUtils> accounts = new ArrayList<>();
    /**
     * Same object as accounts. applyInit clears and refills that list instead of replacing it, so
     * all three names keep seeing the current choices.
     */
    public List<DimenUtils> items = accounts;
    public List<DimenUtils> selectorItems = accounts;
    private JSONObject speedConfig;
    private Version updateVersion;

    // login session
    public String userId;
    public String token;
    /** The login token as the web pages get it; the same value as {@link #token}. */
    public String session;
    public boolean loggedIn;

    /**
     * Init-reply settings that readers get through getConfig. tabEnabled has no public setter, so
     * only code in this package, here applyInit, changes it.
     */
    public static final class Config {
        public String status = "";
        public boolean emailMode;
        public boolean bindEmailEnabled;
        public long banEndTime;
        public String linkUrl = "";
        public String tipText = "";
        boolean tabEnabled;

        public boolean isTabEnabled() {
            return tabEnabled;
        }
    }

    /**
     * Game id and APK address from the init reply; both are empty strings until a reply sets them.
     */
    public static final class GameInfo {
        public String gid = "";
        public String apkUrl = "";
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private AuthState() {
    }

    /**
     * Synchronized so that concurrent first calls share one instance; the static session methods
     * go through it.
     */
    public static synchronized AuthState getInstance() {
        if (instance == null) {
            instance = new AuthState();
        }
        return instance;
    }

    /**
     * Takes the init reply (AccountApi.handleInit).
     */
    public static void initConfig(ApiResponse response) {
        // A reply with no data object leaves every field unchanged.
        getInstance().applyInit(response.getData());
    }

    private void applyInit(JSONObject d) {
        if (d == null) {
            return;
        }
        // Each opt call passes the current value as its default, so a missing key keeps it. For
        // example, a reply without connect_timeout leaves 0 on the first init, or the previous
        // reply's value after that.
        connectTimeout = d.optInt("connect_timeout", connectTimeout);
        gameId = d.optString("game_id", gameId);
        appId = d.optString("app_id", appId);
        downloadUrl = d.optString("download_url", downloadUrl);
        downloadTip = d.optString("download_tip", downloadTip);
        exchangeUrl = d.optString("exchange_url", exchangeUrl);
        gameCardUrl = d.optString("game_card_url", gameCardUrl);
        jumpTarget = d.optString("jump_target", jumpTarget);
        // Flags arrive as integers and only 1 means true, so float_download 2 gives false. An
        // absent key maps the current flag to 1 or 0 and back, keeping it.
        floatDownloadEnabled = d.optInt("float_download", floatDownloadEnabled ? 1 : 0) == 1;
        registerEnabled = d.optInt("register", registerEnabled ? 1 : 0) == 1;
        loginAndRegister = d.optInt("login_and_register", loginAndRegister ? 1 : 0) == 1;
        autoAgree = d.optInt("auto_agree", autoAgree ? 1 : 0) == 1;
        thirdTabEnabled = d.optInt("third_tab", thirdTabEnabled ? 1 : 0) == 1;
        toolEnabled = d.optInt("tool", toolEnabled ? 1 : 0) == 1;
        selectorEnabled = d.optInt("selector", selectorEnabled ? 1 : 0) == 1;
        phoneLoginStatus = d.optInt("phone_login_status", phoneLoginStatus);
        accountLoginStatus = d.optInt("account_login_status", accountLoginStatus);
        recordSeconds = d.optLong("record_seconds", recordSeconds);
        hookConfig = d.optString("hook_config", hookConfig);
        JSONObject speed = d.optJSONObject("speed_config");
        // Only an object replaces speedConfig; without one the previous config stays, null until
        // some reply has one.
        if (speed != null) {
            speedConfig = speed;
        }
        JSONArray list = d.optJSONArray("items");
        if (list != null) {
            // An absent items array keeps the old entries, while an empty array empties the list.
            accounts.clear();
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.optJSONObject(i);
                // Entries that are not objects are skipped.
                if (o != null) {
                    DimenUtils item = new DimenUtils();
                    item.id = o.optString("id");
                    item.name = o.optString("name");
                    item.code = o.optString("code");
                    // The label falls back to the item's name when it has none.
                    item.label = o.optString("label", item.name);
                    accounts.add(item);
                }
            }
        }
        JSONObject version = d.optJSONObject("update_version");
        // updateVersion stays null until a reply carries update_version; its missing subfields
        // become empty strings or 0.
        if (version != null) {
            updateVersion = new Version();
            updateVersion.versionName = version.optString("version_name");
            updateVersion.versionCode = version.optInt("version_code");
            updateVersion.describe = version.optString("describe");
        }
        // Config and GameInfo are changed in place, so references taken earlier see the new
        // values.
        config.status = d.optString("status", config.status);
        config.emailMode = d.optInt("email_mode", config.emailMode ? 1 : 0) == 1;
        config.bindEmailEnabled = d.optInt("bind_email", config.bindEmailEnabled ? 1 : 0) == 1;
        config.banEndTime = d.optLong("ban_end_time", config.banEndTime);
        config.linkUrl = d.optString("link_url", config.linkUrl);
        config.tipText = d.optString("tip_text", config.tipText);
        config.tabEnabled = d.optInt("tab", config.tabEnabled ? 1 : 0) == 1;
        gameInfo.gid = d.optString("gid", gameInfo.gid);
        gameInfo.apkUrl = d.optString("apk_url", gameInfo.apkUrl);
        decryptKey = d.optString("public_key", decryptKey);
        boxDisabled = d.optInt("box_disabled", boxDisabled ? 1 : 0) == 1;
        restricted = d.optInt("restricted", restricted ? 1 : 0) == 1;
        appLoginDisabled = d.optInt("app_login_disabled", appLoginDisabled ? 1 : 0) == 1;
        quickLoginEnabled = d.optInt("quick_login", quickLoginEnabled ? 1 : 0) == 1;
        popupEnabled = d.optInt("popup", popupEnabled ? 1 : 0) == 1;
        simpleMode = d.optInt("simple_mode", simpleMode ? 1 : 0) == 1;
        directLogin = d.optInt("direct_login", directLogin ? 1 : 0) == 1;
        activitiesEnabled = d.optInt("activities", activitiesEnabled ? 1 : 0) == 1;
        noticesEnabled = d.optInt("notices", noticesEnabled ? 1 : 0) == 1;
    }

    public JSONObject getSpeedConfig() {
        return speedConfig;
    }

    public Version getUpdateVersion() {
        return updateVersion;
    }

    public static Config getConfig() {
        return config;
    }

    public static GameInfo getGameInfo() {
        return gameInfo;
    }

    public static String getDecryptKey() {
        return decryptKey;
    }

    public static boolean isBoxDisabled() {
        return boxDisabled;
    }

    public static boolean isRestricted() {
        return restricted;
    }

    public static boolean isAppLoginDisabled() {
        return appLoginDisabled;
    }

    public static boolean isQuickLoginEnabled() {
        return quickLoginEnabled;
    }

    public static boolean isPopupEnabled() {
        return popupEnabled;
    }

    public static boolean isSimpleMode() {
        return simpleMode;
    }

    public static boolean isDirectLogin() {
        return directLogin;
    }

    public static boolean isActivitiesEnabled() {
        // Needs the server flag on and no saved agreement. After agreeActivities this stays false
        // across runs, since the agreement is saved.
        return activitiesEnabled && !getBoolean("agree_activities", false);
    }

    public static boolean isNoticesEnabled() {
        // Same rule as activities, using the agree_notices key.
        return noticesEnabled && !getBoolean("agree_notices", false);
    }

    public static void agreeActivities() {
        putBoolean("agree_activities", true);
    }

    public static void agreeNotices() {
        putBoolean("agree_notices", true);
    }

    public static void setActive(boolean value) {
        active = value;
    }

    public static void setState(int state) {
        putInt("state", state);
    }

    // ---- login session ----

    /**
     * Takes the login reply: a = user id, b = token.
     */
    public static void update(ApiResponse data) {
        AuthState state = getInstance();
        // userId and token go into memory; only the token is also saved, under the session key.
        state.userId = data.getString("a");
        state.token = data.getString("b");
        state.session = state.token;
        putString("session", state.token);
    }

    /**
     * Forgets the session of the last login.
     */
    public static void reset() {
        // Saved values such as session, user_id and password stay, so getSession and getUserId
        // still return the last saved ones. loggedIn is not changed here.
        AuthState state = getInstance();
        state.userId = null;
        state.token = null;
        state.session = null;
    }

    public static void setLoggedIn(boolean loggedIn) {
        getInstance().loggedIn = loggedIn;
    }

    public static void setToken(String token) {
        // Keeps the token, the session field and the saved session equal, as update does.
        getInstance().token = token;
        getInstance().session = token;
        putString("session", token);
    }

    public static String getSession() {
        // Reads the saved copy, not the field, so the value outlives restarts and reset. It is
        // empty when nothing is saved or before init.
        return getString("session", "");
    }

    public static void setRefreshToken(String refreshToken) {
        putString("refresh_token", refreshToken);
    }

    public static String getRefreshToken() {
        return getString("refresh_token", "");
    }

    public static void setUserId(String userId) {
        // The id is set in memory and saved; getUserId reads only the saved copy.
        getInstance().userId = userId;
        putString("user_id", userId);
    }

    public static String getUserId() {
        return getString("user_id", "");
    }

    /** Username, saved username, last account and account are one saved value. */
    public static void setUserName(String userName) {
        putString("user_name", userName);
    }

    public static void setUsername(String userName) {
        // These all write the one user_name key, so whichever ran last decides what getUserName
        // returns.
        setUserName(userName);
    }

    public static void setSavedUsername(String userName) {
        setUserName(userName);
    }

    public static void setLastAccount(String userName) {
        setUserName(userName);
    }

    public static void setAccount(String account) {
        setUserName(account);
    }

    public static String getUserName() {
        return getString("user_name", "");
    }

    public static String getSavedUsername() {
        return getUserName();
    }

    public static void setPassword(String password) {
        putString("password", password);
    }

    public static String getPassword() {
        return getString("password", "");
    }

    public static void setRemembered(boolean remembered) {
        putBoolean("remembered", remembered);
    }

    public static void setAutoLogin(boolean autoLogin) {
        putBoolean("auto_login", autoLogin);
    }

    public static void setPhone(String phone) {
        putString("phone", phone);
    }

    public static String getPhone() {
        return getString("phone", "");
    }

    public static void setCountryCode(String code) {
        putString("country_code", code);
    }

    public static String getCountryCode() {
        // Returns 86 when no code has been saved; getAreaCode uses the same default under its own
        // key.
        return getString("country_code", "86");
    }

    public static void setAreaCode(String code) {
        putString("area_code", code);
    }

    public static String getAreaCode() {
        return getString("area_code", "86");
    }

    /** 0 password, 1 token, 2 account; others mean no automatic login. */
    public static void setLoginType(int type) {
        putInt("login_type", type);
    }

    public static int getLoginType() {
        // Returns -1 when nothing was ever saved, which by the rule above means no automatic
        // login.
        return getInt("login_type", -1);
    }

    public static void setLoginMode(int mode) {
        putInt("login_mode", mode);
    }

    public static String getEmail() {
        return getString("email", "");
    }

    public static String getOtpId() {
        return getString("otp_id", "");
    }

    public static String getOtpType() {
        return getString("otp_type", "");
    }

    public static String getOtpExt() {
        return getString("otp_ext", "");
    }

    public static void setShowRegisterOnOpen(boolean show) {
        putBoolean("register_on_open", show);
    }

    public static boolean isShowRegisterOnOpen() {
        // Returns false until setShowRegisterOnOpen(true) is saved.
        return getBoolean("register_on_open", false);
    }

    // ---- settings ----

    public static boolean isPrivacyAgreed() {
        return getBoolean("privacy_agreed", false);
    }

    public static void setPrivacyAgreed(boolean agreed) {
        putBoolean("privacy_agreed", agreed);
    }

    public static boolean shouldShowPrivacy() {
        // True until setPrivacyAgreed(true) is saved; before init the read defaults to false, so
        // this is true then.
        return !isPrivacyAgreed();
    }

    /** The account notice shows once per run of the game. */
    public static boolean shouldShowNotice() {
        return !noticeShown;
    }

    public static void markNoticeShown() {
        // Only a process restart clears this again.
        noticeShown = true;
    }

    public static int getReadNoticeId() {
        return getInt("read_notice_id", 0);
    }

    public static void onTipShown(int id) {
        // Writes the same key getReadNoticeId reads, so the last tip id shown becomes the read
        // notice id.
        putInt("read_notice_id", id);
    }

    public static boolean shouldPromptBindEmail() {
        // Stays true until markBindEmailPrompted saves the flag; after that it is false across
        // runs.
        return !getBoolean("bind_email_prompted", false);
    }

    public static void markBindEmailPrompted() {
        putBoolean("bind_email_prompted", true);
    }

    public static int[] getMenuPosition(boolean landscape) {
        // Keys differ by orientation: landscape reads menu_land_x and menu_land_y. -1 in either
        // means no saved position.
        String p = landscape ? "menu_land_" : "menu_port_";
        return new int[]{getInt(p + "x", -1), getInt(p + "y", -1)};
    }

    public static void saveMenuPosition(int x, int y, boolean landscape) {
        // Both coordinates are written under the orientation's prefix; the other orientation's
        // values are untouched.
        String p = landscape ? "menu_land_" : "menu_port_";
        putInt(p + "x", x);
        putInt(p + "y", y);
    }

    public static int[] getToolPosition(boolean landscape) {
        // Same scheme as the menu, with tool_ prefixes.
        String p = landscape ? "tool_land_" : "tool_port_";
        return new int[]{getInt(p + "x", -1), getInt(p + "y", -1)};
    }

    public static void saveToolPosition(int x, int y, boolean landscape) {
        String p = landscape ? "tool_land_" : "tool_port_";
        putInt(p + "x", x);
        putInt(p + "y", y);
    }

    public static int getSpeedMode() {
        // Speed mode and speed type both default to 0 when unsaved.
        return getInt("speed_mode", 0);
    }

    public static void setSpeedMode(int mode) {
        putInt("speed_mode", mode);
    }

    public static int getSpeedType() {
        return getInt("speed_type", 0);
    }

    public static void setSpeedType(int type) {
        putInt("speed_type", type);
    }

    public static String getSpeedMultiple() {
        // The speed values are kept as strings, each defaulting to "1.0".
        return getString("speed_multiple", "1.0");
    }

    public static void setSpeedMultiple(String multiple) {
        putString("speed_multiple", multiple);
    }

    public static String getSpeedValue() {
        return getString("speed_value", "1.0");
    }

    public static void setSpeedValue(String value) {
        putString("speed_value", value);
    }

    public static String getSpeedUpValue() {
        return getString("speed_up_value", "1.0");
    }

    public static void setSpeedUpValue(String value) {
        putString("speed_up_value", value);
    }

    public static String getSlowDownValue() {
        return getString("slow_down_value", "1.0");
    }

    public static void setSlowDownValue(String value) {
        putString("slow_down_value", value);
    }

    public static boolean isFloatEnabled() {
        return getBoolean("float_enabled", false);
    }

    public static void setFloatEnabled(boolean enabled) {
        putBoolean("float_enabled", enabled);
    }

    public static boolean isTipEnabled() {
        // Defaults to true, unlike the float flag.
        return getBoolean("tip_enabled", true);
    }

    public static void setTipEnabled(boolean enabled) {
        putBoolean("tip_enabled", enabled);
    }

    public static void setPermissionPromptEnabled(boolean enabled) {
        putBoolean("permission_prompt", enabled);
    }

    public static void setDebug(boolean debug) {
        putBoolean("debug", debug);
    }

    public static int getAddCount() {
        return getInt("add_count", 0);
    }

    public static void setAddCount(int count) {
        putInt("add_count", count);
    }

    /**
     * A random id made once and kept.
     */
    public static String getUuid() {
        // Made once and reused. Before init nothing can be saved, so each call then returns a new
        // id.
        String uuid = getString("uuid", "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            putString("uuid", uuid);
        }
        return uuid;
    }

    public static String getMac() {
        try {
            // Any failure, such as a null context before init, gives an empty string, as do
            // missing connection info and a missing address.
            WifiManager wifi = (WifiManager) GameSDK.defaultSDK().getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    // ---- SharedPreferences ----

    private static SharedPreferences prefs() {
        // Null before GameSDK.init, which makes every getter below return its default and every
        // setter do nothing.
        Context context = GameSDK.defaultSDK().getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String getString(String key, String def) {
        SharedPreferences p = prefs();
        return p == null ? def : p.getString(key, def);
    }

    private static void putString(String key, String value) {
        SharedPreferences p = prefs();
        if (p != null) {
            // apply writes to disk asynchronously, but the in-memory preferences hold the value at
            // once, so a following get returns it.
            p.edit().putString(key, value).apply();
        }
    }

    private static int getInt(String key, int def) {
        SharedPreferences p = prefs();
        return p == null ? def : p.getInt(key, def);
    }

    private static void putInt(String key, int value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putInt(key, value).apply();
        }
    }

    private static boolean getBoolean(String key, boolean def) {
        SharedPreferences p = prefs();
        return p == null ? def : p.getBoolean(key, def);
    }

    private static void putBoolean(String key, boolean value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putBoolean(key, value).apply();
        }
    }
}
