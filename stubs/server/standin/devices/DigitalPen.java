/*
 * Stand-in for the BLE digital pen (a device: Robolectric has the phone's Bluetooth, no pen).
 * It plays the pen's side over Robolectric's Bluetooth shadows: it answers the phone's LE scan,
 * accepts the GATT connection and offers the pen's services (com.dalnolio.ble.GattUuids),
 * notifies only on characteristics whose notification the phone switched on, answers the mode
 * commands written to the command characteristic with 0x23 0x01 0x00, and in real-time mode
 * notifies written points in the frames DigitalNoteController.parsingBleData reads:
 * 0x11, 6 × n, then n points (n <= 3) of x, y, pressure as little-endian 16-bit values.
 * Points written while not in real-time mode are stored; a file request after "app ready" sends
 * them as a file in the form SignalDecoder reads (0x37 0x01 0xBE, the file in 20-byte notifications
 * on the upload-file characteristic, 0x37 0x01 0xED, then 0x38 0x04 and the file's CRC32).
 */
package standin.devices;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.dalnolio.ble.GattUuids;
import com.dalnolio.digitalNote.DigitalNoteConnectorInfo;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.zip.CRC32;

public final class DigitalPen {
    public final String name;
    public final String address;
    private final BluetoothDevice device;
    private final Handler air = new Handler(Looper.getMainLooper());
    private final Set<UUID> notifying = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private final List<byte[]> commands = new ArrayList<>();
    private BluetoothGatt gatt;
    private BluetoothGattCallback phone;
    private boolean realTime;
    private boolean appReady;
    private final List<int[]> stored = new ArrayList<>();

