/*
 * Request for writing OBU system info. It carries OBU and order numbers, the MAC and transaction
 * randoms, encrypted vehicle info, and the POS id and serial. toString renders all seven fields as
 * one string.
 */
package com.ralvano.etc2mobile.data.entity;

public class WriteObuSysSubmitInfo {

     /*   "obuNo": "string",
      "orderNo": "string",
              "randomForMAC": "string",
              "RandomOfTrans": "string",
              "vehicleInfoOfEncrypt": "string",
              "posID":"",(POS 机终端号 8 位)
              "posTSN": "string"*/
     public String obuNo;
     public String orderNo;
     public String randomForMAC;
     /**
      * Capitalised, matching the RandomOfTrans key in the sample payload above.
      */
     public String RandomOfTrans;
     public String vehicleInfoOfEncrypt;
     public String posID;
     public String posTSN;

     @Override
     public String toString() {
          // Lists the fields in a different order from their declaration; string concatenation
          // prints null fields as null.
          return "WriteObuSysSubmitInfo{" +
                  "posTSN='" + posTSN + '\'' +
                  ", obuNo='" + obuNo + '\'' +
                  ", RandomOfTrans='" + RandomOfTrans + '\'' +
                  ", randomForMAC='" + randomForMAC + '\'' +
                  ", vehicleInfoOfEncrypt='" + vehicleInfoOfEncrypt + '\'' +
                  ", orderNo='" + orderNo + '\'' +
                  ", posID='" + posID + '\'' +
                  '}';
     }
}
