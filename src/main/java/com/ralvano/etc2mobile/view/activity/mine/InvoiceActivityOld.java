/*
 * Two-tab invoice screen that pages between an apply fragment and a record fragment in a
 * ViewPager. Tapping either tab label moves the pager, and each page change restyles both labels
 * so that only the selected one gets the slide background and green text. initLayout binds the
 * views, wires the clicks, installs a two-page adapter and then calls
 * ApplyCardService.deleteOrderInfo.
 */
package com.ralvano.etc2mobile.view.activity.mine;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.util.DensityUtil2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.fragment.InvoiceApplyFragment;
import com.ralvano.etc2mobile.view.fragment.InvoiceRecordFragment;
import com.ixvedor.mobile.R;

@SuppressLint("NonConstantResourceId")
public class InvoiceActivityOld extends BaseActivity {

    @BindView(R.id.group_action_bar)
    View mGroupActionBar;

    @BindView(R.id.text_invoice_apply)
    TextView mTextInvoiceApply;

    @BindView(R.id.text_invoice_record)
    TextView mTextInvoiceRecord;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    /**
     * Handles the back image and both tab labels. Any other id that reaches this listener is
     * ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;
            case R.id.text_invoice_apply:
                viewPager.setCurrentItem(0);
                break;
            case R.id.text_invoice_record:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_invoice_old);
        // Binding has to run before any annotated field is touched. The action-bar group then gets
        // a top margin equal to the status-bar height, and the cast assumes its parent is a
        // LinearLayout.
        ButterKnife.bind(this);
        ((LinearLayout.LayoutParams) mGroupActionBar.getLayoutParams()).setMargins(0, DensityUtil2.getStatusBarHeight(app), 0, 0);

        mTextInvoiceApply.setOnClickListener(this);
        mTextInvoiceRecord.setOnClickListener(this);

        findViewById(R.id.left_image).setOnClickListener(this);

        // The pager adapter is built on the activity's fragmentManager field. Fragments come from
        // Fragment.instantiate with no arguments.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int i) {
                // Index 0 gives the apply fragment and every other index gives the record
                // fragment, which is only index 1 because getCount is 2.
                if (i == 0) {
                    return Fragment.instantiate(app,
                            InvoiceApplyFragment.class
                                    .getName(), null);
                } else {
                    return Fragment.instantiate(app,
                            InvoiceRecordFragment.class
                                    .getName(), null);
                }
            }

            @Override
            public int getCount() {
                return 2;
            }
        };
        viewPager.setAdapter(adapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Styling changes only when a page is selected, so this code does not set the
                // tabs' look before the first selection.
                if (position == 0) {
                    mTextInvoiceApply.setBackgroundResource(R.drawable.bg_slide);
                    mTextInvoiceApply.setTextColor(getResources().getColor(R.color.green01));
                    mTextInvoiceRecord.setBackgroundDrawable(null);
                    mTextInvoiceRecord.setTextColor(getResources().getColor(R.color.black75));
                } else if (position == 1) {
                    mTextInvoiceApply.setBackgroundDrawable(null);
                    mTextInvoiceApply.setTextColor(getResources().getColor(R.color.black75));
                    mTextInvoiceRecord.setBackgroundResource(R.drawable.bg_slide);
                    mTextInvoiceRecord.setTextColor(getResources().getColor(R.color.green01));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Runs once each time the layout is set up, after the pager is ready.
        ApplyCardService.deleteOrderInfo();
    }

}
