/*
 * Sends one command APDU at a time to a card behind an external BLE reader and turns the reply
 * into a ResponseAPDU. transceive and transceiveOBU follow the same path. BleProtocolSwitcher
 * wraps the command for the PICC or the ESAM channel. The frame is written and read back through
 * the shared BleEngine singleton, unpacked by the matching BleProtocolSwitcher method, and the
 * first unpacked APDU is returned. Failures never reach the caller as exceptions; they come back
 * as a ResponseAPDU holding a SmartCardConstants error code turned into bytes by BitConverter.
 * Most paths also record the hex exchange in the StatisticsInfo singleton.
 */
package com.rennobex.smartcard.transport;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.util.Log;

import com.rennobex.smartcard.client.SmartCardConstants;
import com.rennobex.smartcard.client.entity.CommandInfo;
import com.rennobex.smartcard.client.entity.StatisticsInfo;
import com.rennobex.smartcard.protocal.BleProtocolSwitcher;
import com.rennobex.smartcard.protocal.CommandAPDU;
import com.rennobex.smartcard.protocal.ResponseAPDU;
import com.rennobex.smartcard.util.BitConverter;
import com.rennobex.smartcard.util.BleEngine;
import com.rennobex.smartcard.util.Hex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeoutException;

/**
 * Reader that BluetoothTerminal creates in its init; because isAvailable always returns true,
 * MobileTerminal.getActiveReader hands it out whenever the terminal holds one.
 */
public class BluetoothAcsReader extends MobileReader
{
    /**
     * 日志标签
     */
    public static final String TAG = "BluetoothAcsReader";
    /**
     * ACS蓝牙设备移动卡片
     */
    private static final int MOVECARD = 0xffffffee;
    /**
     * 蓝牙适配器
     */
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * 构造方法
     * 
     * @param context 上下文对象
     * @param mBluetoothAdapter 蓝牙适配器
     */
    public BluetoothAcsReader(Context context, BluetoothAdapter mBluetoothAdapter)
    {
        super();
        this.mContext = context;
        this.mBluetoothAdapter = mBluetoothAdapter;
        this.mReaderModel = new SmartCardConstants.ReaderModel("蓝牙外接读卡器", "BLUETOOTH");
    }

    @Override
    public void destory()
    {
        if (mBluetoothAdapter != null)
        {
            // Drops the adapter reference BluetoothTerminal passed in, then runs MobileReader's
            // teardown, which is empty there.
            mBluetoothAdapter = null;
        }
        super.destory();
    }

    @Override
    public SmartCardConstants.ReaderModel getReaderModel()
    {
        return super.getReaderModel();
    }

    @Override
    public int getProtocolType()
    {
        return 1;
    }

    /**
     * 判断设备是否可用
     * 
     * @return 是否可用
     */
    @Override
    public boolean isAvailable()
    {
        // Nothing is checked against the adapter or the BLE link, so a terminal holding this
        // reader always treats it as usable.
        return true;
    }

    @Override
    public void setReaderModel(SmartCardConstants.ReaderModel readerModel)
    {
        super.setReaderModel(readerModel);
    }

