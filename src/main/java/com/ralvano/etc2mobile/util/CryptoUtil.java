package com.ralvano.etc2mobile.util;

import app.util.DesCipher;

/**
 * DesCipher (DES/CBC, hex) under the name the web and bank screens use: encrypt(key, text).
 */
public class CryptoUtil extends DesCipher {
}
