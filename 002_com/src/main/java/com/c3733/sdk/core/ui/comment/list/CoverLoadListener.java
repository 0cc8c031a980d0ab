package com.c3733.sdk.core.ui.comment.list;

import android.graphics.Bitmap;
import android.view.View;

import com.c3733.sdk.core.network.image.ImageCallback;

/**
 * Shows the cover image once it has loaded; a failed load keeps it hidden.
 */
final class CoverLoadListener implements ImageCallback {

    private CommentViewHolder holder;

    CoverLoadListener(CommentViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        holder.cover.setImageBitmap(bitmap);
        holder.cover.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Exception e) {
        holder.cover.setVisibility(View.GONE);
    }
}
