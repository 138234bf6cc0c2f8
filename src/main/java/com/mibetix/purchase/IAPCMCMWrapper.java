/*
 * Connects the CmcmGame SDK's login, payment, consume and product-list callbacks to the native
 * side. initPayment, or the first startPayment call, initializes the SDK with one shared Listener.
 * Purchases only start once a login has succeeded. Until then the requested product is kept in the
 * static productID, and loginSuccess replays it. Purchase results go to nativePayCallback as JSON
 * from buildPurchaseJson. Product lists go to DeviceManager.nativeCall under "getProductsAction".
 * The static productID and orderID are shared between the public methods and the callbacks:
 * finishPayment fills them for removeOrder to report.
 */
package com.mibetix.purchase;

import android.text.TextUtils;
import android.util.Log;

import com.cmcm.game.center.CmcmCallBack;
import com.cmcm.game.center.CmcmGame;
import com.cmcm.game.center.fortup.business.FortoBean;
import com.mibetix.client.jni.DeviceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class IAPCMCMWrapper extends IAPWrapper {
    final String TAG = "IAPCMCMWrapper";
    /**
     * Pay type codes passed as the second argument of CmcmGame.pay.
     */
    static final int GOOGLE_PLAY = 2;
    static final int FORTUMO = 5;

    /**
     * Created on the first newInstance call and reused after that.
     */
    private static IAPCMCMWrapper _wrapper;
    /**
     * Set by loginSuccess and cleared by loginError and logout; startPayment checks it to choose
     * between paying and retrying login.
     */
    private Boolean _logined = false;
    /**
     * Once set, a login or network failure with no pending product reports an empty product list
     * with status -1.
     */
    private Boolean _gettingFortumo = false;
    /**
     * Filled only once, from the first non-empty list that getFortumoList receives.
     */
    private List<FortoBean> _fortumoList;
    /**
     * A non-empty value marks a pending purchase that loginSuccess restarts, and failure callbacks
     * report it as failed.
     */
    private static String productID = "";
    private static String orderID = "VERTIFY";

    private Listener _listener;

    public static IAPCMCMWrapper newInstance() {
        if (null == _wrapper)
            _wrapper = new IAPCMCMWrapper();

        return _wrapper;
    }

    /**
     * _platform, _inited and _activity are declared in IAPWrapper, not here.
     */
    private IAPCMCMWrapper() {
        _platform = "GooglePlay";
        _fortumoList = new ArrayList<FortoBean>();
        _inited = false;
    }

    public void initPayment() {
        _listener = new Listener();
        // The listener is created first so that init and fastLogin both deliver their callbacks to
        // the same object.
        CmcmGame.getInstance().init(_activity, "release", _listener);
        CmcmGame.getInstance().fastLogin(_activity, UUID.randomUUID().toString(), _listener);
        _gettingFortumo = true;
        _inited = true;
    }

    /**
     * Stores the product first, so a purchase blocked by a missing login can be resumed from
     * loginSuccess.
     */
    public void startPayment(String jellyProductID) {
        productID = jellyProductID;
        String tmpPID = "";
        int paytype = GOOGLE_PLAY;
        // This branch initializes with "development" and does not log in itself. The !_logined
        // branch below starts the login.
        if (!_inited) {
            _listener = new Listener();
            CmcmGame.getInstance().init(_activity, "development", _listener);
            _gettingFortumo = true;
            _inited = true;
        }
        if (!_logined) {
            Log.d(TAG, "cmcm no login. retry login.");
            CmcmGame.getInstance().fastLogin(_activity, UUID.randomUUID().toString(), _listener);
        }
        else {
            // For example, if the key has no mapping and getGoogleProductID returns "", pay is
            // called with type 5 and the original key.
            tmpPID = ProductInfo.getGoogleProductID(productID);
            // 没有对应的Google商品ID时改用fortumo支付
            if (TextUtils.isEmpty(tmpPID)) {
                paytype = FORTUMO;
                tmpPID = jellyProductID;
            }
            CmcmGame.getInstance().pay(_activity, paytype, tmpPID, "", _listener);
        }
    }

    /**
     * The consume result arrives at removeOrder, which reports success using the orderID and
     * productID set here. For example, an order ID of 123 becomes "123".
     */
    public void finishPayment(long cmcmOrderID, String jellyProductID) {
        Log.d(TAG, "cmcm prev consume orderID "+cmcmOrderID);
        orderID = cmcmOrderID+"";
        // Maps the Google product ID back to the game's key, and falls back to the raw ID when no
        // key matches.
        productID = ProductInfo.getKeyByGoogleProductID(jellyProductID);
        if (TextUtils.isEmpty(productID))
            productID = jellyProductID;
        // 消耗由上一次订单ID, 并监听回调结果
        CmcmGame.getInstance().consume(_activity, cmcmOrderID, _listener);
    }

    /**
     * A non-static inner class, so callbacks read and change the wrapper's fields directly.
     */
    class Listener implements CmcmCallBack {

        @Override
        public void loginSuccess(int code, String token, String msg) {
            _logined = true;
            // Restarts a purchase that was blocked because no login existed, then always asks for
            // the product list.
            if (!TextUtils.isEmpty(productID)) {
                startPayment(productID);
            }
            CmcmGame.getInstance().getFortumoList(_activity, _listener);
            Log.d(TAG, "login success :code: "+code+"msg:"+msg+"token:"+token);
        }

        @Override
        public void loginError(int code, String msg) {
            _logined = false;
            // A pending purchase gets a failure result; otherwise the product list request gets
            // status -1 with an empty data array.
            if (!TextUtils.isEmpty(productID)) {
                nativePayCallback(buildPurchaseJson("fail", "Inited failed.", "", "", "", ""));
            } else if (_gettingFortumo) {
                DeviceManager.nativeCall("getProductsAction", buildProductsJson(null, -1));
            }
            Log.d(TAG, "cmcm login error :"+code+"msg:"+msg);
        }

        @Override
        public void badNetWork(int code, String msg) {
            if (!TextUtils.isEmpty(productID)) {
                nativePayCallback(buildPurchaseJson("fail", "Inited failed.", "", "", "", ""));
            } else if (_gettingFortumo) {
                DeviceManager.nativeCall("getProductsAction", buildProductsJson(null, -1));
            }
            Log.d(TAG, "cmcm bad net work code :"+code+"msg:"+msg);
        }

        @Override
        public void logout(int code, String msg) {
            _logined = false;
        }

        @Override
        public void repairOrder(int code, List<String> orderList, String msg) {
            Log.d(TAG, "repair order:"+code+"orderList:"+orderList.size());
            for (String itemStr: orderList) {
                // Each repaired order string is reported as a success in the last field, with the
                // literal "productID" and "VERTIFY" as product and order.
                nativePayCallback(buildPurchaseJson("success", "", "productID", "VERTIFY", "", itemStr));
            }
        }

        @Override
        public void removeOrder(int code, String msg) {
            Log.d(TAG, "cmcm remove order :"+code+"msg:"+msg);
            Log.d(TAG, "cmcm cmcm pay success : productid "+productID+"msg:"+msg);
            nativePayCallback(buildPurchaseJson("success", "", productID, orderID, "", ""));
        }

        @Override
        public void paySuccess(int code, String receipt, String msg) {
            Log.d(TAG, "cmcm pay callback :"+code+"msg:"+msg+"receipt:"+receipt);
            /**
            * 发货，为了严谨最好到自己的服务器进行验证
            * */
            String receiptInfo = "";
            // If parsing fails, receiptInfo stays "" and success is still reported.
            try {
                JSONObject obj = new JSONObject(receipt);
                receiptInfo = obj.optString("receipt", "");
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
            Log.d(TAG, "cmcm pay get receipt :"+receiptInfo);
            nativePayCallback(buildPurchaseJson("success", "", productID, "VERTIFY", "", receiptInfo));
        }

        @Override
        public void payError(int code, String msg) {
            Log.d(TAG, "cmcm pay error :"+code+"msg:"+msg);
            // Only code 1009 is passed back as a failure; other codes are only logged.
            if (code == 1009) {
                nativePayCallback(buildPurchaseJson("fail","Error code: " + code, productID, "", "", ""));
            }
        }

        @Override
        public void loginType(int code, String message) {
            Log.d(TAG, "CMCM loginType: code="+code + ";message="+message );
        }
        /**
         * Builds, for example, {"status":0,"data":[{"ProductId":..,"Gold":..}]}. A null or empty
         * list gives an empty data array, and a JSON error returns "". putOpt leaves out null
         * values.
         */
        private String buildProductsJson(List<FortoBean> fortumoList, int status) {
            String result = "";
            try {
                JSONObject pRetJson = new JSONObject();
                pRetJson.put("status", status);
                JSONArray pJson = new JSONArray();
                if (fortumoList != null && fortumoList.size() > 0) {
                    int len = fortumoList.size();
                    for (int i = 0; i < len; i++) {
                        FortoBean fb = fortumoList.get(i);
                        Log.e(TAG, "Price:" + fb.getMoney());
                        JSONObject tmpObj = new JSONObject();
                        tmpObj.putOpt("ProductId", fb.getProductId());
                        tmpObj.putOpt("Gold", fb.getGold());
                        tmpObj.putOpt("Money", fb.getMoney());
                        tmpObj.putOpt("Currency", fb.getCurrency());
                        tmpObj.putOpt("Descr", fb.getDescr());
                        tmpObj.putOpt("Bones", fb.getBones());
                        pJson.put(tmpObj);
                    }
                }
                pRetJson.put("data", pJson);
                result = pRetJson.toString();
            } catch (Exception e) {
                Log.e(TAG,e.getMessage());
            }
            return result;
        }

        @Override
        public void getFortumoList(int code, List<FortoBean> fortumoList) {
            Log.d(TAG, "code= "+code+"; count="+fortumoList.size());
            // The cache keeps only the first non-empty list, but the reply always uses the list
            // from this call.
            if (_fortumoList.size() == 0 && fortumoList.size() > 0) {
                _fortumoList.addAll(fortumoList);
            }
            DeviceManager.nativeCall("getProductsAction", buildProductsJson(fortumoList, 0));
        }
    }

}
