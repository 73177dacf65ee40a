/*
 * A Parcelable menu entry for card-application businesses that forms a tree through its list of
 * child entries of the same type. The string constants are business type codes. The Parcel
 * constructor and writeToParcel must read and write the fourteen fields in exactly the same order.
 * The child list is written with writeTypedList and rebuilt through CREATOR, so a nested tree is
 * flattened and restored recursively.
 */
package com.ralvano.etc2mobile.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ApplyCardMenuEntity implements Parcelable {
    /**
     * 1：金融触点自营发卡
     */
    public final static String BANK_WITHHOLD_BIZ_TYPE = "1";

    /**
     * 2：自营发卡
     */
    public final static String ONE_SELF_BIZ_TYPE = "2";

    /**
     * 3：二类户联名卡办理
     */
    public final static String JOINTLY_SIGNED_BIZ_TYPE = "3";

    /**
     * 4：沃尔沃定制卡办理
     */
    public final static String VOLVO_BIZ_TYPE = "4";

    /**
     * 5：北京银行联名卡
     */
    public final static String BEIJING_BANK_TYPE = "5";

    /**
     * 6：华夏银行联名卡
     */
    public final static String HUAXIA_BANK_TYPE = "6";

    /**
     * 7：借记卡
     */
    public final static String POST_BANK_TYPE = "7";

    /**
     * 8：云闪付卡
     */
    public final static String UNIONPAY_BANK_TYPE = "8";
    /**
     * 发行方类型
     */
    private String issuerType;
    /**
     * 业务形态
     */
    private String serviceType;
    /**
     * 业务类型
     */
    private String businessType;
    /**
     * 业务名称
     */
    private String businessName;
    /**
     * 统计量
     */
    private int statisticsCount;
    /**
     * 灰色标记（例如：即将上线，敬请期待）
     */
    private String grayMark;
    /**
     * 红色标记 （例如：火爆抢购，尽在掌握）
     */
    private String redMark;
    /**
     * 图标url地址
     */
    private String iconUrl;
    /**
     * 排序
     */
    private int sort;
    /**
     * 业务办理形式
     */
    private String businessForm;
    /**
     * 业务办理地址url
     */
    private String businessFormUrl;
    /**
     * 状态
     */
    private String status;
    /**
     * 子业务
     */
    private ArrayList<ApplyCardMenuEntity> childBusiness;
    /**
     * 渠道号
     */
    private String channelNo;

    /**
     * Reads fields in the same order writeToParcel writes them. Adding or moving a field on only
     * one side shifts every later read; for example, swapping grayMark and redMark in one method
     * swaps their values after a round trip.
     */
    protected ApplyCardMenuEntity(Parcel in) {
        issuerType = in.readString();
        serviceType = in.readString();
        businessType = in.readString();
        businessName = in.readString();
        statisticsCount = in.readInt();
        grayMark = in.readString();
        redMark = in.readString();
        iconUrl = in.readString();
        sort = in.readInt();
        businessForm = in.readString();
        businessFormUrl = in.readString();
        status = in.readString();
        // createTypedArrayList calls CREATOR for each child, recursing down the tree; a list
        // written as null comes back as null.
        childBusiness = in.createTypedArrayList(CREATOR);
        channelNo = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel, for example
     * when an entry is passed in an Intent extra.
     */
    public static final Creator<ApplyCardMenuEntity> CREATOR = new Creator<ApplyCardMenuEntity>() {
        @Override
        public ApplyCardMenuEntity createFromParcel(Parcel in) {
            return new ApplyCardMenuEntity(in);
        }

        @Override
        public ApplyCardMenuEntity[] newArray(int size) {
            // Allocates an array of nulls of the requested size for the Parcelable framework to
            // fill.
            return new ApplyCardMenuEntity[size];
        }
    };

    /**
     * Leaves every field null or zero, for building entries in code and filling them through the
     * setters.
     */
    public ApplyCardMenuEntity() {

    }

    public String getBusinessForm() {
        return businessForm;
    }

    public String getBusinessFormUrl() {
        return businessFormUrl;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getChannelNo() {
        return channelNo;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this entry.
     */
    public ArrayList<ApplyCardMenuEntity> getChildBusiness() {
        return childBusiness;
    }

    public String getGrayMark() {
        return grayMark;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIssuerType() {
        return issuerType;
    }

    public String getRedMark() {
        return redMark;
    }

    public String getServiceType() {
        return serviceType;
    }

    /**
     * Holds the sort value only; this class never orders anything by it.
     */
    public int getSort() {
        return sort;
    }

    public int getStatisticsCount() {
        return statisticsCount;
    }

    public String getStatus() {
        return status;
    }

    public void setBusinessForm(String businessForm) {
        this.businessForm = businessForm;
    }

    public void setBusinessFormUrl(String businessFormUrl) {
        this.businessFormUrl = businessFormUrl;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    /**
     * Keeps the given list reference; a null list is allowed and comes back as null after
     * parceling.
     */
    public void setChildBusiness(ArrayList<ApplyCardMenuEntity> childBusiness) {
        this.childBusiness = childBusiness;
    }

    public void setGrayMark(String grayMark) {
        this.grayMark = grayMark;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIssuerType(String issuerType) {
        this.issuerType = issuerType;
    }

    public void setRedMark(String redMark) {
        this.redMark = redMark;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatisticsCount(int statisticsCount) {
        this.statisticsCount = statisticsCount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // childBusiness prints each element through this same method, so a nested tree prints
        // recursively in one string.
        return "ApplyCardMenuEntity{" +
                "issuerType='" + issuerType + '\'' +
                ", serviceType='" + serviceType + '\'' +
                ", businessType='" + businessType + '\'' +
                ", businessName='" + businessName + '\'' +
                ", statisticsCount=" + statisticsCount +
                ", grayMark='" + grayMark + '\'' +
                ", redMark='" + redMark + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", sort=" + sort +
                ", businessForm='" + businessForm + '\'' +
                ", businessFormUrl='" + businessFormUrl + '\'' +
                ", status='" + status + '\'' +
                ", childBusiness=" + childBusiness +
                ", channelNo='" + channelNo + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor; each writeString or writeInt here pairs
        // with the read at the same position there.
        dest.writeString(issuerType);
        dest.writeString(serviceType);
        dest.writeString(businessType);
        dest.writeString(businessName);
        dest.writeInt(statisticsCount);
        dest.writeString(grayMark);
        dest.writeString(redMark);
        dest.writeString(iconUrl);
        dest.writeInt(sort);
        dest.writeString(businessForm);
        dest.writeString(businessFormUrl);
        dest.writeString(status);
        // Writes the child count and then each child through its own writeToParcel; a null list is
        // written as a marker that createTypedArrayList reads back as null.
        dest.writeTypedList(childBusiness);
        dest.writeString(channelNo);
    }
}
