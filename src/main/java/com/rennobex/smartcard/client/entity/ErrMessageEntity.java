/*
 * Carries an error report (API name, message text, sent and returned command strings, a code
 * string and an integer errCode) across Android component or process boundaries as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the six fields in exactly the same order,
 * errCode first, because a Parcel is read back by position, not by name.
 */
package com.rennobex.smartcard.client.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ErrMessageEntity implements Parcelable{
    public String apiName ;
    public String errMessge;
    public String command;
    public String outCommand;
    public String Code;
    //客户端内部定义的errcode
    public int errCode = -1;

    public ErrMessageEntity(){

    }

    /**
     * Reads the fields in the order writeToParcel wrote them. Swapping two reads would silently
     * move strings into the wrong fields.
     */
    protected ErrMessageEntity(Parcel in) {
        errCode = in.readInt();
        apiName = in.readString();
        errMessge = in.readString();
        command = in.readString();
        outCommand = in.readString();
        Code = in.readString();
    }

    public static final Creator<ErrMessageEntity> CREATOR = new Creator<ErrMessageEntity>() {
        @Override
        public ErrMessageEntity createFromParcel(Parcel in) {
            return new ErrMessageEntity(in);
        }

        @Override
        public ErrMessageEntity[] newArray(int size) {
            return new ErrMessageEntity[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(errCode);
        parcel.writeString(apiName);
        parcel.writeString(errMessge);
        parcel.writeString(command);
        parcel.writeString(outCommand);
        parcel.writeString(Code);
    }
}
