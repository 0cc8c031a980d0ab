/*
 * Builds a scrollable debug page entirely in code. On it a tester picks the API environment, sets
 * a sub-account id, a recharge amount and the log switch, and reads SDK, game, device and update
 * details as HTML text. initListeners and initData both use the widgets created in initView
 * without null checks, so initView must run before them. Saving writes the choices into AppConfig,
 * DebugConfig and AuthState and then calls AccountApi.reload with a RefreshCallback for this view.
 * refreshInfo re-runs initData so the page redraws from whatever state is stored at that point.
 */
package com.c3733.sdk.core.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.DebugConfig;
import com.c3733.sdk.core.SdkVersion;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.cache.CacheStore;
import com.c3733.sdk.core.connect.ConnectManager;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.net.ApiEnv;
import com.c3733.sdk.core.net.AppConfig;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.LinkSpanUtil;
import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.entity.Version;
import com.c3733.sdk.utils.PreferenceHelper;

/**
 * 调试页
 */
public final class DebugSettingsView extends BaseView
{

    /**
     * Set from Logger.enabled on every initData. Its change handling is the CheckChangeListener
     * attached in initListeners.
     */
    private CheckBox logCheckBox;
    /**
     * Holds three radio buttons with hand-set ids 1111, 1112 and 1113. Both saveSettings and
     * initData map these ids to environments, so all three places must change together.
     */
    private RadioGroup modeGroup;
    /**
     * Package-private so FocusResetRunnable can reach it and restore its focusability.
     */
    TextView urlText;
    private EditText smallIdInput;
    /**
     * Hidden in initView, but saveSettings still reads it. Because initData fills it from
     * AuthState.getAddCount, a save normally writes the stored count back unchanged.
     */
    private EditText addCountInput;
    private EditText rechargeInput;
    private Button saveButton;
    /**
     * Created GONE and never shown in this class, although its click listener is registered.
     */
    private Button saveExitButton;
    private Button disconnectButton;
    private TextView infoText;
    /**
     * Created GONE, and onClick has an empty branch for it.
     */
    private TextView testButton;

    Activity activity;

    public DebugSettingsView(Activity activity)
    {
        super(activity);
        this.activity = activity;
    }

    // 保存设置
    private void saveSettings()
    {
        // A checked id of -1 (nothing checked) falls to default, which gives null, the same as the
        // formal environment.
        switch (modeGroup.getCheckedRadioButtonId())
        {
            case 1111:
                // 正式环境
                AppConfig.getInstance().setEnv(null);
                break;
            case 1112:
                // c环境
                AppConfig.getInstance().setEnv(ApiEnv.c);
                break;
            case 1113:
                // a环境
                AppConfig.getInstance().setEnv(ApiEnv.a);
                break;
            default:
                AppConfig.getInstance().setEnv(null);
                break;
        }

        // 保存 smallId
        DebugConfig.getInstance().subAccountId = smallIdInput.getText().toString();

        // 保存新增数量
        String addStr = addCountInput.getText().toString();
        // Empty text leaves the stored count as it is. Text that is not an int, such as digits
        // beyond Integer.MAX_VALUE, makes parseInt throw NumberFormatException, and the reload
        // below never runs.
        if(!TextUtils.isEmpty(addStr))
            AuthState.setAddCount(Integer.parseInt(addStr));

        // 保存充值金额
        String rechargeStr = rechargeInput.getText().toString();
        // Same rule for the recharge amount: empty text keeps the old value and "30" stores 30.0.
        // The prefilled "0.0" from initView parses, while unparsable text throws before the
        // reload.
        if(!TextUtils.isEmpty(rechargeStr))
            DebugConfig.getInstance().rechargeAmount = Double.parseDouble(rechargeStr);

        // Runs last, so the reload sees the environment, id, count and amount already stored
        // above.
        AccountApi.reload(new RefreshCallback(this));
    }

    @Override
    protected final void initListeners() {
        saveButton.setOnClickListener(this);
        saveExitButton.setOnClickListener(this);
        // The disconnect button is visible and clickable only when ShadowHookConfig.isCloudGame()
        // returns true. Otherwise it is hidden and has no listener, so onClick cannot receive it.
        if (ShadowHookConfig.isCloudGame())
        {
            disconnectButton.setVisibility(VISIBLE);
            disconnectButton.setOnClickListener(this);
        }
        else
            disconnectButton.setVisibility(GONE);
        testButton.setOnClickListener(this);
        logCheckBox.setOnCheckedChangeListener(new CheckChangeListener(this));
    }

