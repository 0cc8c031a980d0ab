/*
 * List view that asks a LoadMoreListener for more rows when scrolling stops near the end, with a
 * footer text that shows the load state. onScroll records whether the end is in view, and
 * onScrollStateChanged starts a load when the list goes idle. The caller ends a load with
 * finishLoading, setNoMore or removeFooter. The loading flag blocks a second request until then,
 * and noMore blocks requests entirely. setTouchEnabled switches all touch input off or on.
 */
package com.c3733.sdk.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.PrizeCard;

@SuppressLint("ResourceAsColor")
public final class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    private final TextView 		footerView;
	
	private boolean 	          loading;
	private boolean 	          noMore;
	private boolean 	          atBottom;
	
	private LoadMoreListener	  loadMoreListener;
	
	private boolean               touchEnabled = true;
	
	public LoadMoreListView(Context ctx) {
        super(ctx);
        footerView = PrizeCard.createColoredTextView(ctx, LocaleStrings.reachedBottom, Color.GRAY, DimenUtils.dp(26));
        footerView.setPadding(0, DimenUtils.dp(20), 0, DimenUtils.dp(20));
        footerView.setOnClickListener(new FooterClickListener(this));
        
        this.setCacheColorHint(0x00000000);
        
        this.addFooterView(footerView);
        this.setOnScrollListener(this);
    }
    
    /**
     * Clears loading so the next idle stop at the end can load again. The loadComplete text is
     * only seen once setNoMore(false) makes the footer visible.
     */
    public final void finishLoading()   {
        this.loading = false;
        this.footerView.setVisibility(View.GONE);
        this.footerView.setText(LocaleStrings.loadComplete);
    }
    
    public final void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }
    
    public final void setNoMore(boolean noMore)   {
        this.noMore = noMore;
        this.footerView.setVisibility(View.VISIBLE);
        this.footerView.setText(noMore ? LocaleStrings.reachedBottom : LocaleStrings.loadComplete);
    }
    
    public final void showNoMoreFooter()   {
        this.noMore = true;
        this.footerView.setVisibility(View.VISIBLE);
        this.footerView.setText(LocaleStrings.reachedBottom);
    }
    
    public final void setTouchEnabled(boolean enable) {
        this.touchEnabled = enable;
    }
    
    /**
     * Setting noMore stops onScrollStateChanged from requesting again while the footer is
     * detached.
     */
    public final void removeFooter()    {
        this.noMore = true;
        this.loading = false;
        this.removeFooterView(this.footerView);
    }
    
    public final void reattachFooter()  {
        // The footer is removed first so it is never attached twice. This also sets noMore, so
        // loading stays off until setNoMore(false).
        this.removeFooter();
        this.addFooterView(this.footerView);
    }
    
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        if (!this.touchEnabled) {
            // Consuming the event without dispatching it keeps it from the list and from every row
            // inside it.
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View v = firstVisibleItem == 0 ? this.getChildAt(0) : null;
        // totalItemCount includes the footer. With firstVisibleItem 10, visibleItemCount 8 and 19
        // items, 10 + 8 + 1 = 19, which counts as the bottom even though the last item is not yet
        // shown.
        this.atBottom = firstVisibleItem + visibleItemCount + 1 >= totalItemCount;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && this.atBottom
		        && loading == false && noMore == false) 
		{
            if (this.loadMoreListener != null) {
                // loading is set before the listener runs, so idle events during the request start
                // no second load.
                loading = true;
                this.loadMoreListener.onLoadMore();
                footerView.setText(LocaleStrings.loadingMore);
                footerView.setVisibility(View.VISIBLE);
            }
		}
	}
}
