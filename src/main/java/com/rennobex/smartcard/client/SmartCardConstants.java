/*
 * Shared constants for the smart card client: result and error codes, card and terminal status
 * codes, broadcast action strings and extra keys, protocol and reader-start values, the
 * TerminalModel enum and the serializable ReaderModel descriptor. getErrorMsg is the only logic
 * here; it turns a result code into a short Chinese message and uses one fallback text for every
 * code it does not list.
 */
package com.rennobex.smartcard.client;

import java.io.Serializable;

public class SmartCardConstants {
    // success or error
    public static final int SUCCESS = 0xAA00;

    /**
     * Written in hex, but as an int this is -1, so a result code of -1 equals FAIL and
     * getErrorMsg(-1) takes the FAIL branch.
     */
    public static final int FAIL = 0xFFFFFFFF;

    //没有打开NFC功能
    public static final int NO_OPEN_NFC_ERROR = 0xAA01;

    //没有插Terminal
    public static final int NO_TERMINAL_ERROR = 0xAA04;

    //读写卡错误
    public static final int RW_CARD_ERROR = 0xAA03;

    //没有卡片
    public static final int NO_CARD_ERROR = 0xAA02;

    //卡异常
    public static final int CARD_ECPECTION = 0x9303;

    //卡片被拔出
    public static final int MOVE_CARD_ERROR = 0xAA88;

    //读卡超时
    public static final int READ_CARD_TIMEOUT = 0xAA06;

    //没有打开蓝牙功能
    public static final int NO_OPEN_BLUETOOTH_ERROR = 0xAA05;

    // card status
    public static final int CARD_STATUS_PULL_OUT = 0x0001;

    public static final int CARD_STATUS_PULL_IN = 0x0000;

    // 读卡时，蓝牙断开连接。
    public static final int BLE_DISCONNRECT = 0xAA15;

    // 获取卡随机数和OBU随机数
    public static final int CAR_RANDOM = 101;
    public static final int OBU_RANDOM = 100;
    public static final int CARD_RANDOM = 201;
    public static final int USER_RANDOM = 200;

    // ACTION
    public static final String ACTION_SCAN_BLUETOOTH_DEVICES = "com.c2vm.smartcard.ACTION_SCAN_BLUETOOTH_DEVICES";

    public static final String KEY_AVAILABLE_BLUETOOTH_DEVICES = "devices";

    public static final String DEVICE_TYPE_BLE = "00";

    public static final String DEVICE_TYPE_OBU = "01";

    public static final byte SINGLE_WAFER_VERSION = 0x48;

    public static final byte GOODS_TRAIN_VERSION = 0x40;

    public static final int READER_START_SUCCESS = 0;
    public static final int READER_START_LOW_BATTERY = 1;

    public static final int PROTOCOL_T0 = 0x000;
    public static final int PROTOCOL_T1 = 0x001;

    /*
     * 终端状态
     */

    // 终端已插入
    public static final int TERMINAL_STATUS_PLUGIN = 0x1000;
    // 终端没有电源
    public static final int TERMINAL_STATUS_NO_POWER = 0x1001;
    // 终端没有权限
    public static final int TERMINAL_STATUS_NO_PERMISSION = 0x1002;

    // 终端正在识别
    public static final int TERMINAL_STATUS_DETECTING = 0x1003;
    // 终端已识别
    public static final int TERMINAL_STATUS_RECOGNIZED = 0x1004;
    // 终端未识别
    public static final int TERMINAL_STATUS_UNRECOGNIZED = 0x1005;
    // 设备识别结束
    public static final int TERMINAL_STATUS_DETECTING_END = 0x1006;
    // 终端已拔出
    public static final int TERMINAL_STATUS_PLUGOUT = 0x1007;

    // TerminalSession model
    public static enum TerminalModel {
        // NFC模式
        NFC,
        // USB模式
        USB,
        // 音频模式
        AUDIO,
        // 蓝牙模式
        BLUETOOTH,
    }

    /**
     * Describes a reader by name, short name and version. All three fields are public and mutable,
     * and each is null unless a constructor set it. Implementing Serializable lets it be placed in
     * a Bundle or Intent as a Serializable extra.
     */
    public static class ReaderModel implements Serializable {
        /**
         * Fixed at 1, so serialized instances stay readable across class changes as long as this
         * value is kept.
         */
        private static final long serialVersionUID = 1L;

        // 型号
        public String name;
        // NFC模式中有型号简写
        public String shortName;
        // 版本
        public String versionName;

        /**
         * The four constructors fill the fields left to right, so new ReaderModel("X") leaves
         * shortName and versionName null.
         */
        public ReaderModel() {

        }

        public ReaderModel(String name) {
            this.name = name;
        }

        public ReaderModel(String name, String shortName) {
            this.name = name;
            this.shortName = shortName;
        }

        public ReaderModel(String name, String shortName, String versionName) {
            this.name = name;
            this.shortName = shortName;
            this.versionName = versionName;
        }
    }

    // terminal status message
    public static final String KEY_TERMINAL_AVAILABLE = "available";
    public static final String KEY_TERMINAL_MODE = "mode";
    public static final String KEY_TERMINAL_READER = "reader";
    public static final String KEY_CURRENT_STATUS = "status";

    // ACTION
    public static final String ACTION_TERMINAL_STATUS_CHANGE = "com.c2vm.smartcard.ACTION_TERMINAL_STATUS_CHANGE";
    public static final String ACTION_CARD_STATUS_CHANGE = "com.c2vm.smartcard.ACTION_CARD_STATUS_CHANGE";

    /**
     * Each listed constant returns its own text. Any other value, including status codes such as
     * TERMINAL_STATUS_PLUGIN (0x1000), falls to default and returns the same text as
     * RW_CARD_ERROR.
     */
    public static String getErrorMsg(int code) {

        switch (code) {
            // NO_TERMINAL_ERROR (0xAA04) returns the same message string as NO_CARD_ERROR
            // (0xAA02), so callers cannot tell the two apart from the text alone.
            case NO_TERMINAL_ERROR:
                return "没感应到卡";
            case RW_CARD_ERROR:
                return "读写卡错误";
            case READ_CARD_TIMEOUT:
                return "读卡超时";
            case NO_CARD_ERROR:
                return "没感应到卡";
            case MOVE_CARD_ERROR:
                return "卡片被拔出";
            case NO_OPEN_BLUETOOTH_ERROR:
                return "没有打开蓝牙功能";
            case CARD_ECPECTION:
                return "卡异常";
            case TERMINAL_STATUS_UNRECOGNIZED:
                return "设备未识别";
            case FAIL:
                return "失败";
            case SUCCESS:
                return  "成功";
            default:
                return "读写卡错误";
        }
    }
}
