/*
 * Abstract base for payment wrappers that keeps a platform name, an init flag and the activity for
 * subclasses to use. It also turns one purchase result into a JSON string. nativePayCallback is
 * the native entry point that takes such a string.
 */
package com.mibetix.purchase;

import android.app.Activity;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class IAPWrapper {
    /**
     * Written into every purchase JSON under the key "platform".
     */
    protected String _platform;
    protected Boolean _inited;
    protected Activity _activity;

    public void setActivity(Activity activity) {
        _activity = activity;
    }

    protected String buildPurchaseJson(String status, String message, String productID,
                                       String orderID, String signature, String receipt) {
        try {
            // org.json drops any key whose value is null, so null arguments are left out of the
            // string instead of being written as null.
            return new JSONObject().put("platform", _platform).put("status", status).put("message", message)
                    .put("productID", productID).put("orderID", orderID).put("signature", signature)
                    .put("receipt", receipt).toString();
        } catch (JSONException e) {
            Log.e("IAPWrapper", e.getMessage());
            // A JSONException is logged and gives "", so callers get an empty string instead of an
            // exception.
            return "";
        }
    }

    // implemented by the game's native code
    public native void nativePayCallback(String json);
}
