/*
 * Builds one clickable day tab for SignInView: a row that wraps the pill from PageItemFactory,
 * padded dp(96) at the top. index is the day this tab stands for and selectedIndex is the day now
 * selected. A click asks the pager to rebuild its rows around index.
 */
package com.c3733.sdk.core.ui.gift;

import android.content.Context;
import android.widget.LinearLayout;

import com.c3733.sdk.core.util.ItemFactory;
import com.c3733.sdk.core.util.ItemSpec;
import com.c3733.sdk.core.helper.LayoutBuilder;

final class PageBarFactory implements ItemFactory {
    final Context context;
    final int index;
    final int selectedIndex;
    final SignInView pager;

    PageBarFactory(SignInView signInView, Context context, int index, int selectedIndex) {
        this.pager = signInView;
        this.context = context;
        this.index = index;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final ItemSpec create() {
        LinearLayout layout = LayoutBuilder.buildRow(context, 0, new ItemFactory[]{new PageItemFactory(this)});
        layout.setPadding(0, pager.dp(96), 0, 0);
        layout.setOnClickListener(new PageClickListener(this));
        return new ItemSpec(layout, -2, -2);
    }
}
