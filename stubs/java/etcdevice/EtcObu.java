package etcdevice;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.rennobex.smartcard.util.BleEngine;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in device: an ETC OBU with a card slot, reached over Bluetooth LE. It holds the OBU's ESAM
 * (system information 27 bytes in 3F00, vehicle information in DF01, GET CHALLENGE, the vehicle
 * read 00 B4 with an 8-byte random, secured UPDATE BINARY of both files) and passes card APDUs
 * to the EtcCard in its slot. On the link it speaks the frames of the SDK's BleProtocolSwitcher
 * (channel A1 card, A2 ESAM, A0 device operations: 1 card reset, 2 ESAM reset, 3 version,
 * 4 battery, 5 identity) in the packets of BleEngine (2-byte length, then at most 20 bytes per
 * packet). A host joins it to a GATT client with gattService() and attach(): the returned callback
 * takes the client's writes and answers through the client's own callback as notifications.
 */
public class EtcObu {

    private static final int PACKET_SIZE = 20;

    private final byte[] systemInfo = new byte[27];
    private final byte[] vehicleInfo = new byte[79];
    private EtcCard card;
    private boolean inVehicleDirectory;
    private byte[] challenge = new byte[4];
    private final java.security.SecureRandom random = new java.security.SecureRandom();

    private String deviceType = "01";
    private String deviceId = "OBU0000001";
    private String channelType = "01";
    private int battery = 80;

    private BluetoothGattService service;
    private final ByteArrayOutputStream incoming = new ByteArrayOutputStream();

    /**
     * An OBU of version 0x10 (car) or 0x40 (truck) with label number labelNo (16 hex digits),
     * issued for the plate.
     */
    public EtcObu(byte version, String labelNo, String plate) {
        System.arraycopy("ETCSTAND".getBytes(Charset.forName("US-ASCII")), 0, systemInfo, 0, 8);
        systemInfo[8] = 0x01;
        systemInfo[9] = version;
        System.arraycopy(EtcCard.bcd(labelNo, 8), 0, systemInfo, 10, 8);
        System.arraycopy(EtcCard.bcd("20240101", 4), 0, systemInfo, 18, 4);
        System.arraycopy(EtcCard.bcd("20340101", 4), 0, systemInfo, 22, 4);
        systemInfo[26] = 0x01;
        byte[] plateBytes = plate.getBytes(Charset.forName("GBK"));
        System.arraycopy(plateBytes, 0, vehicleInfo, 0, Math.min(12, plateBytes.length));
        // Plate colour 0000 (blue), then seats (car, bytes 24-26) or axles (truck, byte 31).
        vehicleInfo[26] = 5;
        vehicleInfo[31] = 2;
    }

    /**
     * Puts a card in the slot; null takes it out.
     */
    public void insertCard(EtcCard card) {
        this.card = card;
    }

    public EtcCard getCard() {
        return card;
    }

    public void setIdentity(String deviceType, String deviceId, String channelType) {
        this.deviceType = deviceType;
        this.deviceId = deviceId;
        this.channelType = channelType;
    }

    public byte[] getSystemInfo() {
        return systemInfo.clone();
    }

    public byte[] getVehicleInfo() {
        return vehicleInfo.clone();
    }

    /**
     * Answers one APDU of the ESAM.
     */
    public synchronized byte[] processEsam(byte[] apdu) {
        if (apdu == null || apdu.length < 4) {
            return EtcCard.sw(0x6700);
        }
        int cla = apdu[0] & 0xFF;
        int ins = apdu[1] & 0xFF;
        int p1 = apdu[2] & 0xFF;
        int p2 = apdu[3] & 0xFF;
        byte[] data = EtcCard.data(apdu);
        int le = apdu.length == 5 ? apdu[4] & 0xFF : 0;
        switch (ins) {
            case 0xA4:
                if (Arrays.equals(data, new byte[]{0x3F, 0x00})) {
                    inVehicleDirectory = false;
                } else if (Arrays.equals(data, new byte[]{(byte) 0xDF, 0x01})) {
                    inVehicleDirectory = true;
                } else {
                    return EtcCard.sw(0x6A82);
                }
                return EtcCard.sw(0x9000);
            case 0x84:
                challenge = new byte[le == 8 ? 8 : 4];
                random.nextBytes(challenge);
                return EtcCard.ok(challenge);
            case 0xB0:
                if (inVehicleDirectory || p1 != 0x81 || p2 + le > systemInfo.length) {
                    return EtcCard.sw(0x6A82);
                }
                return EtcCard.ok(Arrays.copyOfRange(systemInfo, p2, p2 + (le == 0 ? systemInfo.length - p2 : le)));
            case 0xB4:
                if (!inVehicleDirectory || data.length != 10) {
                    return EtcCard.sw(0x6985);
                }
                int length = Math.min(data[8] & 0xFF, vehicleInfo.length);
                return EtcCard.ok(EtcDeviceCrypto.vehicleCipher(Arrays.copyOf(vehicleInfo, length), Arrays.copyOf(data, 8)));
            case 0xD6:
                byte[] file = inVehicleDirectory ? vehicleInfo : systemInfo;
                if (p1 != 0x81) {
                    return EtcCard.sw(0x6A82);
                }
                if (cla != 0x04 || data.length < 4) {
                    return EtcCard.sw(0x6982);
                }
                byte[] content = Arrays.copyOf(data, data.length - 4);
                byte[] mac = EtcDeviceCrypto.writeMac(challenge, Arrays.copyOf(apdu, 5 + content.length));
                if (!Arrays.equals(mac, Arrays.copyOfRange(data, content.length, data.length))) {
                    return EtcCard.sw(0x6988);
                }
                if (p2 + content.length > file.length) {
                    return EtcCard.sw(0x6B00);
                }
                System.arraycopy(content, 0, file, p2, content.length);
                return EtcCard.sw(0x9000);
            default:
                return EtcCard.sw(0x6D00);
        }
    }