    /**
     * 非接触式通信
     * 
     * @param capdu 发送的数据
     * @return 响应的数据
     */
    @Override
    public ResponseAPDU transceive(byte[] capdu)
    {
        // The record built in sb is the hex of the packed frame, then " | " and the hex reply, and
        // it goes to StatisticsInfo on most return paths.
        CommandInfo commandInfo = new CommandInfo();
        StringBuilder sb = new StringBuilder();

        try
        {
            Log.e(TAG, "input-cmd->   " + Hex.toHexString(capdu));
            ArrayList<CommandAPDU> commands = new ArrayList<CommandAPDU>();
            commands.add(new CommandAPDU(capdu));

            // The single command is packed for the PICC channel with a first argument of 0; a
            // nonzero status ends the call with RW_CARD_ERROR and records an entry with no command
            // text.
            BleProtocolSwitcher.ResultInfo inputResultInfo = BleProtocolSwitcher.getPiccChannel(0, commands);
            byte status = inputResultInfo.status;
            Log.e(TAG, "input-cmd->inputResultInfo " + " " + status + ":" + status);
            if (status != 0)
            {
                StatisticsInfo.getInstance().addCommand(commandInfo);
                return new ResponseAPDU(BitConverter.fromInt(SmartCardConstants.RW_CARD_ERROR));
            }
            // param1 is the packed frame, so the recorded and written bytes are this frame, not
            // the raw capdu.
            byte[] apduBody = inputResultInfo.param1;
            String cmdStr = Hex.toHexString(apduBody);
            sb.append(cmdStr);
            BleEngine bleEngine = BleEngine.INSTANCE;
            // A false result from writeFrame ends the exchange with RW_CARD_ERROR before any read,
            // and the record then holds only the command.
            boolean isFinish = bleEngine.writeFrame(apduBody, 10000);
            if (!isFinish)
            {
                commandInfo.setCommand(sb.toString());
                StatisticsInfo.getInstance().addCommand(commandInfo);
                return new ResponseAPDU(BitConverter.fromInt(SmartCardConstants.RW_CARD_ERROR));
            }
            Log.e(TAG, "input-cmd-final->  " + Hex.toHexString(apduBody));
            byte[] rapdu = bleEngine.readFrame(10000);
            String respStr = Hex.toHexString(rapdu);
            sb.append(" | ");
            sb.append(respStr);
            commandInfo.setCommand(sb.toString());
            // The record is added as soon as the reply is read, so later unpack failures still
            // leave the exchange in StatisticsInfo.
            StatisticsInfo.getInstance().addCommand(commandInfo);

            Log.e(TAG, "output-cmd->  " + Hex.toHexString(rapdu));

            // A null frame from readFrame means no reply and maps to RW_CARD_ERROR.
            if (rapdu != null)
            {
                // getFinalApduResponse only feeds this log line; the returned APDU comes from
                // piccChannelRespUnpack below.
                Log.e(TAG, "output-cmd-final>  " + Hex.toHexString(BleProtocolSwitcher.getFinalApduResponse(rapdu)));

                // A null result or a nonzero status from unpacking both map to RW_CARD_ERROR; on
                // success one command went in, so paramArr's first element is returned.
                BleProtocolSwitcher.ResultInfo outResultInfo = BleProtocolSwitcher.piccChannelRespUnpack(rapdu);
                if (outResultInfo == null)
                {
                    Log.e(TAG, "output-cmd-final>outResultInfo  ______");
                    return new ResponseAPDU(BitConverter.fromInt(SmartCardConstants.RW_CARD_ERROR));
                }

                byte statusRes = outResultInfo.status;
                Log.e(TAG, "output-cmd-final>outResultInfo " + " " + statusRes + ":" + statusRes);
                if (statusRes != 0)
                {
                    return new ResponseAPDU(BitConverter.fromInt(SmartCardConstants.RW_CARD_ERROR));
                }
                ArrayList<byte[]> resultApdus = outResultInfo.paramArr;

                return new ResponseAPDU(resultApdus.get(0));
            }
            else
            {
                return new ResponseAPDU(BitConverter.fromInt(SmartCardConstants.RW_CARD_ERROR));// 与设备通信异常
            }
        }
        catch (InterruptedException e)
        {
            // InterruptedException maps to RW_CARD_ERROR while TimeoutException maps to
            // READ_CARD_TIMEOUT, so callers can tell a timeout apart; both record whatever text
            // was built so far.
            e.printStackTrace();
            commandInfo.setCommand(sb.toString());
            StatisticsInfo.getInstance().addCommand(commandInfo);
            return new ResponseAPDU(BitConverter.fromInt(SmartCardConstants.RW_CARD_ERROR));// 应答异常 没有返回数据
        }
        catch (TimeoutException e)
        {
            e.printStackTrace();
            commandInfo.setCommand(sb.toString());
            StatisticsInfo.getInstance().addCommand(commandInfo);
            return new ResponseAPDU(BitConverter.fromInt(SmartCardConstants.READ_CARD_TIMEOUT));// 应答超时
        }
    }

