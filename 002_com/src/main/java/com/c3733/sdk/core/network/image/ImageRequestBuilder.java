/*
 * Collects the parameters of one image display. In start it validates them, fills in a size and a
 * placeholder, and passes everything to ImageLoader.display. The setters return the builder so
 * calls can chain, with start coming last.
 */
package com.c3733.sdk.core.network.image;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;

public final class ImageRequestBuilder {
   private String url;
   private ImageCallback callback;
   private View targetView;
   private Drawable errorDrawable;
   private Drawable placeholder;
   /**
    * -100 marks a side as not set; start replaces it before loading.
    */
   private int width = -100;
   private int height = -100;

   public final ImageRequestBuilder setPlaceholder(Drawable placeholder) {
      this.placeholder = placeholder;
      return this;
   }

   public final ImageRequestBuilder setTarget(View targetView) {
      this.targetView = targetView;
      return this;
   }

   public final ImageRequestBuilder setCallback(ImageCallback callback) {
      this.callback = callback;
      return this;
   }

   public final ImageRequestBuilder setUrl(String url) {
      this.url = url;
      return this;
   }

   public final void start(ImageLoader imageLoader) {
      // With no target view nothing is shown and the callback is not called.
      if(this.targetView == null) {
         ImageLoader.debugLog("imageview is null");
      } else if(ShadowHookConfig.isNullOrEmpty(this.url)) {
         ImageLoader.debugLog("image url is empty");
         ImageLoader.setPlaceholder(this.targetView, this.errorDrawable, 0);
         if (this.callback != null) {
            this.callback.onError(new RuntimeException("image url is empty"));
         }

      } else {
         // Unset sizes take the view's current size. A side still 0, as before layout, uses half
         // the screen dimension from ShadowHookConfig; a screen width of 1080 gives 540.
         if(this.width == -100 && this.height == -100) {
            this.width = this.targetView.getWidth();
            this.height = this.targetView.getHeight();
            if(this.width == 0) {
               this.width = ShadowHookConfig.getScreenWidth(this.targetView.getContext()) / 2;
            }

            if(this.height == 0) {
               this.height = ShadowHookConfig.getScreenHeight(this.targetView.getContext()) / 2;
            }
         } else if(this.width == -100) {
            this.width = ShadowHookConfig.getScreenWidth(this.targetView.getContext());
         } else if(this.height == -100) {
            this.height = ShadowHookConfig.getScreenHeight(this.targetView.getContext());
         }

         if(this.placeholder == null) {
            // A plain colour drawable guarantees a non-null placeholder is passed to display.
            this.placeholder = new ColorDrawable(-3158065);
         }
         imageLoader.display(this.targetView, this.url, this.width, this.height, this.placeholder, 0, this.errorDrawable, 0, this.callback);
      }
   }

   public final ImageRequestBuilder setError(Drawable errorDrawable) {
      this.errorDrawable = errorDrawable;
      return this;
   }
}
