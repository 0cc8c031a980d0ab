package com.c3733.sdk.core.ui.tools.speed;

import com.c3733.sdk.core.bean.DetailEntity;

/**
 * Told which entry of a detail list (ItemListAdapter) was tapped.
 */
public interface DetailItemListener {
    void onItemClick(DetailEntity item);
}
