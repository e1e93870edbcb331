/*
 * Stand-in for the BLE digital pen (a device: Robolectric has the phone's Bluetooth, no pen).
 * It plays the pen's side over Robolectric's Bluetooth shadows: it answers the phone's LE scan,
 * accepts the GATT connection and offers the pen's services (com.dalnolio.ble.GattUuids),
 * notifies only on characteristics whose notification the phone switched on, answers the mode
 * commands written to the command characteristic with 0x23 0x01 0x00, and in real-time mode
 * notifies written points in the frames DigitalNoteController.parsingBleData reads:
 * 0x11, 6 × n, then n points (n <= 3) of x, y, pressure as little-endian 16-bit values.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;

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
            notify(GattUuids.SERVICE_COMMAND, GattUuids.CHARACTERISTIC_COMMAND_NOTIFY, new byte[]{0x23, 0x01, 0x00});
        }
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
