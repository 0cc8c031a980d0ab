/*
 * Builds a clickable tile that shows an icon above a title for one ActionEntity. initView creates
 * a centered vertical LinearLayout holding a rounded ImageView and a centered TextView, with sizes
 * converted by getPixelWith750. bind fills these from an entity, or hides the whole tile when
 * given null, and installs an ItemClickListener carrying that entity and callback. The inherited
 * initEvents, initData and onClick hooks are empty, so clicks reach the callback only through the
 * listener set in bind.
 */
package com.c3733.sdk.core.adapter.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.bean.ActionEntity;
import com.c3733.sdk.core.network.image.ImageLoader;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.callback.ClickCallback;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.PrizeCard;

/**
 * 图标文字样式
 */
@SuppressLint("ResourceAsColor")
public final class IconTextItemView extends BaseView2 {

	private ImageView iconView; // 图标
	private TextView titleView; // 标题

	public IconTextItemView(Context context) {
		super(context);
	}

	@Override
	protected void initView(Context context) {
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		addView(linearLayout, params1);

		iconView = new ImageView(context);
		// Each child gets its own hashCode as its id, so it has an id without a resource
		// definition.
		iconView.setId(iconView.hashCode());
		// This rounded drawable is what the icon shows before any bind call.
		iconView.setImageDrawable(DrawableUtils.createRoundedDrawable(0xFFF1F7F8, (float) getPixelWith750(15)));
		// Icon is 72 by 72 on the 750-wide scale, with a 16 gap above. The title below gets 4
		// above and 16 below, so the tile's top and bottom padding match.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getPixelWith750(72), getPixelWith750(72));
		params.topMargin = getPixelWith750(16);
		linearLayout.addView(iconView, params);

		titleView = PrizeCard.createGravityTextView(context, "", 0xFF333333, Gravity.CENTER, false, getPixelWith750(24));
		titleView.setId(titleView.hashCode());
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params2.topMargin = getPixelWith750(4);
		params2.bottomMargin = getPixelWith750(16);
		linearLayout.addView(titleView, params2);
	}

	@Override
	protected void initEvents() {
	}

	@Override
	protected void initData(Context context) {
	}

	@Override
	public void onClick(View v) {
	}

	public void bind(ActionEntity entity, ClickCallback<ActionEntity> callback) {
		if (entity == null) {
			// GONE rather than INVISIBLE, so an empty tile takes no space in its parent.
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
			Drawable placeDraw = DrawableUtils.createPlaceholderDrawable(0xFFF5F5F5, (float) getPixelWith750(24));
			ImageLoader.getInstance().load(iconView, entity.iconUrl, placeDraw, placeDraw, null);
			titleView.setText(ShadowHookConfig.isNullOrEmpty(entity.primaryText) ? "" : entity.primaryText);
			// Replaced on every bind, so a reused tile reports the entity it currently shows.
			setOnClickListener(new ItemClickListener(this, callback, entity));
		}
	}
}
