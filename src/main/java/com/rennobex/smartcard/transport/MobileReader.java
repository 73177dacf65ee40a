/*
 * Base for the readers a MobileTerminal hands out. Subclasses must supply availability, a protocol
 * type and the two APDU exchanges. The lifecycle hooks close, destory and start default to doing
 * nothing or returning 0, and detect defaults to false.
 */
package com.rennobex.smartcard.transport;

import android.content.Context;

import com.rennobex.smartcard.client.SmartCardConstants;
import com.rennobex.smartcard.protocal.ResponseAPDU;

public abstract class MobileReader
{
    /**
     * 上下文对象
     */
    protected Context mContext;

    /**
     * 读卡器信息
     */
    protected SmartCardConstants.ReaderModel mReaderModel;

    public void close()
    {

    }

    public void destory()
    {
    }
    public boolean detect()
    {
        
        return false;
    }
    
    
    public  SmartCardConstants.ReaderModel getReaderModel()
    {
        return mReaderModel;
    };
    public abstract int getProtocolType();
    public abstract boolean isAvailable();
    public  void setReaderModel(SmartCardConstants.ReaderModel readerModel)
    {
        this.mReaderModel = readerModel;
    };
    public int start()
    {
        return 0;
    }
    
    public abstract ResponseAPDU transceive(byte[] capdu);
    public abstract ResponseAPDU transceiveOBU(byte[] capdu);
}