    /** A pen switched on near the phone: it connects when the phone asks. */
    public DigitalPen(String name, String address) {
        this.name = name;
        this.address = address;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    /** Answers the scans the phone runs now; false when no scan is running. */
    public boolean advertise() {
        Set<BluetoothAdapter.LeScanCallback> scans =
                shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks();
        for (BluetoothAdapter.LeScanCallback scan : scans) {
            scan.onLeScan(device, -48, new byte[]{2, 1, 6});
        }
        return !scans.isEmpty();
    }

    private void accept(BluetoothGatt connection) {
        gatt = connection;
        ShadowBluetoothGatt link = shadowOf(connection);
        link.addDiscoverableService(service(GattUuids.SERVICE_REAL_TIME, GattUuids.CHARACTERISTIC_REAL_TIME, null));
        link.addDiscoverableService(service(GattUuids.SERVICE_COMMAND, GattUuids.CHARACTERISTIC_COMMAND_NOTIFY,
                GattUuids.CHARACTERISTIC_COMMAND_WRITE));
        link.addDiscoverableService(service(GattUuids.SERVICE_UPLOAD, GattUuids.CHARACTERISTIC_UPLOAD_NOTIFY,
                GattUuids.CHARACTERISTIC_UPLOAD_WRITE));
        link.addDiscoverableService(service(GattUuids.SERVICE_UPLOAD_FILE, GattUuids.CHARACTERISTIC_UPLOAD_FILE_NOTIFY, null));
        phone = link.getGattCallback();
        link.setGattCallback(new Air());
        // A connection completes after connectGatt has returned.
        air.post(() -> link.notifyConnection(address));
    }

    private static BluetoothGattService service(UUID uuid, UUID notify, UUID write) {
        BluetoothGattService s = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic n = new BluetoothGattCharacteristic(notify,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        n.addDescriptor(new BluetoothGattDescriptor(GattUuids.DESCRIPTOR_REAL_TIME, BluetoothGattDescriptor.PERMISSION_WRITE));
        s.addCharacteristic(n);
        if (write != null) {
            s.addCharacteristic(new BluetoothGattCharacteristic(write, BluetoothGattCharacteristic.PROPERTY_WRITE,
                    BluetoothGattCharacteristic.PERMISSION_WRITE));
        }
        return s;
    }

    /** Writes on paper while not in real-time mode: the pen keeps the points. */
    public synchronized void store(int[]... points) {
        stored.addAll(Arrays.asList(points));
    }

    public synchronized boolean isUploadMode() {
        return commands.size() > 0 && !realTime;
    }

    /** Switched off (or out of range): the link drops. */
    public void switchOff() {
        synchronized (this) {
            realTime = false;
        }
        notifying.clear();
        if (gatt != null) {
            air.post(() -> shadowOf(gatt).notifyDisconnection(address));
        }
    }

    /** The commands the phone wrote, in order. */
    public synchronized List<byte[]> commands() {
        return new ArrayList<>(commands);
    }

    public synchronized boolean isRealTime() {
        return realTime;
    }

    /**
     * Writes on paper: in real-time mode the points (x, y, pressure) go to the phone, three to a
     * frame. False when the pen is not in real-time mode or the phone does not listen.
     */
    public boolean draw(int[]... points) {
        if (!isRealTime() || !notifying.contains(GattUuids.CHARACTERISTIC_REAL_TIME)) {
            return false;
        }
        for (int i = 0; i < points.length; i += 3) {
            int n = Math.min(3, points.length - i);
            byte[] frame = new byte[2 + 6 * n];
            frame[0] = 0x11;
            frame[1] = (byte) (6 * n);
            for (int k = 0; k < n; k++) {
                for (int v = 0; v < 3; v++) {
                    frame[2 + 6 * k + 2 * v] = (byte) points[i + k][v];
                    frame[3 + 6 * k + 2 * v] = (byte) (points[i + k][v] >> 8);
                }
            }
            notify(GattUuids.SERVICE_REAL_TIME, GattUuids.CHARACTERISTIC_REAL_TIME, frame);
        }
        return true;
    }

    private void notify(UUID service, UUID characteristic, byte[] value) {
        air.post(() -> {
            if (!notifying.contains(characteristic)) {
                return;
            }
            BluetoothGattCharacteristic c = gatt.getService(service).getCharacteristic(characteristic);
            c.setValue(value);
            phone.onCharacteristicChanged(gatt, c);
        });
    }

    private synchronized void command(byte[] packet) {
        commands.add(packet);
        if (packet[0] == DigitalNoteConnectorInfo.OP_SWITCH_MODE) {
            realTime = packet[2] == DigitalNoteConnectorInfo.MODE_REAL_TIME;
            answer(0x23, 0x01, 0x00);
        } else if (packet[0] == DigitalNoteConnectorInfo.OP_APP_READY) {
            appReady = true;
        } else if (packet[0] == DigitalNoteConnectorInfo.OP_FILE_REQUEST && appReady) {
            appReady = false;
            if (stored.isEmpty()) {
                answer(0x23, 0x01, 0x01);
            } else {
                sendFile(encode(stored));
            }
        } else if (packet[0] == DigitalNoteConnectorInfo.OP_FILE_REQUEST && !stored.isEmpty()) {
            int size = encode(stored).length;
            answer(0x36, 0x08, size, size >> 8, size >> 16, size >> 24, 0, 0, 0, 0);
        } else if (packet[0] == DigitalNoteConnectorInfo.OP_FILE_RESULT && packet[2] == 1) {
            stored.clear();
        }
    }

    private void answer(int... bytes) {
        byte[] frame = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            frame[i] = (byte) bytes[i];
        }
        notify(GattUuids.SERVICE_COMMAND, GattUuids.CHARACTERISTIC_COMMAND_NOTIFY, frame);
    }

    private void sendFile(byte[] file) {
        answer(0x37, 0x01, 0xBE);
        for (int i = 0; i < file.length; i += 20) {
            notify(GattUuids.SERVICE_UPLOAD_FILE, GattUuids.CHARACTERISTIC_UPLOAD_FILE_NOTIFY,
                    Arrays.copyOfRange(file, i, Math.min(file.length, i + 20)));
        }
        answer(0x37, 0x01, 0xED);
        CRC32 crc = new CRC32();
        crc.update(file);
        long c = crc.getValue();
        answer(0x38, 0x04, (int) c, (int) (c >> 8), (int) (c >> 16), (int) (c >> 24));
    }

    /**
     * The stored points as SignalDecoder reads them: the first point's x, y, p (16-bit little
     * endian), then frames of ten samples: a byte with the bit width w, and for each sample the
     * three changes from the previous one as a sign bit and w bits, most significant first, the
     * frame padded to a whole byte. A last frame short of ten repeats the last point.
     */
    private static byte[] encode(List<int[]> points) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] prev = points.get(0).clone();
        for (int v : prev) {
            out.write(v);
            out.write(v >> 8);
        }
        for (int f = 0; f < points.size(); f += 10) {
            int[][] delta = new int[10][3];
            int width = 0;
            for (int k = 0; k < 10; k++) {
                int[] p = points.get(Math.min(f + k, points.size() - 1));
                for (int ch = 0; ch < 3; ch++) {
                    delta[k][ch] = p[ch] - prev[ch];
                    prev[ch] = p[ch];
                    width = Math.max(width, 32 - Integer.numberOfLeadingZeros(Math.abs(delta[k][ch])));
                }
            }
            out.write(width);
            int bits = 0;
            int count = 0;
            for (int[] sample : delta) {
                for (int d : sample) {
                    for (int b = width; b >= 0; b--) {
                        int bit = b == width ? (d < 0 ? 1 : 0) : (Math.abs(d) >> b) & 1;
                        bits = (bits << 1) | bit;
                        if (++count == 8) {
                            out.write(bits);
                            bits = 0;
                            count = 0;
                        }
                    }
                }
            }
            if (count > 0) {
                out.write(bits << (8 - count));
            }
        }
        return out.toByteArray();
    }

    /** Between the phone's GATT client and the pen: the pen sees what the phone writes. */
    private final class Air extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            phone.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            phone.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            if (Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, d.getValue())) {
                notifying.add(d.getCharacteristic().getUuid());
            } else {
                notifying.remove(d.getCharacteristic().getUuid());
            }
            phone.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            if (GattUuids.CHARACTERISTIC_COMMAND_WRITE.equals(c.getUuid())) {
                command(c.getValue().clone());
            }
            phone.onCharacteristicWrite(g, c, status);
        }
    }
}
