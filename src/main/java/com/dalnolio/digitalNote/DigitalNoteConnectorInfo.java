/*
 * Builds the byte arrays written to the pen's command characteristic. Fixed commands come from
 * packet(), and commands that differ only in one payload byte share an opcode. Text commands such
 * as the name and encryption key come from textPackets(), which returns several packets that the
 * caller must write in list order. The class keeps no state, so any builder may be called at any
 * time.
 */
package com.dalnolio.digitalNote;

import com.dalnolio.ble.GattUuids;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Base of the pen's scanner and controller: the GATT UUIDs (from GattUuids) and the command
 * packets written to CHARACTERISTIC_COMMAND_WRITE. A packet is [opcode, payload length,
 * payload...], at most 20 bytes. The pen answers most commands with 0x23 0x01 status
 * (0 = done), and queries with the frames DigitalNoteController.parsingCommand reads.
 * The opcodes are this app's own (the pen firmware's values are not in the source).
 */
public class DigitalNoteConnectorInfo {

    /**
     * These are copies of the GattUuids values, so code that uses this class's names reaches the
     * same service and characteristics.
     */
    public static final UUID SERVICE_COMMAND = GattUuids.SERVICE_COMMAND;
    public static final UUID CHARACTERISTIC_COMMAND_WRITE = GattUuids.CHARACTERISTIC_COMMAND_WRITE;
    public static final UUID SERVICE_UPLOAD = GattUuids.SERVICE_UPLOAD;
    public static final UUID CHARACTERISTIC_UPLOAD_WRITE = GattUuids.CHARACTERISTIC_UPLOAD_WRITE;

    public static final byte OP_APP_READY = 0x20;
    public static final byte OP_SWITCH_MODE = 0x22;
    public static final byte MODE_REAL_TIME = 0x01;
    public static final byte MODE_UPLOAD = 0x02;
    public static final byte OP_SET_TIME = 0x24;
    public static final byte OP_SET_NAME = 0x25;
    public static final byte OP_RESET = 0x26;
    public static final byte OP_QUERY_FW = 0x27;
    public static final byte OP_BATTERY = 0x29;
    public static final byte OP_GET_NAME = 0x2B;
    public static final byte OP_GET_TIME = 0x2D;
    public static final byte OP_FILE_COUNT = 0x31;
    public static final byte OP_FILE_REQUEST = 0x35;
    public static final byte OP_PAGE_CODE = 0x39;
    public static final byte OP_FILE_RESULT = 0x3B;
    public static final byte OP_FILE_STOP = 0x3C;
    public static final byte OP_MCU_UPDATE = 0x40;
    public static final byte OP_FIRMWARE_START = 0x41;
    public static final byte OP_SET_ENCRYPTION = 0x60;
    public static final byte OP_ENCRYPTION_STATUS = 0x62;
    public static final byte OP_VERIFY_ENCRYPTION = 0x64;
    public static final byte OP_REMOVE_ENCRYPTION = 0x66;
    public static final byte OP_SN_NUMBER = 0x70;
    public static final byte OP_QUERY_USB = 0x76;
    public static final byte OP_ENABLE_USB = 0x78;

    /**
     * The length byte is payload.length cast to byte. For example, packet(OP_SWITCH_MODE,
     * MODE_UPLOAD) gives {0x22, 0x01, 0x02}, and an empty payload gives the 2-byte {opcode, 0x00}.
     */
    private static byte[] packet(byte opcode, byte... payload) {
        byte[] p = new byte[2 + payload.length];
        p[0] = opcode;
        p[1] = (byte) payload.length;
        System.arraycopy(payload, 0, p, 2, payload.length);
        return p;
    }

    /** Text split into packets of 18 bytes of UTF-8; empty text gives no packets. */
    private static ArrayList textPackets(byte opcode, String text) {
        // The list is a raw ArrayList holding byte[] packets, so callers must cast each element.
        ArrayList list = new ArrayList();
        if (text == null || text.isEmpty()) {
            return list;
        }
        // The text is split by bytes, not characters, so a multi-byte UTF-8 character can be cut
        // across two packets.
        byte[] b = text.getBytes(Charset.forName("UTF-8"));
        for (int i = 0; i < b.length; i += 18) {
            // Math.min sizes the last chunk. For example, 40 bytes of text gives chunks of 18, 18
            // and 4, which become packets of 20, 20 and 6 bytes.
            byte[] chunk = new byte[Math.min(18, b.length - i)];
            System.arraycopy(b, i, chunk, 0, chunk.length);
            list.add(packet(opcode, chunk));
        }
        return list;
    }

