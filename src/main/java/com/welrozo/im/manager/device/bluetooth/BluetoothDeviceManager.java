package com.welrozo.im.manager.device.bluetooth;

/**
 * Held by UCSChatModule; nothing in the app reads it yet.
 */
public class BluetoothDeviceManager {
}
