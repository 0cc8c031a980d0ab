package com.c3733.sdk.core.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.res.LocaleStrings;

/**
 * Base of the SDK's code-built views on a RelativeLayout; also the click listener of its children.
 * Sizes follow a 750 px wide design (getPixelWith750 and its short names) scaled to the screen's
 * short side. The constructor runs the construction hooks in order: arguments, theme, views,
 * listeners, data.
 *
 * @param <T> type of the constructor arguments handed to bindTarget / initArgs
 */
public abstract class BaseView2<T> extends RelativeLayout implements View.OnClickListener {

    /** Width longer than height when the view was built or last reconfigured. */
    protected boolean isLandscape;
    /** The same as isLandscape. */
    protected boolean landscape;
    /** The screen's short side is at least 600 dp. */
    protected boolean isTablet;
    /** Arguments given to the constructor, or an empty array. */
    protected T[] args;
    private long lastClickTime;

    public BaseView2(Context context) {
        this(context, (T[]) null);
    }

    @SafeVarargs
    public BaseView2(Context context, T... args) {
        super(context);
        this.args = args;
        updateOrientation();
        if (args != null) {
            if (args instanceof String[]) {
                setParams((String[]) args);
            }
            initArgs(args);
            bindTarget(args);
        }
        applyTheme(context);
        initTheme(context);
        initIconSize(context);
        init(context);
        initViews(context);
        initView(context);
        buildLayout(context);
        createContentView(context);
        onSetup(context);
        setupViews(context);
        onCreateViews(context);
        buildViews(context);
        createViews(context);
        initContainer(context);
        initExtraViews(context);
        refreshViews(context);
        initListeners();
        initListener();
        bindListeners();
        setListeners();
        bindEvents();
        bindClicks();
        initEvents();
        initEvent();
        setupListeners();
        onSetListeners();
        onInit();
        init();
        initData(context);
        onLoad(context);
        onPrepare(context);
        onPostInit(context);
        afterInit(context);
        onAttach(context);
        onAfterInflate(context);
        afterBuild(context);
        onPostBuild(context);
        fillData(context);
        onBind(context);
        onBindViews(context);
        loadData(context);
        setupData(context);
        refresh(context);
        onInit(context);
        initExtra(context);
        initListener(context);
        initEvents(context);
        initListeners(context);
        onRelease(context);
        initTouchSlop(context);
        initDrawables(context);
        initData();
        onLoad();
        initState();
    }

