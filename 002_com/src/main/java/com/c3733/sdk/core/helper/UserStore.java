/*
 * Keeps a list of users as encoded JSON in the private "sdk" directory, most recently saved first,
 * with a copy in the private "user" directory. loadUsers reads and decodes the whole file on every
 * call, and the find methods and getCurrentUser scan that list. saveUser rewrites the file with
 * the given user at the head and then refreshes the copy. removeUser rewrites only the main file,
 * and restoreFromBackup copies the backup back when the main file is missing. applyUserData fills
 * a UserInfo from a login response.
 */
package com.c3733.sdk.core.helper;

import android.content.Context;
import android.text.TextUtils;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.net.AdUser;
import com.c3733.sdk.core.net.ApiResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 使用本地JSON文件存储用户信息，并在应用私有目录中保存一份备份。
 */
public final class UserStore {

    /**
     * Set to true by applyUserData when it receives response data; nothing here sets it back to
     * false.
     */
    public static boolean hasUserInfo;

    /** The list holds tokens and passwords, so it lives in the app's private storage. */
    private static String getStoragePath() {
        // getDir creates the directory if it does not exist, so writes to this path can go ahead
        // on first use.
        return GameSDK.defaultSDK().getContext().getDir("sdk", Context.MODE_PRIVATE).getAbsolutePath() + "/info.json";
    }

    private static String getBackupPath(Context context) {
        File dir = context.getDir("user", Context.MODE_PRIVATE);
        return dir.getAbsolutePath() + "/info.json";
    }

    /**
     * 查询指定的用户是否存在本地存储中。
     *
     * @param phone    手机号
     * @param username 用户名
     *
     * @return 如果指定的用户存在，则返回指定用户的信息；如果不存在，则返回Null
     */
    public static UserInfo findUser(String phone, String username) {
        List<UserInfo> users = loadUsers();
        if (users != null && !users.isEmpty()) {
            for (UserInfo user : users) {
                // Both phone and username must match. The first match in list order wins, which is
                // the most recently saved user.
                if (phone.equals(user.phone) && username.equals(user.username)) {
                    return user;
                }
            }
        }
        return null;
    }

    /**
     * 根据指定的手机号查找UserInfo对象
     *
     * @param id 手机号
     *
     * @return UserInfo为null表示在本地存储中没有找到
     */
    public static UserInfo findUser(String id) {
        List<UserInfo> users = loadUsers();
        if (users != null && !users.isEmpty()) {
            for (UserInfo user : users) {
                // Matches by phone only. When several users share a phone, the most recently saved
                // one is returned.
                if (id.equals(user.phone)) {
                    return user;
                }
            }
        }
        return null;
    }