    /**
     * Answers one request frame of the link with a response frame.
     */
    public byte[] processFrame(byte[] frame) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (frame.length < 3) {
            return new byte[]{frame.length > 0 ? frame[0] : 0, 0x01, 0};
        }
        byte channel = frame[0];
        List<byte[]> answers = new ArrayList<byte[]>();
        byte status = 0;
        if (channel == (byte) 0xA0) {
            byte[] answer = deviceOperation(frame[1]);
            if (answer == null) {
                status = card == null && frame[1] == 1 ? (byte) 0xEE : 0x01;
            } else {
                answers.add(answer);
            }
        } else if (channel == (byte) 0xA1 || channel == (byte) 0xA2) {
            int pos = 3;
            for (int i = 0; i < (frame[2] & 0xFF) && pos + 2 <= frame.length; i++) {
                int length = ((frame[pos] & 0xFF) << 8) | (frame[pos + 1] & 0xFF);
                byte[] apdu = Arrays.copyOfRange(frame, pos + 2, Math.min(frame.length, pos + 2 + length));
                pos += 2 + length;
                if (channel == (byte) 0xA1) {
                    if (card == null) {
                        status = (byte) 0xEE;
                        break;
                    }
                    answers.add(card.process(apdu));
                } else {
                    answers.add(processEsam(apdu));
                }
            }
        } else {
            status = 0x01;
        }
        out.write(channel);
        out.write(status);
        out.write(status == 0 ? answers.size() : 0);
        if (status == 0) {
            for (byte[] answer : answers) {
                out.write(answer.length >> 8);
                out.write(answer.length);
                out.write(answer, 0, answer.length);
            }
        }
        return out.toByteArray();
    }

    private byte[] deviceOperation(byte operation) {
        switch (operation) {
            case 1:
                return card == null ? null : new byte[]{0x3B, 0x02, 0x14, 0x50};
            case 2:
                return new byte[]{0x3B, 0x02, 0x14, 0x51};
            case 3:
                return new byte[]{systemInfo[9]}; // the OBU's version byte
            case 4:
                return new byte[]{(byte) battery};
            case 5:
                String etcNo = "";
                if (card != null) {
                    byte[] file0015 = card.getFile0015();
                    etcNo = hex(Arrays.copyOfRange(file0015, 10, 20));
                }
                return (deviceType + "|" + deviceId + "|" + etcNo + "|" + channelType).getBytes(Charset.forName("US-ASCII"));
            default:
                return null;
        }
    }

    /**
     * The OBU's GATT service: the characteristic the client writes and the one it is notified on.
     */
    public synchronized BluetoothGattService gattService() {
        if (service == null) {
            service = new BluetoothGattService(BleEngine.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            service.addCharacteristic(new BluetoothGattCharacteristic(BleEngine.WRITE_UUID,
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                    BluetoothGattCharacteristic.PERMISSION_WRITE));
            service.addCharacteristic(new BluetoothGattCharacteristic(BleEngine.NOTIFY_UUID,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ));
        }
        return service;
    }

    /**
     * Wraps the GATT client's callback: every write the client makes reaches this OBU first, and
     * its answers come back to the client as notifications.
     */
    public BluetoothGattCallback attach(final BluetoothGattCallback client) {
        return new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                client.onConnectionStateChange(gatt, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                client.onServicesDiscovered(gatt, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                client.onDescriptorWrite(gatt, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                byte[] answer = receive(characteristic.getValue());
                client.onCharacteristicWrite(gatt, characteristic, status);
                if (answer != null) {
                    answer(gatt, client, answer);
                }
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                client.onCharacteristicChanged(gatt, characteristic);
            }
        };
    }

    /**
     * Collects a request's packets; the answer frame once the request is whole.
     */
    private synchronized byte[] receive(byte[] packet) {
        if (packet == null) {
            return null;
        }
        incoming.write(packet, 0, packet.length);
        byte[] buffer = incoming.toByteArray();
        if (buffer.length < 2) {
            return null;
        }
        int length = ((buffer[0] & 0xFF) << 8) | (buffer[1] & 0xFF);
        if (buffer.length < length + 2) {
            return null;
        }
        incoming.reset();
        return processFrame(Arrays.copyOfRange(buffer, 2, length + 2));
    }

    private void answer(BluetoothGatt gatt, BluetoothGattCallback client, byte[] frame) {
        BluetoothGattCharacteristic notify = gattService().getCharacteristic(BleEngine.NOTIFY_UUID);
        byte[] link = new byte[frame.length + 2];
        link[0] = (byte) (frame.length >> 8);
        link[1] = (byte) frame.length;
        System.arraycopy(frame, 0, link, 2, frame.length);
        for (int offset = 0; offset < link.length; offset += PACKET_SIZE) {
            notify.setValue(Arrays.copyOfRange(link, offset, Math.min(link.length, offset + PACKET_SIZE)));
            client.onCharacteristicChanged(gatt, notify);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
