/*
 * Callbacks from CardAdapter and CardPassCallback: onCardPicked fires when a row reports a card,
 * and onRefresh fires after a received code has been stored in a card.
 */
package com.c3733.sdk.core.ui.cardlist;

import com.c3733.sdk.core.helper.CardInfo;

public interface CardListener {
    void onCardPicked(CardInfo card);
    void onRefresh();
}
