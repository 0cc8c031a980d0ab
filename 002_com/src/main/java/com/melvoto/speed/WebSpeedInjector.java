package com.melvoto.speed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.c3733.sdk.GameSDK;

import java.util.Locale;

/**
 * Finds a WebView in the game activity and sets the speed by evaluating a bundled script in it.
 */
public final class WebSpeedInjector {
    /**
     * Lazily created without locking; calls from several threads could create separate instances.
     */
    private static WebSpeedInjector instance = null;
    /**
     * Filled from encodedScript on the first applySpeed and reused afterwards.
     */
    private static String cachedScript = null;
    /**
     * Base64 script decoded with flags 0, which is Base64.DEFAULT.
     */
    private static String encodedScript = "ZnVuY3Rpb24gX3RoX2xvZyhlKXt3aW5kb3cuY2MmJndpbmRvdy5jYy5lcnJvcj93aW5kb3cuY2MuZXJyb3IoZSk6d2luZG93LmNjJiZ3aW5kb3cuY2Mud2Fybj93aW5kb3cuY2Mud2FybihlKTp3aW5kb3cuX2JhY2t1cF9jb25zb2xlX2xvZy5jYWxsKHdpbmRvdy5fYmFja3VwX2NvbnNvbGVfbG9nLGUpfWZ1bmN0aW9uIGluX2ZyYW1lKCl7dHJ5e3JldHVybiB3aW5kb3cudG9wIT09d2luZG93LnNlbGZ9Y2F0Y2goZSl7cmV0dXJuITB9fWZ1bmN0aW9uIGhhc19zdWJfZnJhbWUoKXtyZXR1cm4gZG9jdW1lbnQuZ2V0RWxlbWVudHNCeVRhZ05hbWUoImlmcmFtZSIpLmxlbmd0aD4wfWZ1bmN0aW9uIGlzX2NvY29zKCl7cmV0dXJuISF3aW5kb3cuY2N9ZnVuY3Rpb24gaXNfZWdyZXQoKXtyZXR1cm4hIXdpbmRvdy5lZ3JldH1mdW5jdGlvbiBnZXRfaW5mb3MoKXtyZXR1cm4iaXNfZWdyZXQ6ICIraXNfZWdyZXQoKSsiLCBpc19jb29zOiAiK2lzX2NvY29zKCkrIiwgaGFzX3N1Yl9mcmFtZTogIitoYXNfc3ViX2ZyYW1lKCkrIiwgaW5fZnJhbWU6ICIraW5fZnJhbWUoKSsiLCBpbl9nYW1lOiAiK2lzX2dhbWUoKX1mdW5jdGlvbiBpc19nYW1lKCl7cmV0dXJuIGlzX2VncmV0KCl8fGlzX2NvY29zKCl8fCFoYXNfc3ViX2ZyYW1lKCl9ZnVuY3Rpb24gX3R0X2dldF9zcGVlZCgpe2xldCBlPXdpbmRvdy5fX3NwZWVkfHwxO3JldHVybiExIT09d2luZG93Ll9fZW5hYmxlX3NwZWVkfHwoZT0xKSxlfWZ1bmN0aW9uIF90aF9pbml0X2J5X2luamVjdF90aW1lKCl7ZnVuY3Rpb24gZShlLHQsbil7dHJ5e2xldCBvPV90dF9nZXRfc3BlZWQoKTtuLmJhc2V8fChuLmJhc2U9ZS5jYWxsKHQpLG4ucnN0PWUuY2FsbCh0KSk7Y29uc3QgaT1uLnJzdCsoZS5jYWxsKHQpLW4uYmFzZSkqbztyZXR1cm4gbi5yc3Q9aSxuLmJhc2U9ZS5jYWxsKHQpLGl9Y2F0Y2goZSl7dGhyb3cgX3RoX2xvZyhlLnN0YWNrKSxlfX1EYXRlLl9ub3c9RGF0ZS5fbm93fHxEYXRlLm5vdyxwZXJmb3JtYW5jZS5fbm93PXBlcmZvcm1hbmNlLl9ub3d8fHBlcmZvcm1hbmNlLm5vdyxEYXRlLnByb3RvdHlwZS5fZ2V0VGltZT1EYXRlLnByb3RvdHlwZS5fZ2V0VGltZXx8RGF0ZS5wcm90b3R5cGUuZ2V0VGltZSx3aW5kb3cuX25vd19tZW09e2Jhc2U6MCxyc3Q6MH0sd2luZG93Ll9wZXJmb3JtYW5jZV9tZW09e2Jhc2U6MCxyc3Q6MH0sRGF0ZS5ub3c9ZnVuY3Rpb24oKXtyZXR1cm4gZShEYXRlLl9ub3csdGhpcyx3aW5kb3cuX25vd19tZW0pfSxwZXJmb3JtYW5jZS5ub3c9ZnVuY3Rpb24oKXtyZXR1cm4gZShwZXJmb3JtYW5jZS5fbm93LHRoaXMsd2luZG93Ll9wZXJmb3JtYW5jZV9tZW0pfX1mdW5jdGlvbiBfaW5pdF9pbmplY3QoKXtpZih3aW5kb3cuX3R0X2hhc190aWFueGlhY2VfaW5qZWN0fHx3aW5kb3cuZ2FtZSYmd2luZG93LmdhbWUuQmF0dGxlQWN0aW9uJiZ3aW5kb3cuZ2FtZS5CYXR0bGVBY3Rpb24ucHJvdG90eXBlLnN0YXJ0JiYoX3RoX2luaXRfdGlhbnhpYWNlKF90dF9nZXRfc3BlZWQpLHdpbmRvdy5fdHRfaGFzX3RpYW54aWFjZV9pbmplY3Q9ITApLCF3aW5kb3cuX3R0X2hhc19pbml0X2luamVjdCl7aWYod2luZG93Ll90dF9oYXNfaW5pdF9pbmplY3Q9ITAsX3RoX2xvZygiZ2FtZSBpbmZvOiAiK2dldF9pbmZvcygpKSxpc19jb2NvcygpJiZ3aW5kb3cuY2MuZGlyZWN0b3Ipe2NvbnN0IGU9d2luZG93LmNjLmRpcmVjdG9yLmNhbGN1bGF0ZURlbHRhVGltZS5sZW5ndGg7aWYoX3RoX2xvZygid2luZG93LmNjLmRpcmVjdG9yLmNhbGN1bGF0ZURlbHRhVGltZS5sZW5ndGg6ICIrd2luZG93LmNjLmRpcmVjdG9yLmNhbGN1bGF0ZURlbHRhVGltZS5sZW5ndGgpLDE9PT1lKXtjb25zdCBlPXdpbmRvdy5jYy5kaXJlY3Rvci5jYWxjdWxhdGVEZWx0YVRpbWUsdD17YmFzZTowLHJzdDowfTtyZXR1cm4gdm9pZCh3aW5kb3cuY2MuZGlyZWN0b3IuY2FsY3VsYXRlRGVsdGFUaW1lPWZ1bmN0aW9uKG4pe3QuYmFzZXx8KHQuYmFzZT1uLHQucnN0PW4pO2NvbnN0IG89X3R0X2dldF9zcGVlZCgpLGk9dC5yc3QrKG4tdC5iYXNlKSpvO3QucnN0PWksdC5iYXNlPW4sZS5jYWxsKHRoaXMsaSl9KX19X3RoX2luaXRfYnlfaW5qZWN0X3RpbWUoKX19ZnVuY3Rpb24gX3RoX2luaXRfdGlhbnhpYWNlKGUpe2lmKCEod2luZG93LmdhbWUmJndpbmRvdy5nYW1lLkJhdHRsZUFjdGlvbiYmd2luZG93LmdhbWUuQmF0dGxlQWN0aW9uLnByb3RvdHlwZS5zdGFydCkpcmV0dXJuO2NvbnN0IHQ9d2luZG93LmdhbWUuQmF0dGxlQWN0aW9uLnByb3RvdHlwZS5zdGFydDt3aW5kb3cuZ2FtZS5CYXR0bGVBY3Rpb24ucHJvdG90eXBlLnN0YXJ0PWZ1bmN0aW9uKCl7bGV0IG49ZSgpO258fChuPTEpLG4+MyYmKG49Myksd2luZG93LkRCJiYod2luZG93LkRCLmlucy5vdGhlckRCLmJhdHRsZVNwZWVkPW4pLHQuY2FsbCh0aGlzKX19ZnVuY3Rpb24gX3NlbmRfbXNnX3RvX2ZyYW1lKGUpe2lmKGRvY3VtZW50LmdldEVsZW1lbnRzQnlUYWdOYW1lKCJpZnJhbWUiKS5sZW5ndGg+MClmb3IoY29uc3QgdCBvZiBkb2N1bWVudC5nZXRFbGVtZW50c0J5VGFnTmFtZSgiaWZyYW1lIikpX3RoX2xvZygic2VuZCBtc2cgdG8gY2hpbGQgZnJhbWU6ICIrSlNPTi5zdHJpbmdpZnkoZSkrIiwgZnJhbWUgc3JjOiAiLHQuc3JjKSx0LmNvbnRlbnRXaW5kb3cmJnQuY29udGVudFdpbmRvdy5wb3N0TWVzc2FnZShlLCIqIil9d2luZG93Ll9iYWNrdXBfY29uc29sZT13aW5kb3cuY29uc29sZSx3aW5kb3cuX2JhY2t1cF9jb25zb2xlX2xvZz13aW5kb3cuY29uc29sZS5sb2csX3RoX2xvZygiYWxsX2luX29uY2UgYmVnaW4gZm9yIHVybDogIitsb2NhdGlvbi50b1N0cmluZygpKSx3aW5kb3cuX3R0X2hhc19pbml0X2luamVjdD0hMSx3aW5kb3cuX3R0X2hhc190aWFueGlhY2VfaW5qZWN0PSExLG51bGwhPT13aW5kb3cuX19zcGVlZCYmdm9pZCAwIT09d2luZG93Ll9fc3BlZWQmJih3aW5kb3cuX19zcGVlZD0xKSx3aW5kb3cuc2V0U3BlZWQ9ZnVuY3Rpb24oZSl7X3RoX2xvZygic2V0U3BlZWQgY2FsbGVkLCAiK2dldF9pbmZvcygpKyIsIHVybDogIitsb2NhdGlvbi50b1N0cmluZygpKSxfc2VuZF9tc2dfdG9fZnJhbWUoe3R5cGU6InR0X3NldFNwZWVkIixzcGVlZDplfSksaXNfZ2FtZSgpPyhfdGhfbG9nKCJpbl9nYW1lLCBzbyByZWFsIHNldCBzcGVlZCB0bzogIitlKyIsIGZvciB1cmw6ICIrbG9jYXRpb24udG9TdHJpbmcoKSksX2luaXRfaW5qZWN0KCksd2luZG93Ll9fc3BlZWQ9ZSk6X3RoX2xvZygiaXMgbm90IGluIGdhbWUiKX0sd2luZG93LnNldEVuYWJsZT1mdW5jdGlvbihlKXtfc2VuZF9tc2dfdG9fZnJhbWUoe3R5cGU6InR0X3NldEVuYWJsZSIsZW5hYmxlOmV9KSxpc19nYW1lKCkmJihfaW5pdF9pbmplY3QoKSx3aW5kb3cuX19lbmFibGVfc3BlZWQ9ZSl9LGFkZEV2ZW50TGlzdGVuZXIoIm1lc3NhZ2UiLGZ1bmN0aW9uKGUpe2lmKGUmJmUuZGF0YSl7Y29uc3QgdD1lLmRhdGE7dC50eXBlJiZ0LnR5cGUuc3RhcnRzV2l0aCgidHRfIikmJihfdGhfbG9nKCJyZWNlaXZlIG1zZzogIit0KSwidHRfc2V0U3BlZWQiPT09dC50eXBlP3NldFNwZWVkKHQuc3BlZWQpOiJ0dF9zZXRFbmFibGUiPT09dC50eXBlJiZzZXRFbmFibGUodC5lbmFibGUpKX19LCExKSxfdGhfbG9nKCJhbGxfaW5fb25jZSBmaW5pc2ggZm9yIHVybDogIitsb2NhdGlvbi50b1N0cmluZygpKTs=";
    private WebView webView;

