package com.c3733.sdk.core.jsbridge;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.params.PayParams;

/**
 * The "BOX" JavaScript object of the SDK's web pages: the BaseJSBridge calls plus close(), for a
 * page that implements BoxJSInterface. A page opened for a list entry also knows its position,
 * item id and game id.
 */
public class BoxJSBradge extends BaseJSBridge {

    /**
     * The page that shows the web content.
     */
    public interface BoxJSInterface {
        Context getContext();

        void close();
    }

    final BoxJSInterface boxInterface;
    public final int pos;
    public final String id;
    public final String gameId;
    /** A payment the page started; checked again when the page goes away. */
    public PayParams payParams;

    public BoxJSBradge(BoxJSInterface boxInterface) {
        this(boxInterface, -1, "", "");
    }

    public BoxJSBradge(BoxJSInterface boxInterface, int pos, String id, String gameId) {
        this.boxInterface = boxInterface;
        this.pos = pos;
        this.id = id;
        this.gameId = gameId;
    }

    @Override
    Context getContext3() {
        Context context = boxInterface == null ? null : boxInterface.getContext();
        return context != null ? context : GameSDK.defaultSDK().getContext();
    }

    @JavascriptInterface
    public void close() {
        if (boxInterface != null) {
            handler.post(new Runnable() {
                public void run() {
                    boxInterface.close();
                }
            });
        }
    }
}