    @Override
    protected final void initView(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        // Base spacing unit: top and bottom content padding use it once, side padding twice, and
        // the info text five times.
        int padding = dpToPx(10f); // padding基数

        // 使用ScrollView包裹内容
        ScrollView scrollView = new ScrollView(context);
        // The ScrollView wraps a single vertical LinearLayout, as ScrollView takes only one direct
        // child.
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // 内容容器
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(VERTICAL);
        // padding<<1 doubles the base, so a 20 px base gives 40 px left and right and 20 px top
        // and bottom.
        contentLayout.setPadding(padding<<1, padding, padding<<1, padding);
        scrollView.addView(contentLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        // 标题
        TextView titleText = PrizeCard.createFullTextView(context, "APP接口:", Color.BLACK, Gravity.CENTER, false, 16);
        titleText.setPadding(0, padding, 0, padding);
        contentLayout.addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));


        // 模式选择RadioGroup
        modeGroup = new RadioGroup(context);
        modeGroup.setOrientation(VERTICAL);
        LayoutParams radioGroupParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayout.addView(modeGroup, radioGroupParams);
        // 正式环境
        RadioButton formalRadio = new RadioButton(context);
        formalRadio.setTextColor(Color.BLACK);
        formalRadio.setPadding(0, padding, 0, padding);
        // The ids are set by hand because the views are built in code. They must match the cases
        // in saveSettings and the checks in initData.
        formalRadio.setId(1111);
        formalRadio.setText("正式环境");
        modeGroup.addView(formalRadio);

        // C环境
        RadioButton cRadio = new RadioButton(context);
        cRadio.setTextColor(Color.BLACK);
        cRadio.setPadding(0, padding, 0, padding);
        cRadio.setId(1112);
        cRadio.setText("c环境");
        modeGroup.addView(cRadio);

        // A环境
        RadioButton aRadio = new RadioButton(context);
        aRadio.setTextColor(Color.BLACK);
        aRadio.setPadding(0, padding, 0, padding);
        aRadio.setId(1113);
        aRadio.setText("a环境");
        modeGroup.addView(aRadio);