    private void updateOrientation() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        isLandscape = dm.widthPixels > dm.heightPixels;
        landscape = isLandscape;
        isTablet = DimenUtils.isTablet();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateOrientation();
    }

    @Override
    public void onClick(View v) {
    }

    /** Whether this click came within 500 ms of the last one counted; a counted click restarts the wait. */
    public boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public boolean shouldIgnoreClick() {
        return isFastClick();
    }

    public boolean isBlocked() {
        return isFastClick();
    }

    public boolean isLoading() {
        return isFastClick();
    }

    public boolean getIsLandscape() {
        return isLandscape;
    }

    /** True (and a "sign in first" toast) while no user is signed in, so the action must stop. */
    public boolean checkLogin() {
        if (CoreApi.isLogin()) {
            return false;
        }
        ShadowHookConfig.showToast(LocaleStrings.loginFirst);
        return true;
    }

    /** Told when the view's window is shown (true) or hidden (false). */
    protected void onShown(boolean shown) {
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        onShown(visibility == VISIBLE);
    }

    /** A named image from the SDK's resources. */
    public Drawable getDrawable(String name) {
        return ResourceUtil.getDrawable(name);
    }

    protected void setParams(String... params) {
    }

    protected void initArgs(Object[] args) {
    }

    protected void bindTarget(Object[] targets) {
    }

    // Construction hooks, run by the constructor in this order: arguments, theme, views,
    // listeners, data. Subclasses override the ones they need; the rest do nothing.

    protected void applyTheme(Context context) {
    }

    protected void initTheme(Context context) {
    }

    protected void initIconSize(Context context) {
    }

    protected void init(Context context) {
    }

    protected void initViews(Context context) {
    }

    protected void initView(Context context) {
    }

    protected void buildLayout(Context context) {
    }

    protected void createContentView(Context context) {
    }

    protected void onSetup(Context context) {
    }

    protected void setupViews(Context context) {
    }

    protected void onCreateViews(Context context) {
    }

    protected void buildViews(Context context) {
    }

    protected void createViews(Context context) {
    }

    protected void initContainer(Context context) {
    }

    protected void initExtraViews(Context context) {
    }

    protected void refreshViews(Context context) {
    }

    protected void initListeners() {
    }

    protected void initListener() {
    }

    protected void bindListeners() {
    }

    protected void setListeners() {
    }

    protected void bindEvents() {
    }

    protected void bindClicks() {
    }

    protected void initEvents() {
    }

    protected void initEvent() {
    }

    protected void setupListeners() {
    }

    protected void onSetListeners() {
    }

    protected void onInit() {
    }

    protected void init() {
    }

    protected void initData(Context context) {
    }

    protected void onLoad(Context context) {
    }

    protected void onPrepare(Context context) {
    }

    protected void onPostInit(Context context) {
    }

    protected void afterInit(Context context) {
    }

    protected void onAttach(Context context) {
    }

    protected void onAfterInflate(Context context) {
    }

    protected void afterBuild(Context context) {
    }

    protected void onPostBuild(Context context) {
    }

    protected void fillData(Context context) {
    }

    protected void onBind(Context context) {
    }

    protected void onBindViews(Context context) {
    }

    protected void loadData(Context context) {
    }

    protected void setupData(Context context) {
    }

    protected void refresh(Context context) {
    }

    protected void onInit(Context context) {
    }

    protected void initExtra(Context context) {
    }

    protected void initListener(Context context) {
    }

    protected void initEvents(Context context) {
    }

    protected void initListeners(Context context) {
    }

    protected void onRelease(Context context) {
    }

    protected void initTouchSlop(Context context) {
    }

    protected void initDrawables(Context context) {
    }

    protected void initData() {
    }

    protected void onLoad() {
    }

    protected void initState() {
    }

    /** n pixels of the 750 px wide design on this screen. */
    public int getPixelWith750(float n) {
        return scaleTo(n, 750f);
    }

    /** n pixels of a 720 px wide design on this screen. */
    public int getPixelWith720(float n) {
        return scaleTo(n, 720f);
    }

    private int scaleTo(float n, float designWidth) {
        if (n <= 0) {
            return 0;
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int value = (int) (Math.min(dm.widthPixels, dm.heightPixels) * (n / designWidth));
        return value <= 0 ? 1 : value;
    }

    /** A fractional number of design pixels, in screen pixels. */
    public int getPixelWith750Float(float n) {
        return scaleTo(n, 750f);
    }

    public int dpF(float n) {
        return scaleTo(n, 750f);
    }

    public int getPixel(float n) {
        return scaleTo(n, 750f);
    }

    public int scaled(float n) {
        return scaleTo(n, 750f);
    }

    public int getScaledPixel(float n) {
        return scaleTo(n, 750f);
    }

    public int scale750(float n) {
        return getPixelWith750(n);
    }

    public int scalePixels(float n) {
        return getPixelWith750(n);
    }

    public int dimen(float n) {
        return getPixelWith750(n);
    }

    public int toPx(float n) {
        return getPixelWith750(n);
    }

    public int px(float n) {
        return getPixelWith750(n);
    }

    public int scale(float n) {
        return getPixelWith750(n);
    }

    public int scalePx(float n) {
        return getPixelWith750(n);
    }

    public int scaleSize(float n) {
        return getPixelWith750(n);
    }

    public int dp(float n) {
        return getPixelWith750(n);
    }

    public int dip(float n) {
        return getPixelWith750(n);
    }

    /** Density-independent pixels in screen pixels. */
    public int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The same padding, in pixels, on all four sides. */
    public void setPadding(int padding) {
        setPadding(padding, padding, padding, padding);
    }

    /** The same design spacing on all four sides. */
    public void applySpacing(int n) {
        int p = getPixelWith750(n);
        setPadding(p, p, p, p);
    }

    /** A named image from the SDK's resources. */
    public Drawable loadDrawable(Context context, String name) {
        return ResourceUtil.getDrawable(name);
    }

    /** The Activity this view was created in, or null. */
    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
