/*
 * Wraps each server action in a static call that posts one JSON body and reports through an
 * ApiCallback. Most calls go through post(), which builds the body with params(), sends it with
 * send() to url(action), and turns any build error into a failure with code -1. Init, SMS login
 * and payment build their bodies with AdUser instead, and video upload posts multipart form
 * fields; handleInit stores the init response in several holders before telling the caller. Many
 * public methods are aliases that forward to another one with the same action.
 */
package com.c3733.sdk.core.net;

import android.content.Context;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.bean.DataManager;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.config.SpeedConfig;
import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.params.PayParams;
import com.c3733.sdk.utils.SDKUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 服务器接口. 每个调用把 AdUser.createBaseParams(action) 的参数加上自己的字段,
 * 以 JSON 发送到 &lt;base&gt;/&lt;action&gt;.php, 结果在主线程回调.
 */
public final class AccountApi {

    /**
     * 初始化失败后的重试次数
     */
    public static int retryCount;
    /**
     * 打开登录页时直接显示注册页
     */
    public static boolean showRegisterOnOpen;

    /**
     * Only static members are used; no instance is made.
     */
    private AccountApi() {
    }

    // ---------------------------------------------------------------- 发送

    /**
     * Base params of the action, the current user's id and token, then the given key/value pairs.
     */
    static JSONObject params(String action, Object... fields) throws Exception {
        // Base params go in first, and JSONObject.put overwrites, so the user's v and z or a
        // caller pair with the same key replaces any base value of that name.
        JSONObject json = AdUser.createBaseParams(action).toJson();
        UserInfo user = CoreApi.getUserInfo();
        // Without a signed-in user the body carries no v or z at all, not empty ones.
        if (user != null) {
            json.put("v", user.userId);
            json.put("z", user.token);
        }
        // fields is read as key, value pairs and an odd last element is skipped. For ("page", 2,
        // "x") the loop runs for i = 0 only, since at i = 2 the test 3 < 3 fails, so only page = 2
        // is sent.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            // A null value is sent as an empty string, since put with null would drop the key; a
            // key that is not a String throws ClassCastException, which post() reports as failure
            // -1.
            json.put((String) fields[i], fields[i + 1] == null ? "" : fields[i + 1]);
        }
        return json;
    }

    static String url(String action) {
        // No separator is added: action "login" becomes the api url followed by login.php, so the
        // base supplies any trailing slash.
        return AppConfig.getInstance().getApiUrl() + action + ".php";
    }

    static void send(String action, JSONObject json, ApiCallback callback) {
        CallbackHandler handler = new CallbackHandler(new DecryptCallback(null, null, callback));
        // start() sends at once, so send() returns before any result; the answer comes back only
        // through the wrapped callback.
        new ApiRequest(url(action), json.toString(), handler).start();
    }

    static void post(String action, ApiCallback callback, Object... fields) {
        try {
            send(action, params(action, fields), callback);
        } catch (Exception e) {
            Logger.error(e);
            // A failure to build the body reaches the same callback as a network failure, with
            // code -1; String.valueOf makes a null exception message the text "null".
            new CallbackHandler(callback).dispatchFailure(-1, String.valueOf(e.getMessage()));
        }
    }

    // ---------------------------------------------------------------- 初始化

    public static void requestInit(ApiCallback next) {
        try {
            // The first init answer goes through UpdateCheckCallback, which wraps next; reload()
            // below handles the answer itself instead.
            send("trackingInit", AdUser.trackingInit(), new UpdateCheckCallback(next));
        } catch (Exception e) {
            Logger.error(e);
            // The error is wrapped the same way as a sent request, so next hears it through
            // UpdateCheckCallback too.
            new CallbackHandler(new UpdateCheckCallback(next)).dispatchFailure(-1, String.valueOf(e.getMessage()));
        }
    }

    /**
     * 重新初始化 (调试), 不弹更新提示.
     */
    public static void reload(final ApiCallback next) {
        try {
            send("trackingInit", AdUser.trackingInit(), new ApiCallback() {
                @Override
                public void onSuccess(ApiResponse response) {
                    // Only a success answer reaches handleInit; a server error goes to next with
                    // the server's code and message, and a null next hears nothing.
                    if (response.isSuccess()) {
                        handleInit(response, next);
                    } else if (next != null) {
                        next.onFailure(response.getCode(), response.getMessage());
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (next != null) {
                        next.onFailure(code, msg);
                    }
                }
            });
        } catch (Exception e) {
            Logger.error(e);
            new CallbackHandler(next).dispatchFailure(-1, String.valueOf(e.getMessage()));
        }
    }

    /**
     * 保存初始化配置, 然后通知 next (没有时通知宿主初始化成功).
     */
    public static void handleInit(ApiResponse response, ApiCallback next) {
        // A successful init clears the retry count, so the next failure starts counting from zero.
        retryCount = 0;
        // AuthState must take the response first: showRegisterOnOpen below is read from it, and
        // decryptData later uses its key.
        AuthState.initConfig(response);
        // the speed backend loads once, with the server's speed config
        SpeedConfig.getInstance().isEnabled();
        AccountHelper.setConfig(response.getData());
        // AccountHelper gets the data even when it is null; DataManager loads only when data is
        // present.
        if (response.getData() != null) {
            DataManager.getInstance().load(response.getData());
        }
        showRegisterOnOpen = AuthState.isShowRegisterOnOpen();
        // Given a next, the caller decides what follows and the host's init success is not
        // signalled here.
        if (next != null) {
            next.onSuccess(response);
        } else {
            SDKUtil.initSuccess();
        }
    }

    /**
     * code 2 的 data: 用 AuthState 的公钥解出明文.
     */
    public static String decryptData(String data) throws Exception {
        // The decrypted bytes are read as UTF-8; any exception from the decrypt or the decode
        // passes to the caller.
        return new String(ShadowHookConfig.rsaDecryptBytes(data, AuthState.getDecryptKey()), "UTF-8");
    }

    public static void reportDownloadDone(ApiCallback callback) {
        // Sends only the base params and the user's v and z.
        post("downloadDone", callback);
    }

    public static void requestClassId(Object userId, ApiCallback callback) {
        post("classId", callback, "user_id", userId);
    }

    public static void updateFloatGuideState(int state, ApiCallback callback) {
        // state goes as a JSON number, since params() puts the boxed int as is.
        post("floatGuide", callback, "state", state);
    }

    public static void fetchActivityAds(int activityId, ApiCallback callback) {
        post("activityAds", callback, "activity_id", activityId);
    }

    public static void requestBanner(int type, ApiCallback callback) {
        // fetchBanner, loadHeaderData and fetchCoupons below all forward here, so all four send
        // action banner with the same type.
        post("banner", callback, "type", type);
    }

    public static void fetchBanner(int type, ApiCallback callback) {
        requestBanner(type, callback);
    }

    public static void loadHeaderData(int type, ApiCallback callback) {
        requestBanner(type, callback);
    }

    public static void fetchCoupons(int type, ApiCallback callback) {
        requestBanner(type, callback);
    }

    // ---------------------------------------------------------------- 登录 / 账号

    public static void checkLogin(ApiCallback callback) {
        post("checkLogin", callback);
    }

    public static void login(String username, String password, ApiCallback callback) {
        // Password login sends both fields under action login; the one-argument overload below
        // uses accountLogin and no password.
        post("login", callback, "username", username, "password", password);
    }

    /**
     * 用已保存的账号登录 (本设备登录过的账号)
     */
    public static void login(String username, ApiCallback callback) {
        post("accountLogin", callback, "username", username);
    }

    public static void loginWithAccount(String account, ApiCallback callback) {
        login(account, callback);
    }

    public static void loginWithToken(String username, Object userId, String extra, String token, String refreshToken, ApiCallback callback) {
        // Any null among these arrives as an empty string, per params().
        post("tokenLogin", callback, "username", username, "user_id", userId, "extra", extra,
                "token", token, "refresh_token", refreshToken);
    }

    public static void loginBySms(String phone, String code, String countryCode, String s1, String s2, ApiCallback callback) {
        try {
            // The body comes from AdUser.loginRequest, not params(), so v and z are not added
            // here; phone is then put on top, and the action is login, the same as password login.
            JSONObject json = AdUser.loginRequest(phone, code, countryCode, s1, s2);
            json.put("phone", phone);
            send("login", json, callback);
        } catch (Exception e) {
            Logger.error(e);
            new CallbackHandler(callback).dispatchFailure(-1, String.valueOf(e.getMessage()));
        }
    }

    public static void loginWithCode(String phone, String code, String countryCode, ApiCallback callback) {
        post("codeLogin", callback, "phone", phone, "code", code, "country_code", countryCode);
    }

    /**
     * 登录后: 刷新会话 (可能弹出提示) 和公告.
     */
    public static void onLogin(Context context, ApiCallback callback) {
        // The user-info and notice requests go out together with no order between their answers;
        // the notice answer goes only to ServerNoticeCallback, so callback hears only the user
        // info.
        fetchAccount(context, callback);
        post("notice", new ServerNoticeCallback(context));
    }

    public static void fetchAccount(Context context, ApiCallback callback) {
        // Same action as fetchUserInfo, but the answer passes through NoticeCallback with the
        // context before reaching callback.
        post("userInfo", new NoticeCallback(context, callback));
    }

    public static void fetchUserInfo(ApiCallback callback) {
        post("userInfo", callback);
    }

    public static void logout(ApiCallback callback) {
        post("logout", callback);
    }

    public static void register(String username, String password, ApiCallback callback) {
        post("register", callback, "username", username, "password", password);
    }

    public static void register(String appId, String code, String phone, String password, ApiCallback callback) {
        // Picked over the two-string register by its four strings; it sends action phoneRegister.
        post("phoneRegister", callback, "app_id", appId, "code", code, "phone", phone, "password", password);
    }

    public static void requestUserName(ApiCallback callback) {
        post("userName", callback);
    }

    public static void getSubAccountList(ApiCallback callback) {
        post("subAccounts", callback);
    }

    public static void getAccountList(ApiCallback callback) {
        // Alias: same action subAccounts as getSubAccountList.
        getSubAccountList(callback);
    }

    /**
     * id goes as a string here, while setAccountState takes an Object id.
     */
    public static void loginSubAccount(String id, ApiCallback callback) {
        post("subAccountLogin", callback, "id", id);
    }

    /**
     * state is sent as a JSON number; id goes as whatever object is passed.
     */
    public static void setAccountState(Object id, int state, ApiCallback callback) {
        post("subAccountState", callback, "id", id, "state", state);
    }

    public static void createAccount(String name, ApiCallback callback) {
        post("subAccountCreate", callback, "name", name);
    }

    public static void updateAccount(String id, String name, ApiCallback callback) {
        post("subAccountUpdate", callback, "id", id, "name", name);
    }

    /**
     * 小号列表 (悬浮菜单的小号页)
     */
    public static void requestCouponList(ApiCallback callback) {
        getSubAccountList(callback);
    }

    public static void checkAccount(String account, ApiCallback callback) {
        post("checkAccount", callback, "account", account);
    }

    public static void resetPassword(String phone, String code, String account, String email, String password,
                                     String confirm, String question, String old, ApiCallback callback) {
        // Note the key names: question is sent as answer and old as old_password.
        post("resetPassword", callback, "phone", phone, "code", code, "account", account, "email", email,
                "password", password, "confirm", confirm, "answer", question, "old_password", old);
    }

    public static void checkPhone(String phone, ApiCallback callback) {
        post("checkPhone", callback, "phone", phone);
    }

    public static void updateNickname(String nickname, ApiCallback callback) {
        post("nickname", callback, "nickname", nickname);
    }

    public static void queryRealName(ApiCallback callback) {
        post("realName", callback);
    }

    public static void submitRealName(String name, String idCard, ApiCallback callback) {
        post("realNameSubmit", callback, "real_name", name, "id_card", idCard);
    }

    public static void verifyPassword(String password, String pwToken, int fromLogin, int payMode, int verifyType, ApiCallback callback) {
        // The three int flags go as JSON numbers next to the password and pw_token strings.
        post("verifyPassword", callback, "password", password, "pw_token", pwToken, "from_login", fromLogin,
                "pay_mode", payMode, "verify_type", verifyType);
    }

    public static void verifyCode(String code, String pwToken, int fromLogin, int payMode, ApiCallback callback) {
        post("verifyCode", callback, "code", code, "pw_token", pwToken, "from_login", fromLogin, "pay_mode", payMode);
    }

    public static void bind(String info, Object selectedId, Object id, Object code, ApiCallback callback) {
        // selectedId, id and code are passed as objects, so whatever JSON type they hold is what
        // the server receives.
        post("bind", callback, "info", info, "selected_id", selectedId, "id", id, "code", code);
    }

    public static void submitPhoneForm(String phone, String account, String email, String code, String countryCode,
                                       String password, String gid, String gname, ApiCallback callback) {
        post("phoneForm", callback, "phone", phone, "account", account, "email", email, "code", code,
                "country_code", countryCode, "password", password, "gid", gid, "gname", gname);
    }

    // ---------------------------------------------------------------- 验证码 / 绑定

    public static void sendCode(String target, String countryCode, String type, ApiCallback callback) {
        // Defaults to a text code by passing voice false.
        sendCode(target, countryCode, type, false, callback);
    }

    public static void sendCode(String target, String countryCode, String type, boolean voice, ApiCallback callback) {
        // voice goes as a JSON boolean; sendSmsCode and both sendVerifyCode overloads below all
        // forward here.
        post("sendCode", callback, "target", target, "country_code", countryCode, "type", type, "voice", voice);
    }

    public static void sendSmsCode(String phone, String countryCode, String type, boolean voice, ApiCallback callback) {
        // Alias of the five-argument sendCode with the phone as target.
        sendCode(phone, countryCode, type, voice, callback);
    }

    public static void sendVerifyCode(String target, String countryCode, String type, ApiCallback callback) {
        sendCode(target, countryCode, type, false, callback);
    }

    public static void sendVerifyCode(String target, String countryCode, String type, boolean voice, ApiCallback callback) {
        sendCode(target, countryCode, type, voice, callback);
    }

    public static void sendEmailCode(String email, String appId, String type, ApiCallback callback) {
        // app_id goes with the email, unlike the phone sendCode.
        post("sendEmailCode", callback, "email", email, "app_id", appId, "type", type);
    }

    public static void bindPhone(String phone, String code, String countryCode, ApiCallback callback) {
        post("bindPhone", callback, "phone", phone, "code", code, "country_code", countryCode);
    }

    public static void unbindPhone(String phone, String code, String countryCode, ApiCallback callback) {
        // Same three keys as bindPhone, under action unbindPhone.
        post("unbindPhone", callback, "phone", phone, "code", code, "country_code", countryCode);
    }

    public static void changePhone(String code, String phone, ApiCallback callback) {
        // Takes code before phone, the reverse of bindPhone's order, though the keys sent have the
        // same names.
        post("changePhone", callback, "code", code, "phone", phone);
    }

    public static void bindEmail(String email, String password, String code, ApiCallback callback) {
        // The four bindEmail overloads share one action and differ only in the fields sent; Java
        // picks one by argument count, 3, 4, 6 or 8 strings before the callback.
        post("bindEmail", callback, "email", email, "password", password, "code", code);
    }

    public static void bindEmail(String email, String code, String type, String account, ApiCallback callback) {
        post("bindEmail", callback, "email", email, "code", code, "type", type, "account", account);
    }

    public static void bindEmail(String email, String code, String type, String scene, String channel,
                                 String password, ApiCallback callback) {
        post("bindEmail", callback, "email", email, "code", code, "type", type, "scene", scene,
                "channel", channel, "password", password);
    }

    public static void bindEmail(String phone, String account, String question, String code, String answer,
                                 String password, String pwToken, String extra, ApiCallback callback) {
        post("bindEmail", callback, "phone", phone, "account", account, "question", question, "code", code,
                "answer", answer, "password", password, "pw_token", pwToken, "extra", extra);
    }

    public static void verifyEmailCode(String email, String code, String type, String extra, ApiCallback callback) {
        post("verifyEmailCode", callback, "email", email, "code", code, "type", type, "extra", extra);
    }

    public static void verifyAndBind(String scene, String account, String password, String code, String target,
                                     String mobile, String email, String extra, ApiCallback callback) {
        // All eight fields always go, null ones as empty strings, so the server sees every key.
        post("verifyAndBind", callback, "scene", scene, "account", account, "password", password, "code", code,
                "target", target, "mobile", mobile, "email", email, "extra", extra);
    }

    public static void getEmailConfig(ApiCallback callback) {
        post("emailConfig", callback);
    }

    // ---------------------------------------------------------------- 悬浮菜单 / 工具

    public static void requestFloatConfig(ApiCallback callback) {
        post("floatConfig", callback);
    }

    public static void fetchMenuData(ApiCallback callback) {
        post("menu", callback);
    }

    public static void getToolList(ApiCallback callback) {
        post("tools", callback);
    }

    public static void reportToolClick(int kind, Object itemId, int runCount, Object planId, ApiCallback callback) {
        post("toolClick", callback, "kind", kind, "item_id", itemId, "run_count", runCount, "plan_id", planId);
    }

    public static void fetchRechargeItems(ApiCallback callback) {
        post("rechargeItems", callback);
    }

    // ---------------------------------------------------------------- 礼包 / 签到

    public static void fetchGifts(int mode, ApiCallback callback) {
        post("gifts", callback, "mode", mode);
    }

    /**
     * 我的礼包: the account's claimed gifts with their codes, page by page
     */
    public static void requestGiftList(int page, ApiCallback callback) {
        post("myGifts", callback, "page", page);
    }

    public static void querySignIn(int type, ApiCallback callback) {
        post("signInInfo", callback, "type", type);
    }

    public static void signIn(ApiCallback callback) {
        post("signIn", callback);
    }

    public static void claimReward(Object claimId, int type, ApiCallback callback) {
        // claimReward and exchange send different actions but the same id and type keys.
        post("claimReward", callback, "id", claimId, "type", type);
    }

    public static void exchange(Object prizeId, int type, ApiCallback callback) {
        post("exchange", callback, "id", prizeId, "type", type);
    }

    public static void getCardDetail(Object id, ApiCallback callback) {
        // cardDetail and receiveCard send the same id key under their two actions.
        post("cardDetail", callback, "id", id);
    }

    public static void receiveCard(Object id, ApiCallback callback) {
        post("receiveCard", callback, "id", id);
    }

    // ---------------------------------------------------------------- 代金券

    public static void requestCoupons(int usageType, int page, ApiCallback callback) {
        // usageType goes under key usage; fetchCouponPage below fixes it at 0 and uses action
        // coupons instead of myCoupons.
        post("myCoupons", callback, "usage", usageType, "page", page);
    }

    public static void fetchCouponPage(int page, ApiCallback callback) {
        post("coupons", callback, "usage", 0, "page", page);
    }

    public static void requestGameCoupons(int page, String gameId, ApiCallback callback) {
        // Same body as fetchCouponPage with game_id added.
        post("coupons", callback, "usage", 0, "page", page, "game_id", gameId);
    }

    public static void takeCoupon(String id, ApiCallback callback) {
        post("takeCoupon", callback, "id", id);
    }

    public static void exchangeCoupon(ApiCallback callback) {
        post("exchangeCoupon", callback);
    }

    public static void expandCoupon(String id, ApiCallback callback) {
        post("expandCoupon", callback, "id", id);
    }

    public static void redeemCoupon(String id, ApiCallback callback) {
        post("redeemCoupon", callback, "id", id);
    }

    // ---------------------------------------------------------------- 福利 / 记录

    public static void getWelfareCards(ApiCallback callback) {
        post("welfareCards", callback);
    }

    public static void getWelfareAd(ApiCallback callback) {
        post("welfareAd", callback);
    }

    /**
     * 任务列表: daily / achievement / newbie 三组 (TaskItemView 的类型 0 / 1 / 2).
     */
    public static void getTasks(ApiCallback callback) {
        post("tasks", callback);
    }

    public static void receiveTaskReward(int ruleId, ApiCallback callback) {
        post("taskReward", callback, "rule_id", ruleId);
    }

    public static void receiveLevelReward(String tag, int missionLevel, ApiCallback callback) {
        // missionLevel is sent under key level.
        post("levelReward", callback, "tag", tag, "level", missionLevel);
    }

    public static void loadItems(int mode, int pageSize, int page, ApiCallback callback) {
        // All three values go as JSON numbers.
        post("items", callback, "mode", mode, "page_size", pageSize, "page", page);
    }

    public static void loadRecords(int tabType, int mode, ApiCallback callback) {
        post("records", callback, "tab_type", tabType, "mode", mode);
    }

    public static void getFeedbacks(int page, ApiCallback callback) {
        post("feedbacks", callback, "page", page);
    }

    public static void getRecordList(String type, int page, ApiCallback callback) {
        // type goes as a string here, unlike the int type of other calls.
        post("payRecords", callback, "type", type, "page", page);
    }

    public static void requestReturn(Object id, ApiCallback callback) {
        post("payReturn", callback, "id", id);
    }

    /**
     * 查询订单是否已支付 (paid).
     */
    public static void queryPayResult(String orderId, ApiCallback callback) {
        post("payResult", callback, "order_id", orderId);
    }

    public static void submitItem(Object id, ApiCallback callback) {
        post("submitItem", callback, "id", id);
    }

    // ---------------------------------------------------------------- 评论

    public static void getComments(Object gameId, String userId, String classId, int page, int pageSize, ApiCallback callback) {
        // classId and userId go as strings, gameId as the object passed; page and page_size are
        // ints.
        post("comments", callback, "game_id", gameId, "user_id", userId, "class_id", classId, "page", page,
                "page_size", pageSize);
    }

    public static void loadReplies(Object commentId, Object appId, String sourceType, String classId, int page,
                                   int pageSize, ApiCallback callback) {
        // Same paging keys as getComments; commentId and appId go as passed objects.
        post("replies", callback, "comment_id", commentId, "app_id", appId, "source_type", sourceType,
                "class_id", classId, "page", page, "page_size", pageSize);
    }

    public static void postComment(Object appId, Object commentId, Object replyId, String content, boolean anonymous,
                                   boolean isReply, ApiCallback callback) {
        // anonymous and is_reply go as JSON booleans.
        post("postComment", callback, "app_id", appId, "comment_id", commentId, "reply_id", replyId,
                "content", content, "anonymous", anonymous, "is_reply", isReply);
    }

    public static void likeComment(Object id, String sourceType, ApiCallback callback) {
        post("likeComment", callback, "id", id, "source_type", sourceType);
    }

    // ---------------------------------------------------------------- 支付

    /**
     * 下单, 返回 order_id; 支付在收银台网页完成.
     */
    public static void requestPay(PayParams payParams, ApiCallback callback) {
        try {
            // The body comes from AdUser.payRequest, not params(), so no fields are added here;
            // errors building it are reported like post()'s, with code -1.
            send("pay", AdUser.payRequest(payParams), callback);
        } catch (Exception e) {
            Logger.error(e);
            new CallbackHandler(callback).dispatchFailure(-1, String.valueOf(e.getMessage()));
        }
    }

    // ---------------------------------------------------------------- 视频

    /**
     * multipart 上传, 字段 "video"; 回调在上传线程.
     */
    public static void uploadVideo(File file, UploadCallback callback) {
        // Keeps the fields in the order keys() returns them.
        Map<String, String> fields = new LinkedHashMap<>();
        try {
            JSONObject json = params("uploadVideo");
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns every value into text, so numbers and nested objects are sent as
                // their string form.
                fields.put(key, json.optString(key));
            }
        } catch (Exception e) {
            // A failure is only logged; the upload still starts, with the fields copied so far,
            // possibly none.
            Logger.error(e);
        }
        List<File> files = new ArrayList<>();
        // Exactly one file is sent, under the form name video.
        files.add(file);
        new UploadTask(url("uploadVideo"), fields, "video", files, true, callback).start();
    }

    public static void submitVideoUrl(String videoUrl, ApiCallback callback) {
        // videoUrl is posted as the plain field video_url; no file goes with it.
        post("videoUrl", callback, "video_url", videoUrl);
    }
}
