/* Stand-in for the game's native side (the engine): shadows of its JNI methods that print and keep each call. */
package com.mibetix.client.jni;

import com.mibetix.purchase.IAPWrapper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

public class NativeSide {
    public static final List<String> calls = new ArrayList<String>();

    static void receive(String name, String json) {
        System.out.println("native side <- " + name + " " + json);
        calls.add(name + " " + json);
    }

    @Implements(DeviceManager.class)
    public static class Device {
        @Implementation
        protected static void nativeCall(String action, String json) {
            receive(action, json);
        }
    }

    @Implements(IAPWrapper.class)
    public static class Pay {
        @Implementation
        protected void nativePayCallback(String json) {
            receive("nativePayCallback", json);
        }
    }
}
