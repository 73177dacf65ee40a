package view;

import app.ui.base.BaseView;

/**
 * 发票表单视图接口，定义发票相关操作的 UI 交互规范
 */
public interface InvoiceFormView extends BaseView {
    /**
     * 显示协议勾选状态
     * @param isChecked 协议勾选状态
     */
    void setAgreementChecked(boolean isChecked);

    /**
     * 显示发票信息提交结果
     * @param isAdd 操作是新增还是编辑
     * @param isPersonal 是否个人发票
     * @param isPublic 是否公用发票
     * @param invoiceTitle 发票抬头
     * @param invoiceTitleNo 税号
     * @param email 邮箱
     * @param userPhone 手机号
     */
    void submitInvoice(String isAdd, boolean isPersonal, String isPublic, String invoiceTitle, String invoiceTitleNo, String email, String userPhone);

}
