/*
 * Supplies an empty View with the arguments 0, 1 and 1.0f, matching a zero-width LinearLayout
 * child with weight 1, so that it takes up leftover row width.
 */
package com.c3733.sdk.core.ui.gift;

import android.content.Context;
import android.view.View;

import com.c3733.sdk.core.util.ItemFactory;
import com.c3733.sdk.core.util.ItemSpec;

final class SpacerFactory implements ItemFactory {
    private SignInView pager;
    private Context context;

    SpacerFactory(SignInView signInView, Context context) {
        this.pager = signInView;
        this.context = context;
    }

    @Override
    public final ItemSpec create() {
        return new ItemSpec(new View(context), 0, 1, 1.0f);
    }
}
