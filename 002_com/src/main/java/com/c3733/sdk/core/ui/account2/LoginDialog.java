/*
 * Shows the authorization login panel: a title, the launcher icon, an authorize button and a link
 * to other login methods. Pressing the button asks an outside app for authorization. When cloud
 * mode is on this goes out as a broadcast; otherwise it launches a custom-scheme URI. Both carry
 * the action string that the receiver registered on attach listens for. login() sends the user
 * name to the account API once, guarded by busy, and LoginRequestCallback clears the flag and
 * reports the result to the host. The switch link sends the host to register or quick login.
 */
package com.c3733.sdk.core.ui.account2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.cache.CacheStore;
import com.c3733.sdk.core.helper.AppUtils;
import com.c3733.sdk.core.helper.IdUtils;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.helper.PushConfig;
import com.c3733.sdk.core.helper.ReceiverUtils;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.net.AppConfig2;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.login.Host;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;

import java.net.URISyntaxException;

@SuppressLint("ResourceAsColor")
public class LoginDialog extends BaseView {

    /**
     * LoginRequestCallback reaches this field to call onLoginSuccess after a successful login.
     */
    Host host;
    /**
     * True from the moment a login request is sent until LoginRequestCallback gets a reply. It is
     * package-visible so the callback can clear it.
     */
    boolean busy;

    private ImageView avatarView;
    private Button loginButton;
    private TextView switchLink;

    public LoginDialog(Host host, Context context) {
        super(context);
        this.host = host;
    }

    void login(String userName) {
        // ignore repeated results while a request is running
        if (!busy) {
            // Set before the request, so a second call arriving while it runs falls through. Only
            // LoginRequestCallback resets it, on success and on failure.
            busy = true;
            LoadingDialog.show(getContext(), LocaleStrings.loggingIn);
            AccountApi.login(userName, new LoginRequestCallback(this, userName));
        }
    }

    @Override
    protected final void initListeners() {
        loginButton.setOnClickListener(this);
        switchLink.setOnClickListener(this);
    }

    @Override
    protected final void initViews(Context context) {
        // Builds the tree top to bottom: a title row px(107) high, then a padded column with the
        // px(140) square icon, the full-width authorize button and the centered switch link.
        setBackgroundDrawable(ResourceUtil.getDrawable("bg_dialog"));
        setOrientation(VERTICAL);

        RelativeLayout titleLayout = new RelativeLayout(getContext());
        titleLayout.addView(PrizeCard.createGravityTextView(context, LocaleStrings.login, 0xff000000, Gravity.CENTER, true, px(32)), -1,
                px(107));

        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(titleLayout);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(VERTICAL);
        layout.setPadding(px(44), px(34), px(44), 0);
        addView(layout);

        avatarView = PrizeCard.createScaledImageView(context, "ic_3733_launcher");
        LayoutParams avatarViewLp = new LayoutParams(px(140), px(140));
        avatarViewLp.gravity = Gravity.CENTER_HORIZONTAL;
        layout.addView(avatarView, avatarViewLp);

        loginButton = PrizeCard.createDefaultButton(context, LocaleStrings.authLogin);
        LayoutParams loginButtonLp = new LayoutParams(LayoutParams.MATCH_PARENT, px(88));
        loginButtonLp.topMargin = px(98);
        layout.addView(loginButton, loginButtonLp);

        switchLink = PrizeCard.createPlainTextView(context, LocaleStrings.otherMethods + ">", 0xff757575, px(24));
        switchLink.setPadding(px(34), px(20), px(34), px(20));
        LayoutParams backToLoginLinkLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backToLoginLinkLP.gravity = Gravity.CENTER_HORIZONTAL;
        backToLoginLinkLP.topMargin = px(14);
        backToLoginLinkLP.bottomMargin = px(14);
        layout.addView(switchLink, backToLoginLinkLP);
    }

    @Override
    protected final void initData(Context context) {
    }

    /**
     * Registered on each attach with the action from ReceiverUtils. Every authorization request
     * sends this same action string, so replies reach this receiver.
     */
    AuthReceiver receiver;
    @Override
    protected void onAttachedToWindow() {
        String action = ReceiverUtils.getAction(getContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);

        receiver = new AuthReceiver(this);
        ReceiverUtils.register(getContext(), receiver, filter);

        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
        if(v == loginButton) {
            // The same action string the receiver was registered for in onAttachedToWindow, so the
            // reply is routed back here.
            String action = ReceiverUtils.getAction(getContext());
            Context context = getContext();

            CacheStore.getInstance();
            if (CacheStore.isCloudEnabled()) {
                if (context != null) {
                    Intent intent = new Intent();
                    // Cloud path: broadcasts message type 101 with the action the reply should be
                    // sent to. Nothing is sent when the context is null.
                    intent.setAction("com.xm.sqss.cloudmsg.action.CLOUD_MSG");
                    intent.putExtra("msg_receive_action", action);
                    intent.putExtra("msg_type", 101);

                    context.sendBroadcast(intent);
                }
            } else {
                Intent intent;

                try {
                    // The authorization URI carries the URI-encoded app name, the reply action and
                    // this package name. Only the app name is encoded; the action and package are
                    // appended as they are.
                    String jump_url = "a3733://authorization?gameName=" + Uri.encode(AppUtils.getAppName(GameSDK.defaultSDK().getContext())) + "&action=" + action + "&packageName=" + context.getPackageName();
                    intent = Intent.getIntent(jump_url);
                } catch (URISyntaxException e) {
                    // A malformed URI is rethrown unchecked, so it ends in an exception on the
                    // click rather than a silent no-op.
                    throw new RuntimeException(e);
                }

                // When hasQueryPermission is false, the target package and its version are not
                // looked up; the intent goes straight to launchWithFallback.
                if (!Navigator.hasQueryPermission()) {
                    Navigator.launchWithFallback(context, intent, null, 0, false, false);
                } else {
                    String pkgName = PushConfig.getTargetPackage();
                    // With an empty target package, the URL from AppConfig2 is opened instead of
                    // sending the intent.
                    if (!TextUtils.isEmpty(pkgName)) {
                        int versionCode = IdUtils.getVersionCode(context, pkgName);
                        // A target below version code 1154 is only launched and a too-low-version
                        // toast is shown; 1154 and above receive the authorization intent
                        // directly. For example, 1153 gets the toast and 1154 gets the intent.
                        if (versionCode < 1154) {
                            AppUtils.launchApp(GameSDK.defaultSDK().getContext(), pkgName);
                            ShadowHookConfig.showToast(LocaleStrings.gameBoxVersionTooLow);
                        } else {
                            Navigator.startIntent(context, intent, pkgName, true);
                        }
                    } else {
                        AppUtils.openUriWithError(GameSDK.defaultSDK().getContext(), AppConfig2.getUrl());
                    }
                }
            }

        } else if (v == switchLink) {
            // With autoAgree set the switch link leads to registration, otherwise to quick login.
            if (AuthState.getInstance().autoAgree) {
                host.showRegister();
            } else {
                host.showQuickLogin();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // DetachTask runs about 5 ms later on a Handler bound to the current thread's looper, not
        // during detach itself.
        new Handler().postDelayed(new DetachTask(this), 5l);
        super.onDetachedFromWindow();
    }
}
