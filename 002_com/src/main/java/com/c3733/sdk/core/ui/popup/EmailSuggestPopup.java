/*
 * Drop-down under an email field that lists full addresses built from the typed text and a list of
 * domain suffixes. updateSuggestions rebuilds the items list that EmailSuggestAdapter renders, and
 * showBelowAnchor places the list under the anchor. A row tap hands the chosen string to
 * StringSelectListener and closes the popup. The popup registers itself as its own dismiss
 * listener and forwards to an outer listener that the overridden setter stores.
 */
package com.c3733.sdk.core.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.c3733.sdk.core.adapter.EmailSuggestAdapter;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.view.PopupListView;

import java.util.ArrayList;
import java.util.List;

public final class EmailSuggestPopup extends PopupWindow
        implements AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {

    private final View anchorView;
    private Context context;
    /**
     * The same list object is passed to the adapter, so updateSuggestions changes it in place and
     * then notifies the adapter.
     */
    private List<String> items;
    private PopupListView listView;
    private StringSelectListener selectListener;
    private EmailSuggestAdapter adapter;
    private OnDismissListener dismissListener;

    public EmailSuggestPopup(View anchorView) {
        this.anchorView = anchorView;
        this.context = anchorView.getContext();

        final Context context = this.context;
        // The width is read once here; if the anchor has not been laid out yet, its width is 0.
        setWidth(anchorView.getWidth());
        // Not focusable, so the anchor field keeps focus and keeps receiving typed input while the
        // suggestions show.
        setFocusable(false);
        setOutsideTouchable(true);
        setTouchable(true);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Registered through super so that the override below cannot replace it; outside listeners
        // are reached through onDismiss.
        super.setOnDismissListener(this);

        items = new ArrayList<>();
        listView = new PopupListView(context);

        // 圆角背景
        final int color = Color.WHITE;
        final int stroke = Color.LTGRAY;
        final int totalRounds = DimenUtils.toPx(10);
        Drawable drawable = DrawableUtils.createStrokedRoundRect(color, 0, 0, totalRounds, totalRounds, DimenUtils.toPx(1), stroke);
        listView.setBackgroundDrawable(drawable);

        // 选中效果
        StateListDrawable d = new StateListDrawable();
        d.addState(new int[]{android.R.attr.state_pressed},
                DrawableUtils.createSolidRoundRect(0x55FF6905, DimenUtils.toPx(10)));
        d.addState(new int[]{},
                DrawableUtils.createSolidRoundRect(Color.TRANSPARENT, 0));
        listView.setSelector(d);

        listView.setDividerHeight(0);
        listView.setCacheColorHint(Color.TRANSPARENT);
        // Caps the list at three times DimenUtils.toPx(90); longer lists have to fit inside that
        // height.
        listView.setHeightLimit(DimenUtils.toPx(90) * 3);
        setContentView(listView);

        adapter = new EmailSuggestAdapter(context, this, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    public void showBelowAnchor() {
        showAsDropDown(anchorView, 0, -DimenUtils.toPx(1));
    }

    public void setOnItemSelectedListener(StringSelectListener listener) {
        this.selectListener = listener;
    }

    public void updateSuggestions(List<String> suffixes, String editableText) {
        items.clear();
        for (String str : suffixes) {
            String res = "";
            // Splits at the first @, so any later @ ends up inside hint.
            if (editableText.contains("@")) {
                String username = editableText.substring(0, editableText.indexOf("@"));
                String hint = editableText.substring(editableText.indexOf("@") + 1);
                if (TextUtils.isEmpty(username)) {
                    // 用户名为空
                } else {
                    if (TextUtils.isEmpty(hint)) {
                        res = editableText + str;
                    } else {
                        // The match is a case-insensitive substring test, so a hint like "MAIL"
                        // also matches gmail.com.
                        if (str.toLowerCase().contains(hint.toLowerCase())) {
                            res = username + "@" + str;
                        }
                    }
                }
            } else {
                res = editableText + "@" + str;
            }

            // A suffix that produces no address leaves res empty and is dropped, so items can end
            // up empty.
            if (!TextUtils.isEmpty(res)) {
                items.add(res);
            }
        }

        if (adapter != null) {
            adapter.setKeyword(editableText);
            adapter.notifyDataSetChanged();
        }
        // The height is reset to wrap the new rows on every update.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards against an empty list or a missing listener; the popup is dismissed in every
        // case.
        if (items != null && !items.isEmpty() && selectListener != null) {
            selectListener.onItemSelected(items.get(position));
        }
        dismiss();
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }
}
