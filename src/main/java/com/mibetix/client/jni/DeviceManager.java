package com.mibetix.client.jni;

public class DeviceManager {
    // implemented by the game's native code
    public static native void nativeCall(String action, String json);
}
