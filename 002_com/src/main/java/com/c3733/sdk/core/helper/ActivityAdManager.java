/*
 * Chooses and displays the pop-up ads of one activity for the current user, using a single shared
 * instance. loadActivityAds fetches ads through AccountApi into a PopupConfigCallback. filterAds
 * picks at most one ad using per-user, per-ad records in CacheStore keyed by buildAdKey. showAd
 * updates those records and shows the ad in an AdWebDialog (showType 10) or a FloatAdView, while
 * recordShown stores the show time and remind days. The fields dialogAd and floatAdView hold the
 * view on screen, so a new ad replaces the old one and dismissAds closes both.
 */
package com.c3733.sdk.core.helper;

import android.content.Context;
import android.text.TextUtils;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.bean.AdCondition;
import com.c3733.sdk.core.bean.PopAdEntity;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.cache.CacheStore;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.net.AppConfig2;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.floatview.phonebind.FloatAdView;
import com.c3733.sdk.core.widget.dialog.AdWebDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class ActivityAdManager {
    /**
     * volatile so that, with the double-checked lock in getInstance, other threads see a fully
     * constructed instance.
     */
    private volatile static ActivityAdManager instance;
    /**
     * Ids already passed to loadActivityAds since the last token change, so each id triggers only
     * one fetch per login token.
     */
    private final List<Integer> shownAdIds = new ArrayList<>();
    private String lastUserToken;
    /**
     * Set by loadActivityAds. It is used for markActivityShown, the last-show-time key and the
     * user key in setUserData.
     */
    int activityId;
    public List<PopAdEntity> pendingAds;

    AdWebDialog dialogAd;
    /**
     * User flags and levels read by checkCondition. While it is null, every condition passes.
     */
    AppConfig2 userState;
    FloatAdView floatAdView;

    public static ActivityAdManager getInstance() {
        if (instance == null) {
            synchronized (ActivityAdManager.class) {
                if (instance == null) {
                    instance = new ActivityAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * source is the list being filtered and allAds is the fallback list for a second pass.
     * attempts set to 3 marks that fallback pass and stops further recursion. The result holds at
     * most one ad.
     */
    List<PopAdEntity> filterAds(List<PopAdEntity> allAds, List<PopAdEntity> source,
                                int attempts) {
        List<PopAdEntity> filtered = new ArrayList<>(); // 使用 PopAdEntity 作为元素类型

        for (PopAdEntity item : source) {
            String key = buildAdKey(item);
            long lastShownTime = CacheStore.getInstance().getTime(key);
            String lastShownDate = DateUtils.formatDate(lastShownTime, DateUtils.DAY_FORMAT);
            boolean canShow;
            long now = System.currentTimeMillis() / 1000;
            // Rules by popType: 0 and 2 always pass; 1 passes once per calendar day; 3 passes when
            // updateTime differs from the stored time. Types 5 and 6 pass while the stored count
            // is at most times, and type 6 resets the count each day. Every other type fails.
            switch (item.popType) {
                case 0:
                case 2:
                    canShow = true;
                    break;
                case 1:
                    // now is in seconds, matching the seconds that recordShown stores.
                    canShow = !DateUtils.formatDate(now, DateUtils.DAY_FORMAT).equals(lastShownDate);
                    break;
                case 3:
                    canShow = item.updateTime != lastShownTime;
                    break;
                case 5:
                    // showAd increments this count. For example, with times 2 a count of 2 passes
                    // and a count of 3 fails.
                    canShow = CacheStore.getInstance().getCount(key) <= item.times;
                    break;
                case 6:
                    if (!DateUtils.formatDate(now, DateUtils.DAY_FORMAT).equals(lastShownDate)) {
                        // Written on the first check of a new day, even if the ad is then filtered
                        // out by the interval or condition checks.
                        CacheStore.getInstance().setCount(key, 1);
                    }
                    canShow = CacheStore.getInstance().getCount(key) <= item.times;
                    break;
                default:
                    canShow = false;
                    break;
            }
            if (canShow) {
                String key2 = buildAdKey(item);
                long time = CacheStore.getInstance().getTime(key2);
                String date = DateUtils.formatDate(time, DateUtils.DAY_FORMAT);
                String today = DateUtils.formatDate(System.currentTimeMillis() / 1000, DateUtils.DAY_FORMAT);
                int interval = CacheStore.getInstance().getInterval(key2);
                // An ad is kept only when this is false, meaning at least interval days have
                // passed since it was last shown, and checkConditions holds. For example, with
                // interval 2, an ad shown 1 day ago gives 1 < 2 and is dropped, while one shown 3
                // days ago is kept.
                canShow = DateUtils.daysBetween(date, today) < interval;
                if (!canShow && checkConditions(item)) {
                    filtered.add(item);
                }
            }
        }

        if (ShadowHookConfig.isEmpty(filtered)) {
            // When nothing matched on the first pass, the whole allAds list is filtered once more
            // with attempts 3. A pass already at 3 returns the empty list.
            if (attempts != 3) {
                return filterAds(allAds, allAds, 3);
            }
        } else {
            // Only the first match is kept; a null first element leaves the list empty.
            PopAdEntity temp = filtered.get(0);
            filtered.clear();
            if (temp != null) {
                filtered.add(temp);
            }
        }
        return filtered;
    }

    public static void recordShown(PopAdEntity item, boolean canRemind) {
        if (item != null) {
            getInstance();
            String key = buildAdKey(item);
            long now = System.currentTimeMillis() / 1000;
            long timestamp = now;
            // Type 3 stores updateTime instead of now, which is what the type-3 check in filterAds
            // compares against.
            if (item.popType == 3) {
                timestamp = item.updateTime;
            }
            CacheStore.getInstance().setTime(key, timestamp);
            // When canRemind is false, 0 is stored as the remind days.
            CacheStore.getInstance().setRemindDays(key, canRemind ? item.remindDays : 0);
        }
    }

    static void showAd(ActivityAdManager manager, Context context, PopAdEntity item) {
        if (item != null) {
            try {
                if (manager.pendingAds != null && !manager.pendingAds.isEmpty()) {
                    // Removed before display so this ad is not offered again from the pending
                    // list.
                    manager.pendingAds.remove(item);
                }
                switch (item.popType) {
                    case 2:
                    case 5:
                    case 6: {
                        String key = buildAdKey(item);
                        // This count is what the type 5 and 6 checks in filterAds compare against
                        // times.
                        int count = CacheStore.getInstance().getCount(key) + 1;
                        CacheStore.getInstance().setCount(key, count);
                        break;
                    }
                    default:
                        break;
                }
                CacheStore.getInstance().markActivityShown(manager.activityId, item.popId);
                // When not logged in, any ad already on screen is closed before the new one is
                // created.
                if (!CoreApi.isLogin()) {
                    manager.dismissAds();
                }
                // The same dismiss listener is given to both kinds of view.
                DialogDismissListener listener = new DialogDismissListener(manager, context);
                switch (item.showType) {
                    case 10:
                        if (item != null && item.webInfo != null) {
                            String url = item.webInfo.url;
                            if (ShadowHookConfig.isNullOrEmpty(url)) {
                                ShadowHookConfig.showToast(LocaleStrings.urlEmpty);
                                break;
                            }
                            try {
                                // Closes the previous web dialog so only one is open.
                                if (manager.dialogAd != null) {
                                    manager.dialogAd.close();
                                }
                                // 宽度为屏幕宽度的三分之二
                                int width = DisplayUtils.getScreenWidth(GameSDK.defaultSDK().getActivityContext()) / 3 << 1;
                                manager.dialogAd = new AdWebDialog(context);
                                manager.dialogAd.setAdInfo(item);
                                manager.dialogAd.setWidth(width);
                                manager.dialogAd.setCornerRadius(12);
                                manager.dialogAd.showFloatMessage(url, "", listener);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    default:
                        if (item != null) {
                            try {
                                // Dismisses the previous float view before a new one replaces it.
                                if (manager.floatAdView != null) {
                                    manager.floatAdView.dismiss();
                                }
                                manager.floatAdView = new FloatAdView(context).bind(item).setOnDismissListener(listener);
                                manager.floatAdView.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * ANDs the install filter with every condition in the list. With no conditions, only the
     * install filter decides. An ad flagged isFilterInstalled fails whenever
     * PushConfig.isInstalled() is true.
     */
    private boolean checkConditions(PopAdEntity item) {
        List<Boolean> satisfied = new ArrayList<>();
        boolean result;
        result = !item.isFilterInstalled || !PushConfig.isInstalled();
        satisfied.add(result);
        if (item.conditions != null && !item.conditions.isEmpty()) {
            for (AdCondition condition : item.conditions) {
                result = checkCondition(condition);
                satisfied.add(result);
            }
        }

        result = true;
        for (boolean value : satisfied) {
            result = result && value;
        }
        return result;
    }

    private boolean checkCondition(AdCondition condition) {
        // Defaults to true. A null condition, the value "0", an empty value, a null userState, an
        // unknown type or a caught exception all leave it true.
        boolean ret = true;
        if (condition != null) {
            int type = condition.conditionType;
            String value = condition.conditionValue;
            int symbol = condition.symbol;
            if (!value.equals("0")) {
                if (!TextUtils.isEmpty(value)) {
                    if (userState != null) {
                        try {
                            switch (type) {
                                case 1:
                                    // For types 1 to 4 and 11, value "1" requires the flag to be
                                    // set and "2" requires it clear; any other value fails.
                                    ret = userState.bindPhone && value.equals("1") || !userState.bindPhone && value.equals("2");
                                    break;
                                case 2:
                                    ret = userState.bindEmail && value.equals("1") || !userState.bindEmail && value.equals("2");
                                    break;
                                case 3:
                                    ret = userState.bindQq && value.equals("1") || !userState.bindQq && value.equals("2");
                                    break;
                                case 4:
                                    ret = userState.bindAlipay && value.equals("1") || !userState.bindAlipay && value.equals("2");
                                    break;
                                case 5:
                                    ret = value.equals(userState.channel);
                                    break;
                                case 6:
                                    // Matches when userLevel equals any element. Elements are not
                                    // trimmed, so "3,5" matches level "5" but "3, 5" does not.
                                    if (value.contains(",")) {
                                        try {
                                            String[] array = value.split(",");
                                            if (array.length > 0) {
                                                List<String> list = Arrays.asList(array);
                                                ret = list.contains(userState.userLevel);
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    } else {
                                        ret = value.equals(userState.userLevel);
                                    }
                                    break;
                                case 7: {
                                    double amount = Double.parseDouble(value);
                                    // Symbol 3 means greater than, 4 less than and 1 equal. Other
                                    // symbols fall through with ret still true.
                                    switch (symbol) {
                                        case 3:
                                            return userState.balance > amount;
                                        case 4:
                                            return userState.balance < amount;
                                        case 1:
                                            return userState.balance == amount;
                                    }
                                    // 其他比较符号不限制余额条件
                                    break;
                                }
                                case 8: {
                                    int level = Integer.parseInt(value);
                                    switch (symbol) {
                                        case 3:
                                            return userState.level > level;
                                        case 4:
                                            return userState.level < level;
                                        case 1:
                                            return userState.level == level;
                                    }
                                    break;
                                }
                                case 9:
                                    // Value 1 passes only when logged in. Since "0" is filtered
                                    // out above, any other number fails, and a non-number is
                                    // caught with ret left true.
                                    ret = (CoreApi.isLogin() ? 1 : 0) == Integer.parseInt(value);
                                    break;
                                case 10: {
                                    try {
                                        int vipLevel = Integer.parseInt(value);
                                        switch (symbol) {
                                            case 3:
                                                return userState.vipLevel > vipLevel;
                                            case 4:
                                                return userState.vipLevel < vipLevel;
                                            case 1:
                                                return userState.vipLevel == vipLevel;
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        // A non-numeric VIP level returns true.
                                        return ret;
                                    }
                                    break;
                                }
                                case 11:
                                    ret = userState.isNewUser && value.equals("1") || !userState.isNewUser && value.equals("2");
                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();

                        }
                    }
                }
            }
        }
        return ret;
    }

    static String buildAdKey(PopAdEntity item) {
        UserInfo user = CoreApi.getUserInfo();
        // Builds a key of the form "_<userId>_<popId>", so counters and times are kept per user
        // and per ad. For example, user 42 and pop 7 give "_42_7", and with no user the key is
        // "_null_7".
        return String.format("_%s_%s", user == null ? "null" : user.userId, item.popId);
    }

    static boolean isShownToday(ActivityAdManager manager) {
        // True when the stored last-show time for this activity falls on today's date.
        String lastDate = DateUtils.formatDate(CacheStore.getInstance().getTime("_last_show_time" + manager.activityId), DateUtils.DAY_FORMAT);
        return DateUtils.formatDate(System.currentTimeMillis() / 1000L, DateUtils.DAY_FORMAT).equals(lastDate);
    }

    /**
     * Remembers whose ads these are; false when the user changed, so the pop-up order restarts.
     */
    final boolean setUserData() {
        UserInfo user = CoreApi.getUserInfo();
        // Uses an empty id when no user is logged in. The id is stored on every call, so the next
        // call compares against this one.
        String key = user == null ? "" : user.userId;
        boolean same = key.equals(CacheStore.getString("_ad_user" + activityId));
        CacheStore.putString("_ad_user" + activityId, key);
        return same;
    }

    public final void loadActivityAds(Context context, int activityId, int id) {
        Logger.log("getActivityAds", activityId + "");
        this.activityId = activityId;
        UserInfo userInfo = CoreApi.getUserInfo();
        String currentToken = (userInfo != null) ? userInfo.token : null;
        // Objects.equals handles null tokens, so logging out also clears the ids.
        if (!Objects.equals(lastUserToken, currentToken)) {
            // Token 变化，重置状态
            shownAdIds.clear();
        }
        lastUserToken = currentToken;
        if (!shownAdIds.contains(id)) {
            shownAdIds.add(id);
            AccountApi.fetchActivityAds(activityId, new PopupConfigCallback(this, context));
        }
    }

    /**
     * Closes both ad views. Only dialogAd is set to null afterwards.
     */
    public final void dismissAds() {
        if (floatAdView != null) {
            floatAdView.dismiss();
        }
        if (dialogAd != null) {
            dialogAd.close();
            dialogAd = null;
        }
    }
}
