/*
 * Bean for a submit request holding an app user number, a send flag, identity types and user
 * numbers. Two names appear in two spellings: IssueUserNo and IssueuserNo are separate fields with
 * their own accessors, while UserNo and userNo are both written by one setter. No value is
 * validated.
 */
package com.ralvano.etc2mobile.data.entity;

public class InvoiceChannelSubmitInfo {

    private String AppUserNo;
    private String CanSendFlag;
    private String IdentifyType;
    private String IssueUserNo;
    /**
     * Separate from IssueUserNo above: each has its own getter and setter, and setting one leaves
     * the other unchanged, so a caller that wants both keys filled must call both setters.
     */
    private String IssueuserNo;
    private String OrgIdentifyType;
    private String UserNo;
    /**
     * Written only by setUserNo and never read by any method here, so it always mirrors UserNo
     * unless reflection changes it.
     */
    private String userNo;

    public String getAppUserNo() {
        return AppUserNo;
    }

    public String getCanSendFlag() {
        return CanSendFlag;
    }

    public String getIdentifyType() {
        return IdentifyType;
    }

    public String getIssueUserNo() {
        return IssueUserNo;
    }

    public String getIssueuserNo() {
        return IssueuserNo;
    }

    public String getOrgIdentifyType() {
        return OrgIdentifyType;
    }

    public String getUserNo() {
        return UserNo;
    }

    /**
     * These setters assign without this. because the lower-case parameter name differs from the
     * capitalised field; matching the names would turn each line into a self-assignment.
     */
    public void setAppUserNo(String appUserNo) {
        AppUserNo = appUserNo;
    }

    public void setCanSendFlag(String canSendFlag) {
        CanSendFlag = canSendFlag;
    }

    public void setIdentifyType(String identifyType) {
        IdentifyType = identifyType;
    }

    public void setIssueUserNo(String issueUserNo) {
        IssueUserNo = issueUserNo;
    }

    public void setIssueuserNo(String issueuserNo) {
        IssueuserNo = issueuserNo;
    }

    public void setOrgIdentifyType(String orgIdentifyType) {
        OrgIdentifyType = orgIdentifyType;
    }

    // Both spellings of the field are filled so either JSON key is sent.
    public void setUserNo(String userNo) {
        UserNo = userNo;
        this.userNo = userNo;
    }
}
