package com.c3733.sdk.core.manager;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.bean.SessionManager;
import com.c3733.sdk.core.cache.CacheStore;

/**
 * The game as run by a cloud-game host: whether it runs there, what the host reported, and the
 * signed-in user's standing the cloud pages check.
 */
public final class CloudGameManager {

    private static final CloudGameManager instance = new CloudGameManager();

    /** True while the game runs on the cloud host. */
    public boolean cloudRunning;
    private String cloudInfo = "";
    private String boxInfo = "";
    private String sourceId = "";

    private CloudGameManager() {
        cloudRunning = CacheStore.isInCloud();
    }

    public static CloudGameManager getInstance() {
        return instance;
    }

    public boolean isRunning() {
        return cloudRunning || CacheStore.isInCloud();
    }

    public boolean isEnabled() {
        return isRunning();
    }

    public String getCloudInfo() {
        return cloudInfo;
    }

    public String getBoxInfo() {
        return boxInfo;
    }

    public String getSourceId() {
        return sourceId;
    }

    public boolean isLogin() {
        return CoreApi.isLogin();
    }

    public boolean isSvip() {
        return SessionManager.getInstance().vipActive;
    }

    public boolean isSvipUser() {
        return isSvip();
    }
}
