package etcdevice;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in (not the issuer's real key scheme): the keys and checks that the stand-in ETC card and
 * OBU share with the issuer's server stand-in. A real card derives PBOC session keys; this one
 * uses HMAC-SHA256 cut to 4 bytes over the same fields, so both sides compute the same values.
 * All numbers are big-endian, as on the card.
 */
public final class EtcDeviceCrypto {

    /** Key of the purse load (MAC1, MAC2). */
    public static final byte[] LOAD_KEY = "stand-in load key 01".getBytes(StandardCharsets.US_ASCII);
    /** Key of the transaction certificate (TAC). */
    public static final byte[] TAC_KEY = "stand-in tac key 01".getBytes(StandardCharsets.US_ASCII);
    /** Key of the secured file writes (card 0015/0016, OBU system and vehicle files). */
    public static final byte[] MAINTAIN_KEY = "stand-in maintain key 01".getBytes(StandardCharsets.US_ASCII);
    /** Key of the OBU's vehicle information read (00 B4). */
    public static final byte[] VEHICLE_KEY = "stand-in vehicle key 01".getBytes(StandardCharsets.US_ASCII);

    /** Transaction type of a purse load. */
    public static final byte TYPE_LOAD = 0x02;

    private EtcDeviceCrypto() {
    }

    public static byte[] mac(byte[] key, byte[]... parts) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            for (byte[] part : parts) {
                mac.update(part);
            }
            return Arrays.copyOf(mac.doFinal(), 4);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] int4(long value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    public static byte[] int2(int value) {
        return new byte[]{(byte) (value >>> 8), (byte) value};
    }

    /**
     * MAC1 of INITIALIZE FOR LOAD: the card's balance before the load, the amount, the terminal
     * number (6 bytes), the card's random (4) and its online sequence number.
     */
    public static byte[] mac1(long balance, long amount, byte[] terminal, byte[] random, int onlineSeq) {
        return mac(LOAD_KEY, int4(balance), int4(amount), new byte[]{TYPE_LOAD}, terminal, random, int2(onlineSeq));
    }

    /**
     * MAC2 that the issuer returns for CREDIT FOR LOAD; dateTime is yyyyMMddHHmmss in BCD (7 bytes).
     */
    public static byte[] mac2(long amount, byte[] terminal, byte[] dateTime, byte[] random, int onlineSeq) {
        return mac(LOAD_KEY, int4(amount), new byte[]{TYPE_LOAD}, terminal, dateTime, random, int2(onlineSeq));
    }

    /**
     * TAC of a load: amount, type, terminal, online sequence number, date and time.
     */
    public static byte[] tac(long amount, byte[] terminal, int onlineSeq, byte[] dateTime) {
        return mac(TAC_KEY, int4(amount), new byte[]{TYPE_LOAD}, terminal, int2(onlineSeq), dateTime);
    }

    /**
     * MAC closing a secured write: over the device's last random (from GET CHALLENGE) and the
     * command without its last 4 bytes (with Lc counting the MAC, as sent).
     */
    public static byte[] writeMac(byte[] random, byte[] commandWithoutMac) {
        return mac(MAINTAIN_KEY, random, commandWithoutMac);
    }

    /**
     * A secured write command: CLA 04, INS D6 (UPDATE BINARY), the data, then its MAC.
     */
    public static byte[] securedUpdate(int p1, int p2, byte[] data, byte[] random) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x04);
        out.write(0xD6);
        out.write(p1);
        out.write(p2);
        out.write(data.length + 4);
        out.write(data, 0, data.length);
        byte[] head = out.toByteArray();
        byte[] mac = writeMac(random, head);
        out.write(mac, 0, 4);
        return out.toByteArray();
    }

    /**
     * Vehicle information as the OBU gives it for a reader's 8-byte random, and back: XOR with a
     * SHA-256 key stream of VEHICLE_KEY and the random.
     */
    public static byte[] vehicleCipher(byte[] data, byte[] random) {
        try {
            byte[] out = new byte[data.length];
            for (int block = 0; block * 32 < data.length; block++) {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                digest.update(VEHICLE_KEY);
                digest.update(random);
                digest.update((byte) block);
                byte[] stream = digest.digest();
                for (int i = 0; i < 32 && block * 32 + i < data.length; i++) {
                    out[block * 32 + i] = (byte) (data[block * 32 + i] ^ stream[i]);
                }
            }
            return out;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
