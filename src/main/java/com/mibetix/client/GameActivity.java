/*
 * On creation, gets a CMCM payment wrapper, gives it this activity and only then calls initPayment
 * on it.
 */
package com.mibetix.client;

import android.app.Activity;
import android.os.Bundle;

import com.mibetix.purchase.IAPCMCMWrapper;

public class GameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IAPCMCMWrapper wrapper = IAPCMCMWrapper.newInstance();
        wrapper.setActivity(this);
        wrapper.initPayment();
    }
}
