/*
 * Robolectric tests that drive the payment wrapper, the notice bridge and GameActivity against the
 * stubbed CMCM and AGSDK classes. They check what reaches the native side through the
 * name-and-JSON strings that NativeSide records. Each test starts from freshGame, which resets the
 * wrapper's static fields and the shared SDK singleton. Each test then reads the recorded calls by
 * index with received. A test that builds GameActivity finds its own calls from index 1 onward,
 * because index 0 holds the product list.
 */
package com.mibetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cmcm.game.center.CmcmCallBack;
import com.cmcm.game.center.CmcmGame;
import com.cmcm.game.center.fortup.business.FortoBean;
import com.mibetix.client.GameActivity;
import com.mibetix.client.jni.NativeSide;
import com.mibetix.platform.yingyongbao.AgsdkJniInterface;
import com.mibetix.purchase.IAPCMCMWrapper;
import com.tencent.agsdk.api.AGSDKApi;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameGlueTest {
    /**
     * The one CmcmGame singleton, so its catalog, paying flag and registered callback are shared
     * with every caller of getInstance.
     */
    private final CmcmGame sdk = CmcmGame.getInstance();

    @Before
    public void freshGame() throws Exception {
        // the wrapper and its pending product live on between tests in one sandbox
        for (String name : new String[] {"_wrapper", "productID"}) {
            // Both fields are static, hence set(null, ...); productID goes back to "" and _wrapper
            // to null.
            Field field = IAPCMCMWrapper.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("productID") ? "" : null);
        }
        sdk.getCatalog().clear();
        // A single entry keeps the expected product list exact; constructor arguments map in order
        // to ProductId, Gold, Money, Currency, Descr and Bones.
        sdk.getCatalog().add(new FortoBean("bones_pack", 0, "1.99", "USD", "Bones", 5));
        // With paying off, the stub's pay answers payError 1009 until a test turns paying on.
        sdk.setPaying(false);
        NativeSide.calls.clear();
    }

    /**
     * Splits a recorded entry at its first space into call name and JSON, then compares status,
     * message and productID joined by single spaces. optString gives "" for a missing key, so "0
     * " means status 0 with no message or productID. "fail Error code: 1009 gold_small" is status
     * fail, message "Error code: 1009", product gold_small.
     */
    private static JSONObject received(int index, String expected) throws Exception {
        JSONObject json = new JSONObject(NativeSide.calls.get(index).split(" ", 2)[1]);
        assertEquals(expected, json.optString("status") + " " + json.optString("message") + " " + json.optString("productID"));
        return json;
    }

    @Test
    public void noticeReachesAgsdk() {
        assertEquals("", AgsdkJniInterface.showNoticeAgsdk("shop"));
        assertEquals("shop", AGSDKApi.getLastScene());
    }

    @Test
    public void startDeliversProductList() {
        // onCreate is expected to produce exactly one native call, getProductsAction, with status
        // 0 and the catalog as data.
        Robolectric.buildActivity(GameActivity.class).setup();
        assertEquals(Arrays.asList("getProductsAction {\"status\":0,\"data\":[{\"ProductId\":\"bones_pack\",\"Gold\":0,"
                + "\"Money\":\"1.99\",\"Currency\":\"USD\",\"Descr\":\"Bones\",\"Bones\":5}]}"), NativeSide.calls);
    }

    @Test
    public void purchaseLogsInFirstThenPaysByGoogleIdOrFortumo() throws Exception {
        IAPCMCMWrapper wrapper = IAPCMCMWrapper.newInstance();
        // This is the only attempt made with paying off, so the 1009 fail for gold_small at index
        // 0 comes from it.
        wrapper.startPayment("gold_small");
        sdk.setPaying(true);
        wrapper.startPayment("gold_small");
        wrapper.startPayment("bones_pack");
        // Fires logout on whatever callback was last passed to the stub's init.
        sdk.getCallBack().logout(0, "");
        wrapper.startPayment("bones_pack");
        assertEquals(6, NativeSide.calls.size());
        received(0, "fail Error code: 1009 gold_small");
        received(1, "0  ");
        JSONObject google = received(2, "success  gold_small");
        assertEquals("VERTIFY", google.getString("orderID"));
        // The stub builds receipts as payType:productId:counter. Only the prefix is checked
        // because the counter is never reset between tests. gold_small is paid under pay type 2
        // with its Google ID, and bones_pack under pay type 5 with its own key.
        assertTrue(google.getString("receipt").startsWith("2:com.mibetix.gold.small:"));
        assertTrue(received(3, "success  bones_pack").getString("receipt").startsWith("5:bones_pack:"));
        received(4, "success  bones_pack");
        received(5, "0  ");
    }

    @Test
    public void finishPaymentConsumesOrder() throws Exception {
        Robolectric.buildActivity(GameActivity.class).setup();
        // Both a Google ID and a bare catalog key are expected to come back as the game key, with
        // the order number as orderID.
        IAPCMCMWrapper.newInstance().finishPayment(77, "com.mibetix.gold.small");
        IAPCMCMWrapper.newInstance().finishPayment(78, "bones_pack");
        assertEquals("77", received(1, "success  gold_small").getString("orderID"));
        assertEquals("78", received(2, "success  bones_pack").getString("orderID"));
    }

    @Test
    public void sdkEventsReachNativeSide() throws Exception {
        Robolectric.buildActivity(GameActivity.class).setup();
        CmcmCallBack events = sdk.getCallBack();
        // Before any payment starts, each of these two events is expected as status -1 with an
        // empty data list, compared as whole JSON text.
        events.loginError(1, "");
        events.badNetWork(2, "");
        IAPCMCMWrapper.newInstance().startPayment("gold_small");
        // After startPayment, the same two events are expected as fails with message "Inited
        // failed."; indexes 3 and 4 are left unchecked.
        events.loginError(1, "");
        events.badNetWork(2, "");
        // Expected to yield one success per receipt, in list order, each carrying the literal
        // productID "productID".
        events.repairOrder(0, Arrays.asList("receipt-1", "receipt-2"), "");
        for (int i = 1; i < 3; i++)
            assertEquals("{\"status\":-1,\"data\":[]}", received(i, "-1  ").toString());
        received(5, "fail Inited failed. ");
        received(6, "fail Inited failed. ");
        assertEquals("receipt-1", received(7, "success  productID").getString("receipt"));
        assertEquals("receipt-2", received(8, "success  productID").getString("receipt"));
        assertEquals(9, NativeSide.calls.size());
    }
}
