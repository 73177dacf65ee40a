/*
 * Hosts the invoice screen: two tab labels and a two-page ViewPager, the first page for applying
 * for an invoice and the second for finished records. Tab taps and swipes stay in step because
 * onPageSelected restyles the tabs. Invoice data arrives as intent extras, which the activity
 * keeps in fields and exposes through getters. The scanner and QR-code extras are re-read on every
 * resume.
 */
package com.ralvano.etc2mobile.view.activity.invoice;

import android.content.Intent;
import android.os.Build;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.data.entity.InoviceListInfo;
import com.ralvano.etc2mobile.data.entity.InvoiceExpandnableListInfo;
import com.ralvano.etc2mobile.data.entity.InvoiceRequestQRCodeInfo;
import com.ralvano.etc2mobile.data.entity.InvoiceSubmitInfo;
import com.ralvano.etc2mobile.mvp.service.cache.OrderInfoCache;
import app.util.DensityUtil2;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.fragment.invoice.InvoiceApplyFragment3;
import com.ralvano.etc2mobile.view.fragment.invoice.InvoiceQueryFinishedFragment;
import com.ralvano.etc2mobile.view.ui.PagerAdapter;

public class InvoiceActivity extends BaseActivity {
    /**
     * Read once in initLayout from the "CardInfoList" and "InoviceListInfo" extras, and null when
     * an extra is absent.
     */
    private InvoiceSubmitInfo invoiceSubmitInfo;
    private InoviceListInfo inoviceListInfo;
    /**
     * Re-read on each onResume, so these follow the latest intent stored by onNewIntent.
     */
    private InvoiceExpandnableListInfo inoviceScannerInfo;
    private InvoiceRequestQRCodeInfo invoiceQrCodeInfo;

    @BindView(R.id.group_action_bar)
    View mGroupActionBar;

    @BindView(R.id.text_invoice_apply)
    TextView mTextInvoiceApply;

    @BindView(R.id.text_invoice_record)
    TextView mTextInvoiceRecord;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private PagerAdapter pagerAdapter;
    @BindView(R.id.iv_ab_inove_title)
    ImageView invoiceTitle;


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_invoice);
        ButterKnife.bind(this);
        // Shifts the action bar down by the status bar height; the params object is changed in
        // place before the first layout, so no further call is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mGroupActionBar.getLayoutParams();
            linearParams.setMargins(0, DensityUtil2.getStatusBarHeight(app), 0, 0);
        }

        Intent intent = getIntent();
        invoiceSubmitInfo = (InvoiceSubmitInfo) intent.getSerializableExtra("CardInfoList");
        // Defaults to false, which leaves the pager on the apply page.
        boolean successFlag = intent.getBooleanExtra("SuccessFlag", false);
        inoviceListInfo = (InoviceListInfo) intent.getSerializableExtra("InoviceListInfo");


        mTextInvoiceApply.setOnClickListener(this);
        mTextInvoiceRecord.setOnClickListener(this);

        findViewById(R.id.left_image).setOnClickListener(this);

        // getItem creates a fresh fragment with no arguments on each call: position 0 is the apply
        // page and any other position the finished-records page. getCount fixes the pager at two
        // pages, matching the two cases in onPageSelected and onClick.
        pagerAdapter = new PagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment ;
                if (position == 0) {
                    fragment = Fragment.instantiate(app, InvoiceApplyFragment3.class
                            .getName(), null);
                } else {
                    fragment = Fragment.instantiate(app, InvoiceQueryFinishedFragment.class
                            .getName(), null);
                }

                return fragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        };
        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swaps the pressed backgrounds and white/black text between the two tabs; this
                // runs only when the selection changes, not for the first page shown.
                switch (position) {
                    case 0:
                        mTextInvoiceApply.setBackgroundResource(R.drawable.icon_left_press);
                        mTextInvoiceRecord.setBackgroundResource(R.drawable.icon_right);
                        mTextInvoiceApply.setTextColor(getResources().getColor(R.color.white));
                        mTextInvoiceRecord.setTextColor(getResources().getColor(R.color.black));
                        break;
                    case 1:
                        mTextInvoiceApply.setBackgroundResource(R.drawable.icon_left);
                        mTextInvoiceRecord.setBackgroundResource(R.drawable.icon_right_press);
                        mTextInvoiceApply.setTextColor(getResources().getColor(R.color.black));
                        mTextInvoiceRecord.setTextColor(getResources().getColor(R.color.white));
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        invoiceTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // 删除订单缓存
        OrderInfoCache.deleteOrderInfo();

        // Runs after the listener is registered, so moving to page 1 also restyles the tabs
        // through onPageSelected.
        if (successFlag == true) {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * 获取发票信息
     */
    public InvoiceSubmitInfo getInvoiceSubmitInfo() {
        return invoiceSubmitInfo;
    }

    @Override
    public void onClick(View v) {
        // Tab taps drive the pager, and onPageSelected then updates the tab styling; the back
        // image closes the activity.
        switch (v.getId()) {
            case R.id.text_invoice_apply:
                viewPager.setCurrentItem(0);
                break;
            case R.id.text_invoice_record:
                viewPager.setCurrentItem(1);
                break;
            case R.id.left_image:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getIntent returns whichever intent onNewIntent last stored, since Android calls
        // onNewIntent before onResume; either field is null when its extra is missing.
        Intent intent = getIntent();
        inoviceScannerInfo = (InvoiceExpandnableListInfo) intent.getSerializableExtra("InoviceScannerInfo");
        invoiceQrCodeInfo = (InvoiceRequestQRCodeInfo) intent.getSerializableExtra("invoiceRequestQRCodeInfo");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, getIntent would keep returning the launching intent and onResume would
        // miss the new extras; CardInfoList, SuccessFlag and InoviceListInfo are still read only
        // in initLayout.
        setIntent(intent);
    }

    /**
     * Null until the first onResume, or when the extra was absent.
     */
    public InvoiceExpandnableListInfo getInoviceScannerInfo() {
        return inoviceScannerInfo;
    }

    public InvoiceRequestQRCodeInfo getInvoiceRequestQRCodeInfo() {
        return invoiceQrCodeInfo;
    }

    public InoviceListInfo getInoviceListInfo() {
        return inoviceListInfo;
    }


}
