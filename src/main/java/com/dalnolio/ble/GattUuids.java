package com.dalnolio.ble;

import java.util.UUID;

/**
 * The pen's GATT layout: real-time points, commands (write + notify), upload mode and file
 * upload. The notify descriptors are the standard Client Characteristic Configuration
 * descriptor. The service and characteristic values are this app's own (the pen firmware's
 * are not in the source); the pen stand-in offers the same.
 */
public final class GattUuids {

    private static UUID pen(int n) {
        return UUID.fromString(String.format("0000%04x-5a4e-4f54-4550-454e00000000", n));
    }

    public static final UUID SERVICE_REAL_TIME = pen(0x1000);
    public static final UUID CHARACTERISTIC_REAL_TIME = pen(0x1001);

    public static final UUID SERVICE_COMMAND = pen(0x2000);
    public static final UUID CHARACTERISTIC_COMMAND_NOTIFY = pen(0x2001);
    public static final UUID CHARACTERISTIC_COMMAND_WRITE = pen(0x2002);

    public static final UUID SERVICE_UPLOAD = pen(0x3000);
    public static final UUID CHARACTERISTIC_UPLOAD_NOTIFY = pen(0x3001);
    public static final UUID CHARACTERISTIC_UPLOAD_WRITE = pen(0x3002);

    public static final UUID SERVICE_UPLOAD_FILE = pen(0x4000);
    public static final UUID CHARACTERISTIC_UPLOAD_FILE_NOTIFY = pen(0x4001);

    /** Client Characteristic Configuration (Bluetooth SIG 0x2902). */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final UUID DESCRIPTOR_REAL_TIME = CCCD;
    public static final UUID DESCRIPTOR_UPLOAD = CCCD;
    public static final UUID DESCRIPTOR_COMMAND_NOTIFY = CCCD;

    private GattUuids() {
    }
}
