/*
 * Wraps another callback and unpacks encrypted payloads before passing them on. A raw response
 * string is parsed as JSON. Code 2 sends the data field through AccountApi.decryptData. Code 3
 * AES-decrypts it with this object's key and IV, or with a per-response key and IV that are first
 * RSA-decrypted. The decrypted text replaces data as a JSON object or array, code becomes 1, and
 * the rebuilt string goes to next; other codes pass through untouched, as do parsed responses and
 * failures.
 */
package com.c3733.sdk.core.net;

import android.text.TextUtils;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.helper.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

final class DecryptCallback extends ApiCallback {
    private byte[] aesKey;
    private byte[] aesIv;
    private ApiCallback next;

    DecryptCallback(byte[] key, byte[] iv, ApiCallback next) {
        aesKey = key;
        aesIv = iv;
        this.next = next;
    }

    @Override
    public final void onFailure(int code, String msg) {
        if (next != null) {
            next.onFailure(code, msg);
        }
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        if (next != null) {
            next.onSuccess(response);
        }
    }

    @Override
    public final void onSuccess(String data) {
        try {
            JSONObject json = new JSONObject(data);
            // Absent or null fields fall back to 0 or the empty string, so a reply without code
            // takes the pass-through branch.
            int code = json.isNull("code") ? 0 : json.optInt("code");
            String text = json.isNull("data") ? "" : json.optString("data");
            String key = json.isNull("key") ? "" : json.optString("key");
            String iv = json.isNull("iv") ? "" : json.optString("iv");
            if (code == 2 || code == 3) {
                json.remove("code");
                json.put("code", 1);
                json.remove("data");
                String result = null;
                if (code == 2) {
                    result = AccountApi.decryptData(text);
                } else {
                    byte[] aesKey = this.aesKey;
                    byte[] aesIv = this.aesIv;
                    // Both key and iv must be non-empty to replace the constructor pair; if either
                    // is missing, the stored key and IV are used.
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(iv)) {
                        aesKey = ShadowHookConfig.rsaDecryptBytes(key, AuthState.getDecryptKey());
                        aesIv = ShadowHookConfig.rsaDecryptBytes(iv, AuthState.getDecryptKey());
                    }
                    result = ShadowHookConfig.aesDecrypt(text, aesKey, aesIv);
                }
                // Text starting with '{' becomes an object and anything else is parsed as an
                // array, so non-JSON text throws and ends in onFailure(-1, message).
                if (result.startsWith("{")) {
                    json.put("data", new JSONObject(result));
                } else {
                    json.put("data", new JSONArray(result));
                }
                result = json.toString();
                Logger.debug(result);
                if (next != null) {
                    next.onSuccess(result);
                }
            } else if (next != null) {
                next.onSuccess(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // This goes through this class's own onFailure, which forwards to next when it is set.
            onFailure(-1, e.getMessage());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
