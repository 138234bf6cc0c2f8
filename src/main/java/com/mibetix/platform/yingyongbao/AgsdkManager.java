/*
 * Lazily creates a single shared instance that logs a scene ID and passes it to
 * AGSDKApi.showNotice.
 */
package com.mibetix.platform.yingyongbao;

import android.util.Log;

import com.tencent.agsdk.api.AGSDKApi;

public class AgsdkManager {
    static final String TAG = "AgsdkManager";
    private static AgsdkManager _instance = null;
    /**
     * The instance is created on the first call and the same one is returned after that.
     */
    public static AgsdkManager getInstance(){
        if(_instance == null){
            _instance = new AgsdkManager();
        }
        return _instance;
    }
    private AgsdkManager(){}

    public void showNoticeAgsdk(String sceneID){
        Log.e(TAG, "sceneId:" + sceneID);
        AGSDKApi.showNotice(sceneID);
    }

}
