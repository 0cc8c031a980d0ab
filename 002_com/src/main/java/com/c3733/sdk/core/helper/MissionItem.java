/*
 * Mission record parsed from server JSON, plus static animation and glow helpers used alongside
 * it. Both constructors read the shared keys with optString and optInt, so missing keys become
 * empty strings or 0. The three-argument form also stores a group key and reads name, reward and
 * icon1, while the two-argument form reads coupon. The animation factories build 300 ms view
 * animations that play once and do not keep their end state. addGlow overlays a pulsing rounded
 * border on a view through GlowRunnable.
 */
package com.c3733.sdk.core.helper;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;

import org.json.JSONObject;

/**
 * 任务数据模型类
 */

public class MissionItem {

    public String groupKey; // 分组Key
    public String title;
    private String text;
    public String gold;
    public String exp;
    private String extraExp;
    private int count;
    public String needValue;
    public int ruleId;
    public int isFinish; // 任务完成状态
    private String icon;
    public String coupon;
    public String sdkIcon;
    public int missionLevel;
    private String icon1;
    public String name;
    public String tag; // 任务标签
    public String reward;
    public String jumpGameId;

    private boolean shown = false;

    /**
     * 构造函数，用于初始化任务项的相关属性。
     *
     * @param json 一个JSONObject对象，包含任务项的详细信息。
     * @param tag  任务的标签。
     */
    public MissionItem(JSONObject json, String tag) {
        // A null json leaves every field at its default, including tag.
        if (json != null) { // 检查传入的JSONObject是否为null
            this.title = json.optString("title");
            this.text = json.optString("text");
            this.gold = json.optString("gold");
            this.exp = json.optString("exp");
            this.extraExp = json.optString("extra_exp");
            this.count = json.optInt("count");
            this.needValue = json.optString("need_value");
            this.ruleId = json.optInt("rule_id");
            this.isFinish = json.optInt("is_finish");
            this.icon = json.optString("icon");
            // coupon is read only by this constructor; name, reward and icon1 are read only by the
            // other one.
            this.coupon = json.optString("coupon");
            this.sdkIcon = json.optString("sdk_icon");
            this.missionLevel = json.optInt("mission_level");
            this.jumpGameId = json.optString("jump_game_id");
            this.tag = tag;

        }
    }

    /**
     * 构造函数，用于初始化MissionItem对象。MissionItem是一个任务项对象，包含任务的各种属性。
     *
     * @param json     包含任务属性的JSON对象。
     * @param groupKey 任务组的键值，用于对任务进行分组。
     * @param tag      任务的标签，用于对任务进行分类。
     */
    public MissionItem(JSONObject json, String groupKey, String tag) {
        if (json != null) {  // 检查传入的json对象是否为null
            // groupKey is set only here, so items from the two-argument constructor keep a null
            // groupKey.
            this.groupKey = groupKey; // 设置任务组的键值
            // 从json对象中获取各种任务属性，并进行赋值
            this.title = json.optString("title");
            this.text = json.optString("text");
            this.gold = json.optString("gold");
            this.exp = json.optString("exp");
            this.extraExp = json.optString("extra_exp");
            this.count = json.optInt("count");
            this.needValue = json.optString("need_value");
            this.ruleId = json.optInt("rule_id");
            this.isFinish = json.optInt("is_finish");
            this.icon = json.optString("icon");
            this.icon1 = json.optString("icon1");
            this.name = json.optString("name");
            this.reward = json.optString("reward");
            this.sdkIcon = json.optString("sdk_icon");
            this.missionLevel = json.optInt("mission_level");
            this.jumpGameId = json.optString("jump_game_id");
            this.tag = tag;
        }
    }

    /**
     * 将任务项标记为已展示（参数不影响结果）。
     */
    public void setShown(boolean shown) {
        this.shown = true;
    }

    // 数字处理方法
    public double getGroupNumber() {
        return ShadowHookConfig.parseDoubleOrZero(groupKey);
    }

