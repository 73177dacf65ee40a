/*
 * Response model with two nested parts, one for writing vehicle info and one for writing system
 * info. Each part holds a POS transaction serial, a return code, a timestamp and a command string.
 * The vehicle part also has a transaction random, and the system part has decrypted vehicle info.
 */
package com.ralvano.etc2mobile.data.entity;

public class VolvoWriteVehicleInfo {

    /**
     * The field shares its nested class's name, which Java permits because fields and types live
     * in separate namespaces.
     */
    public DataOfResponseForWriteVehicleInfo DataOfResponseForWriteVehicleInfo;
    public DataOfResponseForWriteSystemInfo DataOfResponseForWriteSystemInfo;

    public static class DataOfResponseForWriteVehicleInfo {
        public String posTSN;
        public String returnCode;
        public String timeStamp;
        public String cmdOfWriteVehicleInfo;
        public String randomOfTrans;
    }

    public static class DataOfResponseForWriteSystemInfo {
        public String posTSN;
        public String returnCode;
        public String timeStamp;
        public String cmdOfWriteSystemInfo;
        public String vehicleInfoOfDecrypt;
    }
}