    @Override
    public ResponseAPDU transceiveOBU(byte[] capdu)
    {
        // Same exchange as transceive but on the ESAM channel. Unlike transceive, a packing
        // failure and both exception paths return without adding a StatisticsInfo record. A status
        // matching MOVECARD gives MOVE_CARD_ERROR.
        CommandInfo commandInfo = new CommandInfo();
        StringBuilder sb = new StringBuilder();

        try
        {
            Log.e(TAG, "input-cmd-obu-esam>  " + Hex.toHexString(capdu));
            ArrayList<CommandAPDU> commands = new ArrayList<CommandAPDU>();
            commands.add(new CommandAPDU(capdu));

            BleProtocolSwitcher.ResultInfo inputResultInfo = BleProtocolSwitcher.getEsamChannel(0, commands);
            byte status = inputResultInfo.status;
            Log.e(TAG, "input-cmd-obu-esam++>inputResultInfo " + " " + status + ":" + status);
            if (status != 0)
            {
                Log.e(TAG, "status!=0  status==== " + " " + status);
                return new ResponseAPDU(BitConverter.fromInt(SmartCardConstants.RW_CARD_ERROR));
            }
            byte[] apduBody = inputResultInfo.param1;
            String cmdStr = Hex.toHexString(apduBody);
            sb.append(cmdStr);
            Log.e(TAG, "写入的指令： " + " " + cmdStr);
            BleEngine bleEngine = BleEngine.INSTANCE;
            // The same 10000 argument as transceive is passed to both writeFrame and readFrame.
            boolean isFinish = bleEngine.writeFrame(apduBody, 10000);
            if (!isFinish)
            {
                Log.e(TAG, "writeFrame " + " " + "进入writeFrame");
                commandInfo.setCommand(sb.toString());
                StatisticsInfo.getInstance().addCommand(commandInfo);
                return new ResponseAPDU(BitConverter.fromInt(SmartCardConstants.RW_CARD_ERROR));
            }
            byte[] rapdu = bleEngine.readFrame(10000);
            String respStr = Hex.toHexString(rapdu);
            sb.append(" | ");
            sb.append(respStr);
            commandInfo.setCommand(sb.toString());
            // Recorded right after the read, before the reply is unpacked, as in transceive.
            StatisticsInfo.getInstance().addCommand(commandInfo);

            Log.e(TAG, "output-cmd-obu-esam>  " + respStr);

            if (rapdu != null)
            {
                // The reply is unpacked with the ESAM counterpart of the packing call above.
                BleProtocolSwitcher.ResultInfo outResultInfo = BleProtocolSwitcher
                        .esamChannelRespUnpack(rapdu);
                if (outResultInfo == null)
                {
                    Log.e(TAG, "output-cmd-final-obu-esam>outResultInfo  ______");
                    return new ResponseAPDU(BitConverter.fromInt(SmartCardConstants.RW_CARD_ERROR));
                }

                byte statusRes = outResultInfo.status;
                if (statusRes != 0)
                {
                    Log.e(TAG, "statusRes===  statusRes "+" " + statusRes);
                    // The byte cast keeps MOVECARD's low 8 bits: 0xffffffee becomes 0xEE, i.e.
                    // -18. So a status byte of 0xEE yields MOVE_CARD_ERROR and any other nonzero
                    // status yields RW_CARD_ERROR.
                    if (statusRes == (byte) MOVECARD)
                    {
                        return new ResponseAPDU(BitConverter.fromInt(SmartCardConstants.MOVE_CARD_ERROR));
                    }
                    else
                    {
                        return new ResponseAPDU(BitConverter.fromInt(SmartCardConstants.RW_CARD_ERROR));
                    }
                }
                ArrayList<byte[]> resultApdus = outResultInfo.paramArr;
                // Arrays.toString logs the returned bytes as signed decimals, unlike the hex used
                // in the other log lines.
                Log.e(TAG, "正确执行  正确执行" + "paramArr=  "
                        + Arrays.toString(resultApdus.get(0)));
                return new ResponseAPDU(resultApdus.get(0));
            }
            else
            {
                Log.e(TAG, "response  response=====null");
                return new ResponseAPDU(BitConverter.fromInt(SmartCardConstants.RW_CARD_ERROR));// 与设备通信异常
            }
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
            Log.e(TAG, "catch InterruptedException  " + e.getMessage());
            return new ResponseAPDU(BitConverter.fromInt(SmartCardConstants.RW_CARD_ERROR));// 应答异常 没有返回数据
        }
        catch (TimeoutException e)
        {
            e.printStackTrace();
            return new ResponseAPDU(BitConverter.fromInt(SmartCardConstants.READ_CARD_TIMEOUT));// 应答超时
        }
    }
}
