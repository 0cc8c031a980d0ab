/*
 * Builds one comment or reply from a server JSON object. Server fields are read with opt getters,
 * so a missing key gives an empty string, 0 or false rather than an exception. The remaining
 * fields are client state that the list code changes later: the next reply page, the replies shown
 * and loaded, the measured line count and the full-text flag. User does the same for the poster
 * and for the replied-to user.
 */
package com.c3733.sdk.core.ui.comment.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏评论(及其回复)
 */
public class Comment {

    public String id;
    public String content;
    /** 发表时间，秒 */
    public long createTime;
    public String coverUrl;
    public List<String> images = new ArrayList<>();
    /** 1 已点赞 */
    public int likeStatus;
    public long likeCount;
    /** 回复总数 */
    public long replyCount;
    public User user;
    /** 被回复的用户，没有时为null */
    public User replyUser;

    /** 下一次加载回复的页码，从1开始 */
    public int page = 1;
    /** 显示中的回复 */
    public List<Comment> replies = new ArrayList<>();
    /** 已加载的回复 */
    public List<Comment> allReplies = new ArrayList<>();
    /** 内容的行数，布局后得到 */
    public int lineCount;
    /** 是否展开全文 */
    public boolean expanded;

    /**
     * json must not be null; unlike User, this constructor does not guard against a null object.
     */
    public Comment(JSONObject json) {
        id = json.optString("id");
        content = json.optString("content");
        createTime = json.optLong("create_time");
        coverUrl = json.optString("cover");
        // With no images array the list stays empty.
        JSONArray array = json.optJSONArray("images");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                images.add(array.optString(i));
            }
        }
        likeStatus = json.optInt("like_status");
        likeCount = json.optLong("like_count");
        replyCount = json.optLong("reply_count");
        // user is never null, because User turns a missing object into an empty one.
        user = new User(json.optJSONObject("user"));
        JSONObject reply = json.optJSONObject("reply_user");
        replyUser = reply == null ? null : new User(reply);
    }

    /**
     * 评论者
     */
    public static class User {
        public String nickname;
        public String avatar;
        public boolean svip;
        /** 官方等突出显示的用户 */
        public boolean highlighted;
        /** 经验等级标签及其背景色 */
        public String expLabel;
        public String expColor;
        /** 充值等级标签及其背景色 */
        public String payLabel;
        public String payColor;
        public int payLevel;

        User(JSONObject json) {
            if (json == null) {
                json = new JSONObject();
            }
            nickname = json.optString("nickname");
            avatar = json.optString("avatar");
            // These flags are true only for the value 1; any other number, or a missing key, gives
            // false.
            svip = json.optInt("svip") == 1;
            highlighted = json.optInt("highlighted") == 1;
            expLabel = json.optString("exp_label");
            expColor = json.optString("exp_color");
            payLabel = json.optString("pay_label");
            payColor = json.optString("pay_color");
            payLevel = json.optInt("pay_level");
        }
    }
}
