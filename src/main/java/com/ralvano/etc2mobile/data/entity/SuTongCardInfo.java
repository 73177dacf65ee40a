/*
 * Keeps raw card response bytes next to parsed views of them: balance, load initialization data
 * and transaction proof. Each nested parser copies fixed-width slices of its input into new
 * arrays, so later changes to the input do not reach it; a too-short input yields zeroed fields
 * instead of an exception, while null input throws NullPointerException. Raw and parsed fields are
 * set separately, and nothing here keeps them in sync.
 */
package com.ralvano.etc2mobile.data.entity;

import com.rennobex.smartcard.util.BitConverter;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class SuTongCardInfo implements Serializable {
    /**
     * The fixed value keeps serialized instances readable as long as the fields stay compatible.
     */
    private final static long serialVersionUID = 1L;

    public byte[] initializeForLoad;
    public CardInitializeForLoad cardInitializeForLoad;
    public byte[] transactionProve;
    public CardTransactionProve cardTransactionProve;
    public byte[] challengeNumber;
    public CardBalance cardBalance;
    public File0015Content file0015Content;
    public List<File0018Content> file0018Contents;

    public static class CardBalance implements Serializable {
        public long f_cardBalance;
        public byte[] cardBalance;

        public CardBalance(byte[] cardBalance) {
            // Only the first 4 bytes count: a 6-byte input drops its last 2, and a 3-byte input
            // becomes four zero bytes.
            if (cardBalance.length < 4) {
                this.cardBalance = new byte[4];
            } else {
                this.cardBalance = Arrays.copyOfRange(cardBalance, 0, 4);
            }
            this.f_cardBalance = BitConverter.toLong(this.cardBalance);
        }
    }

    public static class CardTransactionProve implements Serializable {
        public byte[] mac;
        public byte[] tac;

        public CardTransactionProve(byte[] cardTransactionProve) {
            // Needs 8 bytes: bytes 0-3 become mac and bytes 4-7 become tac; with only 7 bytes both
            // are zero.
            if (cardTransactionProve.length < 8) {
                this.mac = new byte[4];
                this.tac = new byte[4];
            } else {
                this.mac = Arrays.copyOfRange(cardTransactionProve, 0, 4);
                this.tac = Arrays.copyOfRange(cardTransactionProve, 4, 8);
            }
        }
    }

    public static class CardInitializeForLoad implements Serializable {
        public byte[] balance;//4 当前余额
        public byte[] isss;//2 交易序号
        public byte DLK;//1 交易标识
        public byte DLKK;//1 密钥索引
        public byte[] random;//4 终端随机数
        public byte[] MAC1;//4

        public CardInitializeForLoad(byte[] initializeForLoad) {
            // Layout of the 16 bytes: balance 0-3, isss 4-5, DLK 6, DLKK 7, random 8-11, MAC1
            // 12-15.
            if (initializeForLoad.length < 16) {
                this.balance = new byte[4];
                this.isss = new byte[2];
                this.DLK = 0;
                this.DLKK = 0;
                this.random = new byte[4];
                this.MAC1 = new byte[4];
            } else {
                this.balance = Arrays.copyOfRange(initializeForLoad, 0, 4);
                this.isss = Arrays.copyOfRange(initializeForLoad, 4, 6);
                this.DLK = initializeForLoad[6];
                this.DLKK = initializeForLoad[7];
                this.random = Arrays.copyOfRange(initializeForLoad, 8, 12);
                this.MAC1 = Arrays.copyOfRange(initializeForLoad, 12, 16);
            }
        }
    }
}
