/*
 * Shows a pop-up ad built on FloatDialogContent. bind fills the no-tip text, the image and the tap
 * action from a PopAdEntity. show then opens the dialog, records the display through
 * ActivityAdManager and attaches a dismiss listener. Call bind before show, because the record
 * step passes the entity that bind stored.
 */
package com.c3733.sdk.core.ui.floatview.phonebind;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.c3733.sdk.core.bean.PopAdEntity;
import com.c3733.sdk.core.network.image.ImageLoader;
import com.c3733.sdk.core.helper.ActivityAdManager;

public final class FloatAdView extends FloatDialogContent {

    private PopAdEntity info;
    DialogInterface.OnDismissListener dismissListener;

    public FloatAdView(Context c) {
        super(c);
    }

    /**
     * Passes the stored entity together with the no-tip text's selected state at the moment of the
     * call; when called from show, that is the state just after the dialog opens.
     */
    final void saveNoTipChoice() {
        ActivityAdManager.getInstance().recordShown(info, noTipText.isSelected());
    }

    public FloatAdView setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public FloatAdView bind(PopAdEntity info) {
        this.info = info;
        // INVISIBLE rather than GONE keeps the row's space, so the dialog keeps the same height
        // with or without the text.
        noTipText.setVisibility(TextUtils.isEmpty(info.noTipText) ? INVISIBLE : VISIBLE);
        noTipText.setText(info.noTipText);

        ImageLoader.getInstance().load(adImage, info.adImage, new AdImageLoadCallback(this));
        adImage.setOnClickListener(new ActionClickListener(this, info));
        return this;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected final void initView(Context c) {
        super.initView(c);
    }

    @Override
    public final void show() {
        showDialog();
        saveNoTipChoice();
        dialog.setOnDismissListener(new AdDismissListener(this));
    }

}
