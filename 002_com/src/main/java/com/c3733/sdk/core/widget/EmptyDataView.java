/*
 * Builds a centred, vertical empty-state panel: a 256dp icon above a grey hint text that starts
 * out as the localized no-data string. onSetup creates both children. setMessage only swaps the
 * hint's text, so onSetup must have run first or hintText is still null. The other lifecycle hooks
 * and the click handler are empty.
 */
package com.c3733.sdk.core.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;

public final class EmptyDataView extends BaseView {
    
    private ImageView           icon;
    private TextView            hintText;
    
    public EmptyDataView(Context ctx) {
        super(ctx);
    }
    
    @Override
    protected final void onInit() {
    }
    
    @Override
    protected final void onSetup(Context ctx) {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);
        
        // 当放入列表的时候设定此LayoutParams生效
        this.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, dp(600)));
        
        // 图标
        this.icon = PrizeCard.createScaledImageView(ctx, "ic_no_data");
        LayoutParams iconLP = new LayoutParams(dp(256), dp(256));
        this.addView(icon, iconLP);
        
        // 提示
        this.hintText = PrizeCard.createColoredTextView(ctx, LocaleStrings.noData, 0xFF93999F, dp(24));
        // The 12dp top padding keeps the hint clear of the icon above it. Side and bottom padding
        // stay zero.
        this.hintText.setPadding(0, dp(12), 0, 0);
        LayoutParams hintTextLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.addView(hintText, hintTextLP);
    }
    
    public final void setMessage(String message)    {
        this.hintText.setText(message);
    }
    
    @Override
    protected final void onLoad(Context ctx) {
        
    }
    
    @Override
    public final void onClick(View v) {
        
    }
}
