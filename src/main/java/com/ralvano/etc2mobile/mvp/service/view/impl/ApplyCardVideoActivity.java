/*
 * Screen for a recorded-video step. It creates an ApplyCardPresenter2, starts it in onCreate, and
 * forwards taps on the protocol row, the next button and the video group to it. The presenter
 * drives the screen back through the QrView callbacks. These set the title and tip text, swap
 * between the record prompt and the video result, and open a full-screen popup. The popup's
 * cancel, record-again, play and delete actions are reported to the presenter as onVideoAction
 * with a numeric code.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ixvedor.mobile.R;

import display.ScreenSize;

import presenter.ApplyCardContract;

import app.presenter3.ApplyCardPresenter2;

import app.view3.QrView;

public class ApplyCardVideoActivity extends BaseMvpActivity<ApplyCardContract> implements QrView {
    @BindView(R.id.text_protocol_title) TextView mTextProtocolTitle;
    @BindView(R.id.text_record_content) TextView mTextRecordContent;
    @BindView(R.id.group_video_info) View mGroupVideoShow;
    @BindView(R.id.text_video_upload) View mTextViewUpload;
    @BindView(R.id.group_video_local) View mGroupVideoLocol;
    @BindView(R.id.image_video_local) ImageView mImageVideoLocal;
    @BindView(R.id.text_video_local) TextView mTextVideoLocal;
    @BindView(R.id.text_next) TextView mTextNext;
    @BindView(R.id.image_record) ImageView mImageRecord;

    @Override protected ApplyCardContract createPresenter() {
        return new ApplyCardPresenter2();
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_apply_card_video;
    }

    @OnClick({R.id.group_protocol, R.id.btn_next, R.id.group_video_info})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.group_protocol:
                presenter.openProtocol();
                break;
            case R.id.btn_next:
                presenter.handleVideoStep();
                break;
            case R.id.group_video_info:
                presenter.showVideoThumbnail();
                break;
            default:break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initialize is called only after the superclass onCreate has returned.
        presenter.initialize();
    }

    /**
     * Takes the title as a string resource id but the tip as literal text, and makes the inherited
     * myActionBar visible.
     */
    @Override public void showQrError(int titleId, String tipText) {
        mTextProtocolTitle.setText(titleId);
        mTextRecordContent.setText(tipText);
        myActionBar.setVisibility(View.VISIBLE);
    }

    @Override public void showQrResult(boolean done, Bitmap bitmap, String qrResult) {
        // With done true the record image hides and the video group shows. Without a bitmap the
        // upload view replaces the local preview; otherwise the bitmap and qrResult fill the
        // preview. With done false the preview views keep whatever state they last had.
        if (done) {
            // The next button's label depends on done: this text when a video exists, the one
            // below when not.
            mTextNext.setText("提交");
            mImageRecord.setVisibility(View.GONE);
            mGroupVideoShow.setVisibility(View.VISIBLE);
            if (bitmap == null) {
                mGroupVideoLocol.setVisibility(View.GONE);
                mTextViewUpload.setVisibility(View.VISIBLE);
            } else {
                mTextViewUpload.setVisibility(View.GONE);
                mGroupVideoLocol.setVisibility(View.VISIBLE);
                mImageVideoLocal.setImageBitmap(bitmap);
                mTextVideoLocal.setText(qrResult);
            }
        } else {
            mTextNext.setText("我准备好了");
            mImageRecord.setVisibility(View.VISIBLE);
            mGroupVideoShow.setVisibility(View.GONE);
        }
    }

    /**
     * Popup views, reassigned on every showQrCode call, so they refer only to the most recent
     * popup.
     */
    private ImageView imageVideo;
    private TextView textRecordAgain, textCancel;
    private ImageView imageVideoPlay, imageVideoDelete;

    @Override public void showQrCode(Bitmap bitmap) {
        final View contentView = View.inflate(this, R.layout.shade_video_edit, null);
        // Width is the shorter screen side and height the longer, filling a portrait screen; the
        // last argument makes the popup focusable so it takes touch and key input.
        PopupWindow popupWindow = new PopupWindow(contentView, ScreenSize.minScreenSide, ScreenSize.maxScreenSide, true);
        imageVideo = (ImageView) contentView.findViewById(R.id.image_video);
        textCancel = (TextView) contentView.findViewById(R.id.text_cancel);
        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        textRecordAgain = (TextView) contentView.findViewById(R.id.text_record_again);
        textRecordAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Record-again and delete close the popup before reporting their action, while
                // play, code 1, leaves it open; 0, 1 and 2 are the only codes passed.
                popupWindow.dismiss();
                presenter.onVideoAction(0);
            }
        });
        imageVideoPlay = (ImageView) contentView.findViewById(R.id.image_video_play);
        imageVideoPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onVideoAction(1);
            }
        });
        imageVideoDelete = (ImageView) contentView.findViewById(R.id.image_video_delete);
        imageVideoDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                presenter.onVideoAction(2);
            }
        });
        // A background is set from a color resource, and with outside touch enabled a tap outside
        // the popup dismisses it.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.background_color));
        popupWindow.setOutsideTouchable(true);
        imageVideo.setImageBitmap(bitmap);
        // The local-video group is used only as the anchor that supplies the window; Gravity.LEFT
        // with zero offsets places the popup at the left edge.
        popupWindow.showAtLocation(mGroupVideoLocol, Gravity.LEFT, 0, 0);
    }
}
