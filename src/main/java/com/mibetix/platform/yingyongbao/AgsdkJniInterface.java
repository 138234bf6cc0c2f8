/*
 * Exposes a static entry point that shows a notice for a scene ID and always returns an empty
 * string.
 */
package com.mibetix.platform.yingyongbao;

public class AgsdkJniInterface {
    public static String showNoticeAgsdk(String sceneID){
        AgsdkManager.getInstance().showNoticeAgsdk(sceneID);
        return "";
    }
}