    static byte[] appReady() {
        return packet(OP_APP_READY);
    }

    static byte[] switchModeToRealTime() {
        return packet(OP_SWITCH_MODE, MODE_REAL_TIME);
    }

    static byte[] switchModeToUpload() {
        return packet(OP_SWITCH_MODE, MODE_UPLOAD);
    }

    /** Oldest stored file. */
    static byte[] actionDataTranfer() {
        // A payload of 0 asks for the oldest file and a payload of 1 asks for the newest. Both use
        // opcode 0x35.
        return packet(OP_FILE_REQUEST, (byte) 0);
    }

    static byte[] actionNewestDataTranfer() {
        return packet(OP_FILE_REQUEST, (byte) 1);
    }

    static byte[] getBatteryState() {
        return packet(OP_BATTERY);
    }

    static byte[] queryDeviceTime() {
        return packet(OP_GET_TIME);
    }

    /** Seconds little-endian, as the pen reports its time in 0x2D 0x04. */
    static byte[] syncDateTime(int seconds) {
        // Each shift takes the next byte. For example, 0x12345678 gives the payload 78 56 34 12.
        return packet(OP_SET_TIME, (byte) seconds, (byte) (seconds >> 8), (byte) (seconds >> 16),
                (byte) (seconds >> 24));
    }

    static byte[] getDeviceNameCommand() {
        return packet(OP_GET_NAME);
    }

    static ArrayList setDeviceNamePacket(String name) {
        return textPackets(OP_SET_NAME, name);
    }

    static byte[] queryBLEFWVersion() {
        // The payload selects the firmware: 0 gives the BLE version here, and 1 gives the MCU
        // version in queryMCUFWVersion.
        return packet(OP_QUERY_FW, (byte) 0);
    }

    static byte[] queryMCUFWVersion() {
        return packet(OP_QUERY_FW, (byte) 1);
    }

    static byte[] querySNnumberPacket() {
        return packet(OP_SN_NUMBER);
    }

    static byte[] queryUsbFunction() {
        return packet(OP_QUERY_USB);
    }

    static byte[] enableUsbFunction() {
        return packet(OP_ENABLE_USB, (byte) 1);
    }

    static byte[] queryPageCodePacket() {
        return packet(OP_PAGE_CODE);
    }

    static byte[] requestDiscoveryFilecount() {
        return packet(OP_FILE_COUNT);
    }

    static byte[] requestDiscoveryFileEncryptionStatus() {
        return packet(OP_ENCRYPTION_STATUS);
    }

    static ArrayList setFileEncryptionPacket(String key) {
        // A null or empty key gives an empty list, so nothing is written to the pen. The same
        // holds for the remove and verify builders.
        return textPackets(OP_SET_ENCRYPTION, key);
    }

    static ArrayList removeFileEncryptionPacket(String key) {
        return textPackets(OP_REMOVE_ENCRYPTION, key);
    }

    static ArrayList verifyFileEncryptionPacket(String key) {
        return textPackets(OP_VERIFY_ENCRYPTION, key);
    }

    static byte[] resetFactoryPacket() {
        // The payload selects the kind of reset: 1 here, and 2 in resetHardwarePacket.
        return packet(OP_RESET, (byte) 1);
    }

    static byte[] resetHardwarePacket() {
        return packet(OP_RESET, (byte) 2);
    }

    static byte[] updateMCU() {
        return packet(OP_MCU_UPDATE);
    }

    static byte[] firmwareFileStart() {
        return packet(OP_FIRMWARE_START);
    }

    /** CRC matched: the pen may delete the file. */
    static byte[] transferFileComplete() {
        // The result byte is 1 after a matching CRC and 0 in transferFileFail. The stop command
        // below sends no payload.
        return packet(OP_FILE_RESULT, (byte) 1);
    }

    static byte[] transferFileFail() {
        return packet(OP_FILE_RESULT, (byte) 0);
    }

    static byte[] stopTransferFile() {
        return packet(OP_FILE_STOP);
    }
}