        // 显示地址的LinearLayout
        LinearLayout urlLayout = new LinearLayout(context);
        urlLayout.setOrientation(HORIZONTAL);
        urlLayout.setPadding(0, padding, 0, padding);
        contentLayout.addView(urlLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // URL显示文本
        urlText = new TextView(context);
        // Starts unfocusable so it cannot take focus while the page is first laid out.
        // FocusResetRunnable, posted by initData, turns focus back on 50 ms later.
        urlText.setFocusable(false);
        urlText.setFocusableInTouchMode(false);
        urlText.setTextColor(Color.BLACK);
        urlLayout.addView(urlText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // 小号id设置
        LinearLayout smallIdLayout = new LinearLayout(context);
        smallIdLayout.setGravity(Gravity.CENTER_VERTICAL);
        smallIdLayout.setOrientation(HORIZONTAL);
        contentLayout.addView(smallIdLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView smallIdLabel = PrizeCard.createTextView(context, "小号Id：", Color.BLACK, 14);
        smallIdLayout.addView(smallIdLabel, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        smallIdInput = new EditText(context);
        smallIdInput.setHint("小号id");
        // Prefilled from DebugConfig so saving without editing keeps the current id.
        smallIdInput.setText(DebugConfig.getInstance().subAccountId);
        smallIdLayout.addView(smallIdInput, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 日志开关
        logCheckBox = new CheckBox(context);
        logCheckBox.setText("显示Log");
        logCheckBox.setTextColor(Color.BLACK);
        logCheckBox.setPadding(0, padding, 0, padding);
        contentLayout.addView(logCheckBox, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 新增数量（隐藏）
        addCountInput = new EditText(context);
        // Kept in the layout but GONE, so only code reads and writes it.
        addCountInput.setVisibility(GONE);
        addCountInput.setHint("新增数量");
        addCountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        contentLayout.addView(addCountInput, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 充值金额
        LinearLayout rechargeLayout = new LinearLayout(context);
        rechargeLayout.setGravity(Gravity.CENTER_VERTICAL);
        rechargeLayout.setOrientation(HORIZONTAL);
        contentLayout.addView(rechargeLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView rechargeLabel = PrizeCard.createTextView(context, LocaleStrings.rechargeAmount+"：", Color.BLACK, 14);
        rechargeLayout.addView(rechargeLabel, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        rechargeInput = new EditText(context);
        rechargeInput.setHint("充值金额");
        rechargeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Filled with String.valueOf of a double, so an amount of 0 shows as "0.0".
        rechargeInput.setText(String.valueOf(DebugConfig.getInstance().rechargeAmount));
        rechargeLayout.addView(rechargeInput, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 保存按钮
        saveButton = PrizeCard.createDefaultButton(context, "保存");
        // -1 as an ARGB int is opaque white; the same value is used on each button.
        saveButton.setTextColor(-1);
        saveButton.setPadding(0, scalePx(30), 0, scalePx(30));
        LayoutParams saveButtonParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        saveButtonParams.topMargin = padding;
        contentLayout.addView(saveButton, saveButtonParams);

        // 保存并退出按钮
        saveExitButton = PrizeCard.createDefaultButton(context, "保存并退出");
        saveExitButton.setTextColor(-1);
        saveExitButton.setPadding(0, scalePx(30), 0, scalePx(30));
        LayoutParams saveExitButtonParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        saveExitButtonParams.topMargin = padding;
        contentLayout.addView(saveExitButton, saveExitButtonParams);
        saveExitButton.setVisibility(GONE);

        // 断开连接按钮
        disconnectButton = PrizeCard.createDefaultButton(context, "海马云断开连接");
        disconnectButton.setTextColor(-1);
        disconnectButton.setPadding(0, scalePx(30), 0, scalePx(30));
        LayoutParams disconnectButtonParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        disconnectButtonParams.topMargin = padding;
        // Its visibility is decided later in initListeners, after the button exists.
        contentLayout.addView(disconnectButton, disconnectButtonParams);

        TextView userIdText = new TextView(context);

        // Read once at build time. The text and the CopyIdClickListener keep this snapshot,
        // because refreshInfo only re-runs initData and does not rebuild this row.
        UserInfo userInfo = CoreApi.getUserInfo();
        if (userInfo != null && userInfo.subAccount!=null)
            userIdText.setText(userInfo.subAccount.accountId);

        userIdText.setPadding(padding, padding, padding, padding);
        contentLayout.addView(userIdText, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        userIdText.setOnClickListener(new CopyIdClickListener(this, userInfo));

        // 信息文本
        infoText = new TextView(context);
        infoText.setLineSpacing(DimenUtils.dpToPx(5), 1);
        infoText.setTextColor(Color.BLACK);
        infoText.setTextSize(12);
        // Five times the base padding above and below separates the info block from the buttons.
        infoText.setPadding(0, padding*5, 0, padding*5);
        contentLayout.addView(this.infoText, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 测试按钮
        testButton = PrizeCard.createDefaultButton(context, "测试");
        testButton.setTextColor(-1);
        testButton.setVisibility(GONE);
        testButton.setPadding(0, scalePx(30), 0, scalePx(30));
        LayoutParams testButtonParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        testButtonParams.topMargin = padding;
        contentLayout.addView(testButton, testButtonParams);
    }

    /** Shows the settings and device info again, after a reload. */
    final void refreshInfo() {
        // Widgets are reused and only their contents are reset, so no listeners are added twice.
        initData(getContext());
    }

    @Override
    protected final void initData(Context context) {

        // 勾选环境和模式
        if (AppConfig.getInstance().isEnvA())
        {
            modeGroup.check(1113); // A环境
        }
        else if (AppConfig.getInstance().isEnvC())
        {
            modeGroup.check(1112); // C环境
        }
        else
        {
            modeGroup.check(1111); // 正式环境
        }

        String urlTxt = AppConfig.getInstance().getApiUrl();
        urlText.setText(urlTxt);
        // A no-argument Handler binds to the calling thread's looper, so initData has to run on a
        // looper thread such as the UI thread.
        Handler handler = new Handler();
        // The 50 ms delay lets the text and layout settle before focus on the URL text is enabled
        // and cleared.
        handler.postDelayed(new FocusResetRunnable(this), 50L);

        addCountInput.setText(String.valueOf(AuthState.getAddCount()));
        boolean flag = Logger.enabled;
        logCheckBox.setChecked(flag);
        // The string is HTML for Html.fromHtml below: "<br/>" breaks lines and each "<a href=…>"
        // becomes a clickable span.
        StringBuilder sb = new StringBuilder();
        sb.append("SDK版本：").append(SdkVersion.current().versionName)
                .append("(").append(SdkVersion.current().versionCode)
                .append(")");
        sb.append("<br/>core升级前版本：").append(
                PreferenceHelper.readInt(GameSDK.defaultSDK().getActivityContext(), "debug_data", "core_version_before_updated"));
        sb.append("<br/>版本描述：").append(SdkVersion.current().describe);
        sb.append("<br/>渠道：").append(Navigator.getInstance().agentId);
        sb.append("<br/>Cps渠道：").append(Navigator.getCpsChannel());
        sb.append("<br/>FROM：").append("3");
        sb.append("<br/>游戏版本：");
        // Looks up this app's own package. If NameNotFoundException is thrown, the game version is
        // left blank and the text goes on with the next item.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            sb.append(info.versionName).append("(").append(info.versionCode).append(")");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        sb.append("<br/>编译版本：").append(context.getApplicationInfo().targetSdkVersion);
        sb.append("<br/>机型：").append(Build.HARDWARE).append("(").append(Build.MODEL).append(")");
        sb.append("<br/>厂商：").append(Build.MANUFACTURER);
        sb.append("<br/>序列号：").append(Build.SERIAL);
        String uuid = AuthState.getUuid();
        // Each value serves as both the href and the link text. The "</a>" that closes it is added
        // at the start of the next append, so these appends must stay in this order.
        sb.append("<br/>uuid：<a href=").append(uuid).append(">").append(uuid);
        uuid = CacheStore.getInstance().getUuidB();
        sb.append("</a><br/>UUID_B：<a href=").append(uuid).append(">").append(uuid);
    	uuid = CoreApi.getSDKParam().userAgentInfo.deviceInfo;
        sb.append("</a><br/>imei：<a href=").append(uuid).append(">").append(uuid);
        Navigator param = CoreApi.getSDKParam();
        // With params present, the clientKey anchor is left open and closed by the update section
        // below. Without params, this branch closes the imei anchor.
        if (param != null) {
            sb.append("</a><br/><br/>参数：");
            sb.append("<br/>appId:<a href=").append(param.appId).append(">").append(param.appId);
            sb.append("</a><br/>clientId:<a href=").append(param.clientId).append(">").append(param.clientId);
            sb.append("</a><br/>clientKey:<a href=").append(param.clientKey).append(">").append(param.clientKey);
        } else {
            sb.append("</a>");
        }

        // 更新内容
        Version item = AuthState.getInstance().getUpdateVersion();
        // The update block appears only when AuthState holds an update Version. It adds the run's
        // update version and source, read from "debug_data", to the fields of that Version.
        if (item != null) {
            sb.append("</a><br/><br/>update lib:{<br/>");
            sb.append("本次运行的update版本号:")
                    .append(PreferenceHelper.readInt(GameSDK.defaultSDK().getActivityContext(), "debug_data",
                            "update_version(now)")).append("<br/>");
            sb.append("FROM:").append(PreferenceHelper.readString(GameSDK.defaultSDK().getActivityContext(), "debug_data",
                    "update_from")).append("<br/>");
            sb.append("更新后update版本号:").append(item.versionCode).append("<br/>");
            sb.append("versionName:").append(item.versionName).append("<br/>");
            sb.append("describe:<br/>").append(item.describe).append("<br/>}");
        } else {
            sb.append("</a>");
        }
        this.infoText.setText(Html.fromHtml(sb.toString()));
        // Bound after setText because the link spans exist only once the HTML has been set.
        LinkSpanUtil.bindLinkClick(this.infoText, new CopyTextCallback(this));
    }

    @Override
    public final void onClick(View view)
    {
        // Buttons are told apart by reference against the stored fields, so each button must be
        // assigned to its field in initView.
        if (view == saveButton)
        {
            saveSettings();
        }
        else if (view == testButton)
        {

        }
        else if (view == saveExitButton)
        {
            // Settings are stored first so they are in place before Navigator.exit is called.
            saveSettings();
            Navigator.exit();
        }
        else if (view == disconnectButton)
        {
            ConnectManager.getInstance().disconnect();
        }
    }
}
