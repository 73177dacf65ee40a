/*
 * Callback with a single hook that receives the loaded list of RefundAuditOrder entries.
 */
package app.ui.listener;

import app.ui.base.BaseView;

import com.ralvano.etc2mobile.data.entity.RefundAuditOrder;

import java.util.List;

public interface RefundAuditCallback extends BaseView {
    void onAuditListLoaded(List<RefundAuditOrder> list);
}
