package com.c3733.sdk.core.network.image;

import com.c3733.sdk.core.net.http.NetworkResponse;
import com.c3733.sdk.core.net.http.Response;

/**
 * A request whose body decodes into a bitmap.
 */
public interface BitmapDecodable {
    Response<android.graphics.Bitmap> parseNetworkResponse(NetworkResponse response);
}
