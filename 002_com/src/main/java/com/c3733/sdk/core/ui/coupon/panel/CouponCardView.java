/*
 * Builds a vertical card with two fixed-height panels, a regular game-card panel and an SVIP
 * panel, and shows only one of them at a time. A tap anywhere on the card opens a web page.
 * initViews builds both panels with the same layout: a button-style label pinned right and a left
 * text column holding a title and a message. It also hides the SVIP panel. setSvip switches which
 * panel shows and records the flag that onClick later reads to choose which URL and title to pass
 * to the FloatTabsView listener. When SVIP is enabled in CacheStore but the cloud-game user is not
 * SVIP, onClick opens the SVIP URL through Navigator instead.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.cache.CacheStore;
import com.c3733.sdk.core.manager.CloudGameManager;
import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.net.AccountHelper;
import com.c3733.sdk.core.net.AppConfig;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.ui.floatview.view.FloatTabsView;

@SuppressLint("ResourceAsColor")
public final class CouponCardView extends BaseView {

    /**
     * The host that receives showMessage calls with a URL and a page title; it is set only in the
     * constructor and onClick uses it without a null check.
     */
    private FloatTabsView listener;
    private RelativeLayout normalPanel;
    private RelativeLayout svipPanel;
    /**
     * Mirrors the last value given to setSvip; it is false until then, which matches the panel
     * visibility that initViews sets.
     */
    private boolean svip;

    public CouponCardView(Context context, FloatTabsView listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void setListeners() {
        // The listener sits on the card itself, so onClick treats any click it receives the same
        // way and never checks which child was touched.
        setOnClickListener(this);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void initViews(Context context) {
        // Gives the code-built card a view id taken from its identity hash.
        setId(hashCode());
        setOrientation(VERTICAL);
        // Padding is 20 units on each side and none on top or bottom; each panel adds its own top
        // margin of 20 instead.
        setPadding(dp(20), dp(0), dp(20), 0);

        normalPanel = new RelativeLayout(context);
        normalPanel.setPadding(dp(30), dp(20), dp(20), dp(20));
        // Both panels are full width and a fixed 134 units high, so the title and message must fit
        // inside 134 minus the 20 + 20 vertical padding.
        LinearLayout.LayoutParams pNoremal = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(134));
        pNoremal.topMargin = dp(20);
        addView(normalPanel, pNoremal);
        normalPanel.setBackgroundDrawable(ResourceUtil.getDrawable("bg_coupon_top_cwk"));

        TextView zllqView0zllq = PrizeCard.createPlainTextView(context, LocaleStrings.activateNow, 0xFF394453, dp(22));
        zllqView0zllq.setBackgroundDrawable(ResourceUtil.getDrawable("btn_coupon_top_cwk"));
        // The button label is a fixed 150 by 64 box on the right edge, centred vertically.
        RelativeLayout.LayoutParams zllqParams0 = new RelativeLayout.LayoutParams(dp(150), dp(64));
        zllqParams0.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        zllqParams0.addRule(RelativeLayout.CENTER_VERTICAL);
        normalPanel.addView(zllqView0zllq, zllqParams0);

        LinearLayout normalTextContainer = new LinearLayout(context);
        normalTextContainer.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams normalTextParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        normalTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        normalTextParams.addRule(RelativeLayout.LEFT_OF, zllqView0zllq.getId());
        // The text column takes the full width with a right margin of 10; inside it the title and
        // message stack vertically with a gap of 6.
        normalTextParams.rightMargin = dp(10);
        normalPanel.addView(normalTextContainer, normalTextParams);

        normalTextContainer.addView(PrizeCard.createGravityTextView(context, LocaleStrings.savingPlayCard,
                0xFF9EC7E9, Gravity.LEFT, true, dp(34)),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView normalMessageView = PrizeCard.createGravityTextView(context,
                LocaleStrings.savingCardPromotion,  0xFF899DAD, Gravity.LEFT, false, dp(22));
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvParams.topMargin = dp(6);
        normalTextContainer.addView(normalMessageView, tvParams);

        // The SVIP panel repeats the normal panel's structure and sizes and differs only in
        // drawables, text colours and strings, so any layout change has to be made to both.
        svipPanel = new RelativeLayout(context);
        svipPanel.setPadding(dp(30), dp(20), dp(20), dp(20));
        LinearLayout.LayoutParams pSvip = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(134));
        pSvip.topMargin = dp(20);
        addView(svipPanel, pSvip);
        svipPanel.setBackgroundDrawable(ResourceUtil.getDrawable("bg_coupon_top_svip"));
        TextView zllqView0 = PrizeCard.createPlainTextView(context, LocaleStrings.activateNow, 0xFF303236, dp(22));
        zllqView0.setBackgroundDrawable(ResourceUtil.getDrawable("btn_coupon_top_svip"));
        RelativeLayout.LayoutParams zllqParams = new RelativeLayout.LayoutParams(dp(150), dp(64));
        zllqParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        zllqParams.addRule(RelativeLayout.CENTER_VERTICAL);
        svipPanel.addView(zllqView0, zllqParams);
        LinearLayout svipTextContainer = new LinearLayout(context);
        svipTextContainer.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams svipTextParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        svipTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        svipTextParams.addRule(RelativeLayout.LEFT_OF, zllqView0.getId());
        svipTextParams.rightMargin = dp(10);
        svipPanel.addView(svipTextContainer, svipTextParams);
        svipTextContainer.addView(PrizeCard.createGravityTextView(context, LocaleStrings.svipMember,
                0xFFFFDDCA, Gravity.LEFT, true, dp(34)),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView svipMessageView = PrizeCard.createGravityTextView(context,
                LocaleStrings.svipPromotion, 0xFF9A877D, Gravity.LEFT, false, dp(22));
        LinearLayout.LayoutParams svipTextLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        svipTextLp.topMargin = dp(6);
        svipTextContainer.addView(svipMessageView, svipTextLp);
        // Starts hidden, so until setSvip is called the card shows only the normal panel.
        svipPanel.setVisibility(GONE);
    }

    @Override
    protected void initData(Context context) {

    }

    /**
     * Sets the flag and the visibility together so the panel on screen always matches what onClick
     * will open; for example, setSvip(true) shows the SVIP panel, hides the normal one and makes a
     * tap load the SVIP page.
     */
    public void setSvip(boolean svip) {
        this.svip = svip;
        svipPanel.setVisibility(this.svip ? VISIBLE : GONE);
        normalPanel.setVisibility(this.svip ? GONE : VISIBLE);
    }

    //点击事件
    @Override
    public void onClick(View v) {
        // This check comes before the svip flag: when SVIP is enabled in CacheStore and the
        // current cloud-game user is not SVIP, either panel opens the SVIP URL through Navigator
        // with the title "Svip" and skips the listener.
        if (CacheStore.getInstance().isSvipEnabled() && !CloudGameManager.getInstance().isSvip()) {
            Navigator.openWebDialog(getContext(), "Svip", AccountHelper.getSvipUrl(), null);
        } else {
            if (svip) {
                listener.showMessage(AccountHelper.getSvipUrl(), LocaleStrings.svipCenter);
            } else {
                // The normal panel prefers the game-card URL held in AuthState. When that value is
                // null or empty it falls back to the configured base URL plus h5/game_card/index.
                String url = AuthState.getInstance().gameCardUrl;
                if (TextUtils.isEmpty(url)) {
                    url = AppConfig.getInstance().getBaseUrl() + "h5/game_card/index";
                }
                listener.showMessage(url, LocaleStrings.savingPlayCard);
            }
        }
    }
    
}
