/*
 * Shows a clickable text banner whose message is built from LocaleStrings around PushConfig
 * content. Tapping anywhere on the view opens a Navigator target. The whole view starts hidden
 * when CacheStore reports enabled, and refresh can bring it back once that turns off.
 */
package com.c3733.sdk.core.ui.gift;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.helper.PushConfig;
import com.c3733.sdk.core.cache.CacheStore;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;

/**
 * 签到横幅
 */
public final class SignInBannerView extends BaseView {
    public SignInBannerView(Context context) {
        super(context);
    }

    @Override
    protected final void initListeners() {
        // The listener is set on the whole view, so taps on the padding count as well as taps on
        // the text.
        setOnClickListener(this);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected final void initViews(Context context) {
        // The hashCode gives the view a non-zero id without an XML layout.
        setId(hashCode());
        setOrientation(VERTICAL);
        // There is no bottom padding, so the banner sits directly on whatever follows.
        setPadding(dip(20), dip(10), dip(20), 0);

        // Banner
        TextView bannerText = PrizeCard.createPlainTextView(context, LocaleStrings.gameBoxPromotion, 0xff21b98a, dip(24));
        // The 55 dip radius is more than half the 70 dip height, so the ends are fully rounded.
        // The 0x1a alpha makes the fill mostly transparent.
        bannerText.setBackgroundDrawable(DrawableUtils.createRoundShape(0x1a3cd279, dip(55)));
        LinearLayout.LayoutParams bannerParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dip(70));
        // The 90 dip side margins narrow the banner and center it inside the 20 dip padded view.
        bannerParam.setMargins(dip(90), 0, dip(90), 0);
        addView(bannerText, bannerParam);
        String bannerPhone = PushConfig.getContent();
        // isEmpty is true for both null and "", so either case uses bannerFallback.
        if (TextUtils.isEmpty(bannerPhone)) {
            bannerPhone = LocaleStrings.gameBoxName;
        }
        // The result is prefix + content + suffix. For example, a prefix "A", content "B" and
        // suffix "C" give "ABC".
        bannerText.setText(LocaleStrings.comeTo + bannerPhone + LocaleStrings.moreWelfareSuffix);

        // This check runs at build time. The banner is then GONE and takes no layout space.
        if (CacheStore.getInstance().isEnabled()) {
            setVisibility(GONE);
        }
    }

    /**
     * 条件不满足隐藏时重新显示
     */
    public final void refresh() {
        // refresh only ever shows the view. It never hides it again if CacheStore becomes enabled
        // after the view is built.
        if (!CacheStore.getInstance().isEnabled()) {
            setVisibility(VISIBLE);
        }
    }

    @Override
    protected final void initData(Context context) {
    }

    @Override
    public final void onClick(View v) {
        Navigator.openPage(getContext(), 46, false);
    }
}