    public double getNeedValueNumber() {
        return ShadowHookConfig.parseDoubleOrZero(needValue);
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * 项显示时淡入
     * default:300ms
     */
    /**
     * Width of a page inside a float panel of the given width: the whole width.
     */
    public static int panelWidth(int width) {
        return width;
    }

    /**
     * Height of a page inside a float panel: the whole height.
     */
    public static int panelHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Width of a page inside a list page of the given height: the whole width.
     */
    public static int calcWidth(int height) {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Height of a page inside a list page of the given height: that height.
     */
    public static int calcHeight(int height) {
        return height;
    }

    /**
     * Alpha from 0 to 1 over 300 ms, played once.
     */
    public static Animation fadeIn() {
        return alphaAnimation(0, 1, 300, false, 0, Animation.RESTART);
    }

    /**
     * 项消失时淡出
     * default:300ms
     */
    public static Animation fadeOut() {
        return alphaAnimation(1, 0, 300, false, 0, Animation.RESTART);
    }

    /**
     * Scales around the view's centre, using pivots at 0.5 relative to the view itself. Runs for
     * 300 ms, once, and does not keep the final scale.
     */
    public static Animation scaleAnimation(float fromXScale, float toXScale, float fromYScale, float toYScale, long duration, boolean isAfter, int repeatCount, int repeatMode) {
        ScaleAnimation scaleAnim = new ScaleAnimation(
                fromXScale, toXScale, // 缩放前后的X轴比例
                fromYScale, toYScale, // 缩放前后的Y轴比例
                Animation.RELATIVE_TO_SELF, 0.5f, // 以中心点为原点的X坐标
                Animation.RELATIVE_TO_SELF, 0.5f  // 以中心点为原点的Y坐标
        );
        scaleAnim.setDuration(300);
        scaleAnim.setRepeatCount(0);
        scaleAnim.setRepeatMode(Animation.RESTART);
        scaleAnim.setFillAfter(false);
        return scaleAnim;
    }

    /**
     * The four values are pixel deltas from the view's resting position. For example,
     * slideFromRight(200) starts 200 px to the right and ends at 0.
     */
    private static Animation translateAnimation(int fromXType, int toXType, int fromYType, int toYType, long duration, boolean isAfter, int repeatCount, int repeatMode) {
        TranslateAnimation translateAnim = new TranslateAnimation(
                fromXType, toXType, // X轴起止偏移
                fromYType, toYType // Y轴起止偏移
        );
        translateAnim.setDuration(300);
        translateAnim.setRepeatCount(0);
        translateAnim.setRepeatMode(Animation.RESTART);
        translateAnim.setFillAfter(false);
        return translateAnim;
    }

    /**
     * Alpha values come in as ints and become 0 or 1 as floats; 0 is fully transparent and 1 is
     * opaque.
     */
    private static Animation alphaAnimation(int fromAlpha, int toAlpha, long duration, boolean isAfter, int repeatCount, int repeatMode) {
        AlphaAnimation alphaAnim = new AlphaAnimation(fromAlpha, toAlpha);
        alphaAnim.setDuration(300);
        alphaAnim.setRepeatCount(0);
        alphaAnim.setRepeatMode(Animation.RESTART);
        alphaAnim.setFillAfter(false);
        return alphaAnim;
    }

    /**
     * 从右侧滑入
     */
    public static Animation slideFromRight(int width) {
        return translateAnimation(width, 0, 0, 0, 300, false, 0, Animation.RESTART);
    }

    /**
     * 项目消失时向左飞出
     * default:300ms
     */
    public static Animation slideLeft(int width) {
        return translateAnimation(0, -width, 0, 0, 300, false, 0, Animation.RESTART);
    }

    /**
     * 项目消失时向右飞出
     * default:300ms
     */
    public static Animation slideRight(int width) {
        return translateAnimation(0, width, 0, 0, 300, false, 0, Animation.RESTART);
    }

    /**
     * 从下方移动
     */
    public static Animation slideFromBelow(int width) {
        // The argument is used as the vertical start offset. For example, 150 starts 150 px below
        // and moves up to the resting position.
        return translateAnimation(0, 0, width, 0, 300, false, 0, Animation.RESTART);
    }

    /**
     * 从左侧移动
     */
    public static Animation slideFromLeft(int width) {
        return translateAnimation(-width, 0, 0, 0, 300, false, 0, Animation.RESTART);
    }

    /**
     * 向下移动
     */
    public static Animation slideDown(int width) {
        // Moves from the resting position to width pixels below it.
        return translateAnimation(0, 0, 0, width, 300, false, 0, Animation.RESTART);
    }

    /**
     * 缩小并消失
     */
    public static Animation zoomOut() {
        // AnimationSet(true) shares one interpolator across its children. The shrink to 80% and
        // the fade-out both start at once and run 300 ms, so they play together.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(scaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, 300, false, 0, Animation.RESTART));
        set.addAnimation(fadeOut());
        return set;
    }

    /**
     * 放大显示
     */
    public static Animation zoomIn() {
        // Starts at 120% size and fully transparent, and settles at normal size and fully opaque.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(scaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, 300, false, 0, Animation.RESTART));
        set.addAnimation(fadeIn());
        return set;
    }

    /**
     * 抖动动画
     *
     * @param view 要添加抖动效果的目标View
     */
    public static void shake(View view) {
        // 5dp位移
        int offset = DimenUtils.dp2px(5.0f);

        // 创建平滑抖动动画
        TranslateAnimation shakeAnim = new TranslateAnimation(-offset, offset, 0, 0);
        // Moves between -5 dp and +5 dp. A 10 ms duration with repeat count 7 gives 8 passes in
        // alternating directions, about 80 ms in total.
        shakeAnim.setRepeatCount(7);
        shakeAnim.setInterpolator(new LinearInterpolator());
        shakeAnim.setRepeatMode(Animation.REVERSE);
        shakeAnim.setDuration(10);

        view.startAnimation(shakeAnim);
    }

    /**
     * 为View添加柔和发光边框效果（淡入淡出）
     *
     * @param targetView 要添加效果的目标View
     * @param glowColor  未使用，发光颜色固定
     */
    public static void addGlow(View targetView, int glowColor) {
        // 获取屏幕密度信息
        float density = targetView.getResources().getDisplayMetrics().density;
        // 发光效果参数
        int borderWidth = (int) (4 * density); // 4dp边框宽度
        // Example: at density 2.0 the border is 8 px and the corners 16 px. The border width is
        // also passed to GlowRunnable as padding, so the stroke fills exactly the band around the
        // target.
        float cornerRadius = 8 * density;      // 8dp圆角

        // 添加发光边框（淡入淡出动画）
        addGlowBorder(targetView, 0x2E1CCE94, borderWidth, cornerRadius);
    }

    /**
     * 添加发光边框效果（淡入淡出版本）
     */
    private static void addGlowBorder(View targetView, int color, int borderWidth, float cornerRadius) {
        // 获取父容器
        ViewGroup parent = (ViewGroup) targetView.getParent();
        // The parent is used only to check that the target is attached; the glow itself goes onto
        // the root view in GlowRunnable.
        if (parent == null) {
            return;
        }

        // 创建发光视图（初始透明）
        View glowView = new View(targetView.getContext());

        // 创建发光边框背景
        GradientDrawable glowBg = new GradientDrawable();
        glowBg.setShape(GradientDrawable.RECTANGLE);
        glowBg.setCornerRadius(cornerRadius);
        glowBg.setColor(Color.TRANSPARENT); // 内部透明
        glowBg.setStroke(borderWidth, color);
        // Starts at alpha 0 so nothing shows before the animator begins its pulse from 0 to 255
        // and back to 0.
        glowBg.setAlpha((int) (0 * 255)); // 初始透明

        // 为视图设置背景
        if (Build.VERSION.SDK_INT >= 16) { // 考虑兼容性
            // Below API 16 no background is set, so the glow view has nothing to draw.
            glowView.setBackground(glowBg);
        }
        // Kept invisible until GlowRunnable positions it. The runnable is posted to the target so
        // it runs after layout, when getLocationInWindow and the target's size hold real values.
        glowView.setVisibility(View.INVISIBLE);

        // 获取目标View的边界
        targetView.post(new GlowRunnable(targetView, borderWidth, glowView, glowBg));
    }
}
