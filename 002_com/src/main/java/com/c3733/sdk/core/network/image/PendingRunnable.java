/*
 * Walks the manager's deliveryQueue and hands each holder's result to the callback of every
 * container listening on it. It then empties the queue and sets manager.pendingRunnable to null;
 * both fields are shared with ImageManager.
 */
package com.c3733.sdk.core.network.image;

/**
 * Delivers every finished request of the batch to all containers waiting on it.
 */
final class PendingRunnable implements Runnable {
    private final ImageManager manager;

    PendingRunnable(ImageManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        for (ImageRequestHolder holder : manager.deliveryQueue.values()) {
            for (ImageContainer container : holder.listeners) {
                if (container.callback == null) {
                    continue;
                }
                // A null error means success, and the bitmap is kept on the container before its
                // callback runs.
                if (holder.getError() == null) {
                    container.bitmap = holder.bitmap;
                    container.callback.onSuccess(holder.bitmap);
                } else {
                    container.callback.onError(holder.getError());
                }
            }
        }
        manager.deliveryQueue.clear();
        manager.pendingRunnable = null;
    }
}
