/*
 * A sub-page showing a white title bar with a back arrow above a PayChannelPage, which starts
 * loading as soon as the view is built. The Navigator it receives is used only by the back arrow.
 * The arrow pops this page with a slide to the right while the page underneath fades in.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.h.webpay.PayChannelPage;
import com.c3733.sdk.core.helper.MissionItem;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.view.Navigator;
import com.c3733.sdk.core.ui.PrizeCard;

@SuppressLint("ResourceAsColor")
public final class HeaderView extends BaseView2 {
	private ImageView backButton;
	private PayChannelPage contentView;
	private TextView titleView;
	private Navigator viewSwitcher;

	public HeaderView(Context context, Navigator viewSwitcher) {
		super(context);
		this.viewSwitcher = viewSwitcher;
	}

	@Override
	protected final void initListener() {
		backButton.setOnClickListener(this);
	}

	@Override
	protected final void initView(Context context) {
		setBackgroundColor(0xffffffff);

		RelativeLayout titleLayout = new RelativeLayout(context);
		titleLayout.setOnClickListener(this);
		// The id comes from hashCode so that the content's BELOW rule can place it under this
		// 92-unit bar.
		titleLayout.setId(titleLayout.hashCode());
		titleLayout.setBackgroundColor(0xffffffff);
		addView(titleLayout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(92)));

		titleView = PrizeCard.createTitle(context, LocaleStrings.rechargeRecords,0xff000000, Gravity.CENTER, true, getPixelWith750(32));
		titleLayout.addView(titleView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		backButton = PrizeCard.createIcon(context, "arrow_left_black");
		// The arrow box is 77 by 92 at the left edge. The padding keeps the icon small while the
		// tap area covers the bar's full height.
		backButton.setPadding(getPixelWith750(28), getPixelWith750(27), getPixelWith750(28), getPixelWith750(27));
		titleLayout.addView(backButton, new RelativeLayout.LayoutParams(getPixelWith750(77), getPixelWith750(92)));

		View divider = new View(context);
		divider.setBackgroundColor(0xffebebeb);
		// A one-unit divider drawn along the bar's bottom edge.
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(1));
		rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		titleLayout.addView(divider, rlp);

		contentView = new PayChannelPage(context);
		contentView.load();
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.BELOW, titleLayout.getId());
		addView(contentView, lp);
	}

	@Override
	protected final void initData(Context context) {
	}

	@Override
	public final void onClick(View v) {
		// Only the back arrow acts. The pop is skipped when there is no Navigator or nothing to go
		// back to.
		if (v == backButton && viewSwitcher != null) {
			if (viewSwitcher.canGoBack()) {
				viewSwitcher.pop(MissionItem.slideRight(getWidth()), MissionItem.fadeIn());
			}
		}
	}
}
