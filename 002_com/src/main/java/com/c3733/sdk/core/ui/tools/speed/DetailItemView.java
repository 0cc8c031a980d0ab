/*
 * One entry of a detail list: a cover image, the title, the introduction text and its
 * title/content sections (TitleContentItemView each). A tap on the entry tells the listener.
 */
package com.c3733.sdk.core.ui.tools.speed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c3733.sdk.core.bean.DetailEntity;
import com.c3733.sdk.core.bean.TitleContentItem;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.network.image.ImageLoader;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;

@SuppressLint("ViewConstructor")
public final class DetailItemView extends BaseView {
    /**
     * If this is null, taps on the entry do nothing.
     */
    private final DetailItemListener listener;
    private ImageView coverImage;
    private TextView titleText;
    private TextView contentText;
    private LinearLayout sections;
    /**
     * This is the entity last bound. It stays null until bind gets a non-null entity, so a tap
     * before that is ignored.
     */
    private DetailEntity item;

    public DetailItemView(Context context, DetailItemListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setPadding(0, px(20), 0, px(20));
        coverImage = new ImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cover has a fixed height of 360 units, with 30-unit side margins, and CENTER_CROP
        // fills it.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px(360));
        lp.leftMargin = px(30);
        lp.rightMargin = px(30);
        addView(coverImage, lp);
        titleText = PrizeCard.createGravityTextView(context, "", 0xFF191B1F, Gravity.LEFT, true, px(30));
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(px(30), px(20), px(30), 0);
        addView(titleText, lp);
        contentText = PrizeCard.createGravityTextView(context, "", 0xFF767575, Gravity.LEFT, false, px(24));
        contentText.setLineSpacing(px(6), 1f);
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(px(30), px(12), px(30), 0);
        addView(contentText, lp);
        sections = new LinearLayout(context);
        sections.setOrientation(LinearLayout.VERTICAL);
        addView(sections, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void initListeners() {
        // The whole entry is clickable, and onClick checks that the view is this one.
        setOnClickListener(this);
    }

    public void bind(DetailEntity entity) {
        // A null entity leaves the previous binding and its views as they were.
        if (entity == null) {
            return;
        }
        item = entity;
        // An entry without a cover hides the image space instead of showing the placeholder.
        if (TextUtils.isEmpty(entity.coverImage)) {
            coverImage.setVisibility(View.GONE);
        } else {
            coverImage.setVisibility(View.VISIBLE);
            // The same grey rounded drawable is used while the image loads and if loading fails.
            Drawable placeholder = DrawableUtils.createPlaceholderDrawable(0xFFF5F5F5, (float) px(16));
            ImageLoader.getInstance().load(coverImage, entity.coverImage, placeholder, placeholder, null);
        }
        titleText.setText(entity.title);
        contentText.setText(entity.content);
        // Empty content is hidden, so its 12-unit top margin leaves no gap.
        contentText.setVisibility(TextUtils.isEmpty(entity.content) ? View.GONE : View.VISIBLE);
        // Old section rows are cleared first, so rebinding this view does not stack the previous
        // entry's sections under the new ones.
        sections.removeAllViews();
        if (entity.titleInfo != null) {
            for (TitleContentItem section : entity.titleInfo) {
                // A new row view is built for each section on every bind, and none are reused.
                TitleContentItemView row = new TitleContentItemView(getContext());
                row.bind(section);
                sections.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == this && item != null && listener != null) {
            listener.onItemClick(item);
        }
    }
}
