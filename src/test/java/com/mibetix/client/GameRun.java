/*
 * Runs one scripted session with no assertions, meant for reading its output. ShadowLog sends
 * Android log lines to standard output, next to the native calls that NativeSide prints. The
 * session fills the stub catalog, starts the activity, shows a notice, attempts two purchases and
 * finishes order 1001 by its Google ID.
 */
package com.mibetix.client;

import com.cmcm.game.center.CmcmGame;
import com.cmcm.game.center.fortup.business.FortoBean;
import com.mibetix.platform.yingyongbao.AgsdkJniInterface;
import com.mibetix.purchase.IAPCMCMWrapper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameRun {
    @Test
    public void run() {
        ShadowLog.stream = System.out;
        CmcmGame.getInstance().getCatalog().addAll(Arrays.asList(new FortoBean("gold_small", 100, "0.99", "USD", "Gold", 0),
                new FortoBean("bones_pack", 0, "1.99", "USD", "Bones", 5)));
        Robolectric.buildActivity(GameActivity.class).setup();
        AgsdkJniInterface.showNoticeAgsdk("lobby");
        IAPCMCMWrapper wrapper = IAPCMCMWrapper.newInstance();
        // setPaying is never called here, so these purchases reach the stub's unpaid branch unless
        // paying was left on in the shared singleton.
        wrapper.startPayment("gold_small");
        wrapper.startPayment("bones_pack");
        wrapper.finishPayment(1001, "com.mibetix.gold.small");
    }
}