    private WebSpeedInjector() {}

    /**
     * Depth-first search returning the first WebView in child order, or null if there is none.
     */
    private WebView findWebView(ViewGroup group) {
        WebView view = null;
        for (int i = 0; i < group.getChildCount(); i++) {
            View childAt = group.getChildAt(i);
            if (childAt instanceof ViewGroup) {
                // WebView extends ViewGroup, so it must be tested before recursing; otherwise the
                // search would descend into its children.
                if (childAt instanceof WebView) {
                    view = (WebView) childAt;
                    break;
                }
                view = findWebView((ViewGroup) childAt);
                if (view != null) {
                    break;
                }
            } else if (childAt instanceof WebView) {
                view = (WebView) childAt;
                break;
            }
        }
        return view;
    }

    public static WebSpeedInjector getInstance() {
        if (instance == null) {
            instance = new WebSpeedInjector();
        }
        return instance;
    }

    /**
     * Requires a successful attach; with webView null this throws. Below API 19 it does nothing,
     * because evaluateJavascript does not exist there.
     */
    public final void applySpeed(float f) {
        if (TextUtils.isEmpty(cachedScript)) {
            cachedScript = new String(Base64.decode(encodedScript, 0));
        }
        String script = cachedScript;
        if (Build.VERSION.SDK_INT >= 19) {
            // The whole script is evaluated on every call, before the setSpeed call, and both go
            // to the same WebView in that order.
            webView.evaluateJavascript(script, new InitScriptCallback(this));
            // Locale-independent formatting keeps a '.' decimal separator in the JavaScript call
            webView.evaluateJavascript(String.format(Locale.ROOT, "setSpeed(%f)", f), new SetSpeedScriptCallback(this));
        }
    }

    /**
     * Every call replaces webView, so a failed search clears an earlier attachment and isAttached
     * turns false.
     */
    public final boolean attach() {
        try {
            if (Build.VERSION.SDK_INT < 19) {
                return false;
            }
            // Only an Activity has a window to search; any other context fails the attach.
            Context context = GameSDK.defaultSDK().getActivityContext();
            if (!(context instanceof Activity)) {
                return false;
            }
            Activity activity = (Activity) context;
            // Searches from the root of the decor view so that every view in the window is
            // covered.
            WebView found = findWebView((ViewGroup) activity.getWindow().getDecorView().getRootView());
            webView = found;
            if (found != null) {
                Log.e("webview", "wv_find");
            } else {
                Log.e("webview", "wv_find null");
            }
            return webView != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public final boolean isAttached() {
        return webView != null;
    }
}
