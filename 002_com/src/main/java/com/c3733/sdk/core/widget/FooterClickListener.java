/*
 * Click listener for the LoadMoreListView footer. It keeps its owner, but onClick does nothing.
 */
package com.c3733.sdk.core.widget;

import android.view.View;

final class FooterClickListener implements View.OnClickListener {
    private LoadMoreListView owner;
    
    FooterClickListener(LoadMoreListView owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View v) {
    }
}
