package com.c3733.sdk.core.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.c3733.sdk.core.helper.DimenUtils;

/**
 * Base of the SDK's code-built views on a LinearLayout; also the click listener of its children.
 * Sizes follow a 750 px wide design (getPixelWith750 and its short names) scaled to the screen's
 * short side. The constructor runs the construction hooks in order: arguments, theme, views,
 * listeners, data.
 *
 * @param <T> type of the constructor arguments handed to bindTarget / initArgs
 */
public abstract class BaseView<T> extends LinearLayout implements View.OnClickListener, DesignScale {

    /** Width longer than height when the view was built or last reconfigured. */
    protected boolean isLandscape;
    /** The same as isLandscape. */
    protected boolean landscape;
    /** The screen's short side is at least 600 dp. */
    protected boolean isTablet;
    /** Arguments given to the constructor, or an empty array. */
    protected T[] args;
    /** Portrait: pages open in place (vertically) rather than beside the panel; see updateLayoutMode. */
    protected boolean verticalLayout;
    /** The same as verticalLayout, refreshed by beforeNavigate. */
    public boolean navigateInPlace;
    private long lastClickTime;

    public BaseView(Context context) {
        this(context, (T[]) null);
    }

    @SafeVarargs
    public BaseView(Context context, T... args) {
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
        initExtraViews(context);
        refreshViews(context);
        initListeners();
        initListener();
        bindListeners();
        setListeners();
        bindEvents();
        bindClicks();
        initEvents();
        setupListeners();
        onInit();
        initData(context);
        onLoad(context);
        onPrepare(context);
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
        initDrawables(context);
        onShow();
        initData();
        onLoad();
    }

    private void updateOrientation() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        isLandscape = dm.widthPixels > dm.heightPixels;
        landscape = isLandscape;
        verticalLayout = !isLandscape;
        navigateInPlace = verticalLayout;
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

    /** Reads the screen's orientation again into verticalLayout. */
    public void updateLayoutMode() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        verticalLayout = dm.heightPixels >= dm.widthPixels;
    }

    public void beforeNavigate() {
        updateLayoutMode();
        navigateInPlace = verticalLayout;
    }

    public boolean getIsLandscape() {
        return isLandscape;
    }

    /** Told when the view's window is shown (true) or hidden (false). */
    protected void onShown(boolean shown) {
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        onShown(visibility == VISIBLE);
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

    protected void setupListeners() {
    }

    protected void onInit() {
    }

    protected void initData(Context context) {
    }

    protected void onLoad(Context context) {
    }

    protected void onPrepare(Context context) {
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

    protected void initDrawables(Context context) {
    }

    protected void onShow() {
    }

    protected void initData() {
    }

    protected void onLoad() {
    }
}
