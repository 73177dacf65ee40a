package jnistub;

import java.io.File;

/**
 * Stand-in for the native recognition kernel libAndroidVLCard.so behind com.telnero.VL.VLCardAPI
 * (not available). The kernel only works under a valid licence file; a stand-in cannot verify
 * one, so the licence check always refuses: 21 when the licence file is missing, 24 (licence
 * not verified) when it is there. Before a successful init every call answers as the kernel
 * does then: -10, empty texts, no products.
 */
public final class AndroidVLCard {

    public static final int NOT_INITIALIZED = -10;
    public static final int NO_LICENCE_FILE = 21;
    public static final int LICENCE_NOT_VERIFIED = 24;

    private AndroidVLCard() {
    }

    public static int kernalInit(String licDir, String licPath) {
        return licPath != null && new File(licPath).isFile() ? LICENCE_NOT_VERIFIED : NO_LICENCE_FILE;
    }

    public static void kernalUnInit() {
    }

    /**
     * The answer of any recognition, detection or licence query before a successful init.
     */
    public static int notInitialized() {
        return NOT_INITIALIZED;
    }

    public static String emptyText() {
        return "";
    }
}
