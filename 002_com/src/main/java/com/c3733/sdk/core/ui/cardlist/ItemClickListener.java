/*
 * Receives the card that a SimpleCardAdapter row reports through dispatchSelect.
 */
package com.c3733.sdk.core.ui.cardlist;

import com.c3733.sdk.core.helper.CardInfo;

public interface ItemClickListener {
    void onItemSelected(CardInfo card);
}
