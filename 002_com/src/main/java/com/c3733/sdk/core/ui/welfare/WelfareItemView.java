/*
 * A card row in a welfare list. It shows an item's picture, title, cost line and an optional
 * badge, next to an exchange button. initView builds the child views once. bindItem fills them
 * from a WelfareCard, keeps that card for clicks, and moves the button depending on whether a
 * badge is shown. onClick opens the matching exchange page. Cards of type 35 are priced and
 * exchanged in tickets, and every other type in gold coins.
 */
package com.c3733.sdk.core.ui.welfare;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.bean.ActionEntity;
import com.c3733.sdk.core.network.image.ImageLoader;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.helper.WelfareCard;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;

public final class WelfareItemView extends BaseView {
	
	private WelfareListener listener;
	private WelfareCard item;
	
	private ImageView iconImage;
	private TextView badgeText, titleText, descriptionText, actionButton;

	public WelfareItemView(Context context, WelfareListener listener) {
		super(context);
		this.listener = listener;
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	protected final void initView(Context context) {
		// content
		RelativeLayout content = new RelativeLayout(context);
		content.setBackgroundDrawable(DrawableUtils.createSolidRoundRect(Color.WHITE, dp(9)));
		// The card is a fixed 73dp high, with 12dp side margins and 7dp above and below, inside
		// this view.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(73));
        lp.setMargins(dp(12), dp(7), dp(12), dp(7));
        addView(content, lp);
        // action button
        actionButton = PrizeCard.createGravityTextView(context, LocaleStrings.exchangeText, 0xFFFFFFFF, Gravity.CENTER, true, dp(11));
        actionButton.setBackgroundDrawable(DrawableUtils.createRoundRect(0xFF1CCE94, dp(50)));
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(dp(64), 
        		dp(28));
        lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp2.rightMargin = scale(24);
        lp2.bottomMargin = scale(28);
        content.addView(actionButton, lp2);
        // image
        iconImage = PrizeCard.createBitmapImageView(context, "ic_no_data");
        // A light rounded rectangle replaces the bitmap as the starting picture, and bindItem
        // reuses it as the placeholder.
        iconImage.setImageDrawable(DrawableUtils.createSolidRoundRect(0xFFE5F0FF, dp(6)));
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
        		scale(90), scale(90));
        lp3.addRule(RelativeLayout.CENTER_VERTICAL);
        lp3.leftMargin = dp(11);
        content.addView(iconImage, lp3);
        // badge text
        badgeText = PrizeCard.createGravityTextView(context, "", 0xFF21B98A, Gravity.CENTER, false, dp(10));
        badgeText.setBackgroundDrawable(ResourceUtil.getDrawable("ic_welfare_day_limit"));
        RelativeLayout.LayoutParams lp0 = new RelativeLayout.LayoutParams(dp(67), dp(22));
        lp0.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp0.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        content.addView(badgeText, lp0);
        // title text
        titleText = PrizeCard.createGravityTextView(context, "", 0xFF30343B, Gravity.LEFT, true, dp(14));
        titleText.setMaxLines(1);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The title sits right of the icon and level with its top, and it stops left of the badge.
        // Long titles end in an ellipsis on a single line instead of running under the badge.
        lp4.addRule(RelativeLayout.RIGHT_OF, iconImage.getId());
        lp4.addRule(RelativeLayout.ALIGN_TOP, iconImage.getId());
        lp4.addRule(RelativeLayout.LEFT_OF, badgeText.getId());
        lp4.topMargin = dp(2);
        lp4.leftMargin = dp(6);
        lp4.rightMargin = scale(20);
        content.addView(titleText, lp4);
        // desc text
        descriptionText = PrizeCard.createGravityTextView(context, "", 0xFF93999F, Gravity.LEFT, false, dp(12));
        RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The cost line aligns with the icon's bottom and the title's left edge, and stops left of
        // the action button.
        lp5.addRule(RelativeLayout.ALIGN_BOTTOM, iconImage.getId());
        lp5.addRule(RelativeLayout.ALIGN_LEFT, titleText.getId());
        lp5.addRule(RelativeLayout.LEFT_OF, actionButton.getId());
        lp5.bottomMargin = dp(2);
        content.addView(descriptionText, lp5);
	}
	
	@Override
	protected final void initData(Context context) {
		
	}
	
	@Override
	protected final void initListener() {
		actionButton.setOnClickListener(this);
	}
	
	public final void bindItem(WelfareCard welfareItem) {
		// A null card hides the whole row instead of leaving the data of an earlier bind on
		// screen.
		if(welfareItem == null) {
			setVisibility(View.GONE);
			return;
		}
		setVisibility(View.VISIBLE);
		item = welfareItem;
		// The same drawable serves as both placeholder and error image, so a missing or failing
		// imageUrl leaves the light blue box in place.
		Drawable picDefaultSpec = DrawableUtils.createSolidRoundRect(0xFFE5F0FF, dp(6));
		ImageLoader.getInstance().load(iconImage, item.imageUrl, picDefaultSpec, picDefaultSpec, null);
		titleText.setText(com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(item.title) ? "" : item.title);
		// 类型 35 按游戏券消耗显示，其余按金币消耗显示
		if (item.type == 35) {
			// Only the number is coloured orange, through an HTML font tag. For example,
			// ticketCost 5 shows the prefix, then 5 in orange, then ticketSuffix.
			descriptionText.setText(Html.fromHtml("消耗<font color=#FF8819>" + item.ticketCost + "</font>" + LocaleStrings.ticketSuffix));
		} else {
			descriptionText.setText(Html.fromHtml("消耗<font color=#FF8819>" + item.coinCost + "</font>" + LocaleStrings.gold));
		}
		badgeText.setText(com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(item.badgeText) ? "" : item.badgeText);
		// New LayoutParams are built on every bind. Reusing the old ones would keep both the
		// CENTER_VERTICAL and the ALIGN_PARENT_BOTTOM rule once a row had been bound both with and
		// without a badge.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dp(64), dp(28));
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.rightMargin = scale(24);
		if (com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(item.badgeText)) {
			// INVISIBLE keeps the badge's space, so the title still ends at the badge's left edge.
			// With no badge, the button moves to the vertical centre of the card.
			badgeText.setVisibility(View.INVISIBLE);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			actionButton.setLayoutParams(lp);
		} else {
			badgeText.setVisibility(View.VISIBLE);
			// With a badge on top, the button goes back to its place at the bottom right, matching
			// initView.
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lp.bottomMargin = scale(28);
			actionButton.setLayoutParams(lp);
		}
	}

	@Override
	public final void onClick(View v) {
		// isFastClick drops rapid repeat taps. item is null until the first bindItem, so taps
		// before that are ignored.
		if (isFastClick()) {
			return;
		}
		if (v == actionButton && item != null) {
			if (item.type == 35) {
				// Ticket items open a web page whose address comes from AuthState.exchangeUrl,
				// using action code 13.
				ActionEntity action = new ActionEntity();
				action.actionCode = 13;
				action.webUrl = AuthState.getInstance().exchangeUrl;
				Navigator.navigate(getContext(), action, true);
			} else {
				// All other items pass a page name instead of a URL, along with type 1 and the
				// current user's id as extraId, using action code 30.
				ActionEntity action = new ActionEntity();
				action.actionCode = 30;
				action.webUrl = "WelfareGoldCoinExchange";
				action.type = 1;
				action.extraId = AuthState.getInstance().userId;
				Navigator.navigate(getContext(), action, true);
			}
		}
	}

}
