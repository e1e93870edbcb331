package com.dalnolio.ble;

/**
 * Command packet BluetoothLeService writes itself: the device-ID query, answered by the pen with
 * a 0xBF 0x08 frame. Packets are [opcode, payload length, payload...]; the other commands are
 * built by DigitalNoteConnectorInfo.
 */
public final class CommandPackets {

    public static final byte QUERY_DEVICE_ID = (byte) 0xBE;

    public static byte[] queryDeviceID() {
        return new byte[]{QUERY_DEVICE_ID, 0x00};
    }

    private CommandPackets() {
    }
}
