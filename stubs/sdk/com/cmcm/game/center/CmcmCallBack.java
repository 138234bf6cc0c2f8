/* Stand-in for the CMCM game-center SDK's callback interface, which no registry serves. */
package com.cmcm.game.center;

import com.cmcm.game.center.fortup.business.FortoBean;

import java.util.List;

public interface CmcmCallBack {
    void loginSuccess(int code, String token, String msg);
    void loginError(int code, String msg);
    void badNetWork(int code, String msg);
    void logout(int code, String msg);
    void repairOrder(int code, List<String> orderList, String msg);
    void removeOrder(int code, String msg);
    void paySuccess(int code, String receipt, String msg);
    void payError(int code, String msg);
    void loginType(int code, String message);
    void getFortumoList(int code, List<FortoBean> fortumoList);
}
