/*
 * Declares synchronous card and OBU operations, each returning when done with a ServiceResult code
 * and object. readTransactionRecord alone returns the lower-level Result4Item for a single record.
 */
package com.rennobex.smartcard.service;

import com.rennobex.smartcard.service.Result.Result4Item;

/**
 * Card (PICC) and OBU (ESAM) operations run through the active reader.
 */
public interface SmartCardService {

    ServiceResult executeCommand(byte[] cmdApdu);

    ServiceResult executeOBUCommand(byte[] cmdApdu);

    ServiceResult initializeForLoad(byte keyIndex, byte[] amount, byte[] terminalNumber);

    ServiceResult readBalance();

    ServiceResult readBaseInfo();

    ServiceResult readTruckBaseInfo();

    ServiceResult readCarBaseInfo(byte k, byte[] rsudata, byte initMode);

    ServiceResult readChallengeNumber();

    ServiceResult readChallengeNumberUser();

    ServiceResult readOBUBaseInfo();

    ServiceResult readOBUGetRandom();

    ServiceResult readOBUGetCarRandom();

    ServiceResult readTransactionProve(int ins);

    Result4Item readTransactionRecord(int seq);

    ServiceResult readTransactionRecords(int count);

    ServiceResult readUserInfo();

    /**
     * The two creditForLoad overloads differ only by the trailing tac array.
     */
    ServiceResult creditForLoad(byte[] challenge, byte[] mac);

    ServiceResult creditForLoad(byte[] challenge, byte[] mac, byte[] tac);
}
