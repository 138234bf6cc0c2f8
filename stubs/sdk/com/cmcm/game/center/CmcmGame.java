/*
 * Stand-in for the CMCM game-center SDK (billing and sign-in), which no registry serves.
 * Purchases are unpaid unless a test's own call to setPaying(true) lets them pay.
 */
package com.cmcm.game.center;

import android.app.Activity;

import com.cmcm.game.center.fortup.business.FortoBean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CmcmGame {
    private static CmcmGame _instance;
    private final List<FortoBean> _catalog = new ArrayList<FortoBean>();
    private CmcmCallBack _callBack;
    private boolean _paying;
    private long _lastOrderID;

    public static CmcmGame getInstance() {
        if (_instance == null)
            _instance = new CmcmGame();
        return _instance;
    }

    public void init(Activity activity, String mode, CmcmCallBack callBack) {
        _callBack = callBack;
    }

    public CmcmCallBack getCallBack() { return _callBack; }

    public List<FortoBean> getCatalog() { return _catalog; }

    public void setPaying(boolean paying) { _paying = paying; }

    public void fastLogin(Activity activity, String id, CmcmCallBack callBack) {
        callBack.loginSuccess(0, "guest-" + id, "guest login");
    }

    public void pay(Activity activity, int payType, String productId, String extra, CmcmCallBack callBack) {
        if (!_paying) {
            callBack.payError(1009, "not paid");
            return;
        }
        String receipt = payType + ":" + productId + ":" + (++_lastOrderID);
        callBack.paySuccess(0, "{\"receipt\":" + JSONObject.quote(receipt) + "}", "paid");
    }

    public void consume(Activity activity, long orderID, CmcmCallBack callBack) {
        callBack.removeOrder(0, "order " + orderID + " consumed");
    }

    public void getFortumoList(Activity activity, CmcmCallBack callBack) {
        callBack.getFortumoList(0, new ArrayList<FortoBean>(_catalog));
    }
}
