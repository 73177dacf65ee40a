/*
 * Fills one feedback list row per FeedbackInfo: the adapter inflates the layout passed to the
 * constructor, and convert copies the item's processing status, description and receive time, as
 * stored, into three text views.
 */
package com.ralvano.etc2mobile.mvp.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvano.etc2mobile.data.entity.FeedbackInfo;
import com.ixvedor.mobile.R;

import java.text.SimpleDateFormat;

public class FeedbackListAdapter extends BaseQuickAdapter<FeedbackInfo, BaseViewHolder> {
    public FeedbackListAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedbackInfo item) {
        helper.setText(R.id.tv_process_type, item.processStatus);
        helper.setText(R.id.tv_feedback_content, item.description);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        helper.setText(R.id.tv_submit_time, item.receiveTime);
    }
}
