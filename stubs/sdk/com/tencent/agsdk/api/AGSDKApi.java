/* Stand-in for Tencent's AGSDK notice service, which no registry serves: it logs the notice it would show and keeps the last scene. */
package com.tencent.agsdk.api;

import android.util.Log;

public class AGSDKApi {
    private static String _lastScene;

    public static void showNotice(String sceneID) {
        _lastScene = sceneID;
        Log.i("AGSDKApi", "notice for scene " + sceneID);
    }

    public static String getLastScene() { return _lastScene; }
}
