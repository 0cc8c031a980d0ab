/*
 * Receives auto-click plan events for a card. Each plan report is sent to AccountApi with the run
 * count and plan id, and a finished plan refreshes the card's panel when one is reachable.
 */
package com.c3733.sdk.core.ui.speed;

import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.toolbox.autoclick.bean.AutoClickPlan;
import com.c3733.sdk.core.toolbox.autoclick.listener.AutoClickListener;

final class AutoClickCallback implements AutoClickListener {

	private CardClickListener clickListener;
	
	AutoClickCallback(CardClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public final void onPlanReport(AutoClickPlan plan, int runCount) {
		// A null plan is ignored, so nothing is reported for it.
		if (plan != null) {
			AccountApi.reportToolClick(1, 0, runCount, plan.id, new CardRequestCallback(clickListener.card));
		}
	}

	@Override
	public final void onPlanFinished() {
		if (clickListener.card.panelListener != null && clickListener.card.panelListener.getPanel() != null) {
			clickListener.card.panelListener.getPanel().loadData();
		}
	}
}
