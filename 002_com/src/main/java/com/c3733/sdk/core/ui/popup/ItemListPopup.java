/*
 * Drop-down that lists the saved entries from AuthState and reports the one that was tapped. The
 * constructor sizes the window from the list length, builds a ListView styled as a rounded card
 * and connects ItemListAdapter to it. Each ItemRowView reads selectedValue to highlight the
 * current label, and setSelectedValue redraws the rows. Row taps go through onItemClick to
 * ItemSelectListener, and the popup then closes.
 */
package com.c3733.sdk.core.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.adapter.ItemListAdapter;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;

import java.util.List;

public final class ItemListPopup extends PopupWindow
        implements AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {

    private View anchorView;
    private Context context;
    /**
     * This is the same list object that AuthState holds, not a copy; the popup height is computed
     * from its size only once, in the constructor.
     */
    private List<DimenUtils> items;
    private ListView listView;
    private ItemSelectListener selectListener;
    private ItemListAdapter adapter;
    private OnDismissListener dismissListener;

    /**
     * Public so that ItemRowView can compare each row's label against it; setSelectedValue also
     * redraws the rows, so prefer it.
     */
    public String selectedValue;

    public ItemListPopup(View anchorView) {
        this.anchorView = anchorView;
        this.context = anchorView.getContext();

        final Context context = this.context;
        setWidth(anchorView.getWidth());
        // Focusable, unlike the email popup, so it takes window focus while open.
        setFocusable(true);
        setOutsideTouchable(true);
        super.setOnDismissListener(this);

        items = AuthState.getInstance().accounts;
        // 最多显示3个条目的高度，可滑动
        if (items != null && !items.isEmpty()) {
            if (items.size() > 3) {
                setHeight(DimenUtils.toPx(90) * 3);
            } else {
                setHeight(items.size() * DimenUtils.toPx(90));
            }
        } else {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        listView = new ListView(context);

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
        setContentView(listView);

        adapter = new ItemListAdapter(context, this, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    public void showBelowAnchor() {
        showAsDropDown(anchorView, 0, -DimenUtils.toPx(1));
    }

    public void setOnItemSelectedListener(ItemSelectListener listener) {
        this.selectListener = listener;
    }

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
        // Rows only show the new highlight once the adapter rebinds them.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The selected object is passed on unchanged; the popup closes whether or not anything was
        // reported.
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