    /**
     * 加载本地保存的所有用户的列表。
     *
     * @return 用户列表，没有保存的数据时为null
     */
    public static List<UserInfo> loadUsers() {
        List<UserInfo> users = null;
        // Returns null when the file is missing or empty, and an empty list when the text does not
        // parse. If parsing fails partway, for example at the third of three entries, the two
        // users read so far are returned.
        String text = FileUtils.readFile(getStoragePath());

        if (!ShadowHookConfig.isNullOrEmpty(text)) {
            // The decoded text must be a JSON array of user objects.
            String jsonText = ShadowHookConfig.decodeCustomText(text);
            Logger.log(jsonText);

            users = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(jsonText);

                for (int i = 0; i < array.length(); i++) {
                    users.add(new UserInfo(array.getJSONObject(i)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return users;
    }

    public static void restoreFromBackup(Context context) {
        File configFile = new File(getStoragePath());
        if (!configFile.exists()) {
            File backupFile = new File(getBackupPath(context));
            if (backupFile.exists()) {
                // The backup already holds encoded text, so it is copied byte for byte.
                String text = FileUtils.readFile(backupFile.getAbsolutePath());
                FileUtils.writeFile(text.getBytes(), configFile.getAbsolutePath());
            }
        }
    }

    /**
     * 保存{@link UserInfo}对象，并将其放在用户列表的首位，同时写入备份文件。
     *
     * @param user 用户信息对象
     */
    public static void saveUser(UserInfo user) {
        if (user != null) {
            List<UserInfo> users = loadUsers();
            JSONArray array = new JSONArray();

            String id = user.userId;
            // The new user goes first, and older entries with the same userId are dropped. For
            // example, saving A into [B, A] gives [A, B].
            array.put(user.toJson());

            if (users != null && !users.isEmpty()) {
                for (UserInfo u : users) {
                    if (!id.equals(u.userId)) {
                        array.put(u.toJson());
                    }
                }
            }
            String text = ShadowHookConfig.encodeCustomText(array.toString());
            FileUtils.writeFile(text.getBytes(), getStoragePath());

            GameSDK sdk = GameSDK.defaultSDK();
            Context context = sdk.getContext();
            // After every save the backup mirrors the encoded main file.
            if (new File(getStoragePath()).exists()) {
                FileUtils.writeFile(FileUtils.readFile(getStoragePath()).getBytes(), getBackupPath(context));
            }
        }
    }

    /**
     * 获取最后一次成功登录的用户信息
     *
     * @return 已登录的用户，没有已登录时为null
     */
    public static UserInfo getCurrentUser() {
        List<UserInfo> users = loadUsers();
        UserInfo user = null;
        if (users != null && users.size() > 0) {
            // The first entry is the user most recently passed to saveUser.
            user = users.get(0);
        }
        return user;
    }

    /**
     * 根据用户Id查找本地保存的用户信息。
     *
     * @param id 用户Id
     *
     * @return 找到的用户，没有找到时返回null
     */
    public static UserInfo findUserById(String id) {
        // A null or empty id returns null without reading the file.
        if (!ShadowHookConfig.isNullOrEmpty(id)) {
            List<UserInfo> users = loadUsers();
            if (users == null) {
                return null;
            }
            for (UserInfo user : users) {
                if (id.equals(user.userId)) {
                    return user;
                }
            }
        }
        return null;
    }

    public static void removeUser(UserInfo user) {
        if (user != null) {
            List<UserInfo> users = loadUsers();
            // When there is no stored list, the file is left untouched.
            if (users != null && !users.isEmpty()) {
                JSONArray array = new JSONArray();
                for (UserInfo u : users) {
                    if (!user.userId.equals(u.userId)) {
                        array.put(u.toJson());
                    }
                }
                String text = ShadowHookConfig.encodeCustomText(array.toString());
                FileUtils.writeFile(text.getBytes(), getStoragePath());
            }
        }
    }

    public static void applyUserData(Context context, UserInfo info, ApiResponse data, int type) {
        // Null data leaves info and hasUserInfo unchanged.
        if (data != null) {
            info.userId = data.getString("a");
            // mem_id falls back to the user id when it is empty.
            info.memId = TextUtils.isEmpty(data.getString("mem_id")) ? info.userId : data.getString("mem_id");
            info.token = data.getString("b");
            // Code 1 in "c" means verified, and the raw code is also kept as authStatus.
            info.verified = data.getInt("c") == 1;
            info.authStatus = data.getInt("c");
            info.nickname = data.getString("d");
            info.realName = data.getString("h");
            info.phoneBound = !TextUtils.isEmpty(data.getString("mobile"));
            info.birthday = data.getString("birthday");
            info.isSecurity = data.getInt("is_security");
            info.isPwd = data.getInt("is_pwd");
            // A type 1 (phone) login keeps the existing email, and type 1 also sets byPhone in
            // reportInfo.
            if (type != 1) {
                info.email = data.getString("email");
            }
            info.securityQuestion = data.getString("question_1");
            info.title = data.getString("title");
            // Auth state is cleared, then refilled from this response.
            AuthState.reset();
            AuthState.update(data);
            info.channel = AppUtils.getAppName(context);
            JSONObject adUserObj = data.getJsonObject("ad_user");
            info.adUser = new AdUser(adUserObj);
            info.reportInfo = new UserInfo.ReportInfo();
            info.reportInfo.enabled = info.adUser.open;
            info.reportInfo.isNew = info.adUser.isNew;
            info.reportInfo.byPhone = type == 1;
            info.avatarPendant = data.getString("avatar_pendant");
            JSONObject membObj = data.getJsonObject("mem_guide");
            info.memGuide = membObj;
            // floatGuide is created only when the response contains mem_guide; otherwise it keeps
            // its previous value.
            if (membObj != null) {
                info.floatGuide = new UserInfo.FloatGuide();
                info.floatGuide.state = membObj.optInt("state");
            }
            hasUserInfo = true;
        }
    }
}
