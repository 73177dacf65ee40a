/*
 * Shows one month's income, expenditure and per-category counts from a statement passed in by the
 * list screen. start puts the month text and the serialized statement into the intent. initLayout
 * reads them back and finds the views, then initData, which needs both, fills the texts and the
 * stat list. The statement comes only from the intent and is not fetched again here.
 */
package com.ralvano.etc2mobile.view.activity.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.etc2mobile.data.entity.MonthlyStatementListBean;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.adapter.MonthlySatementStatisticsListRecyclerAdapter;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import java.util.List;

import com.ralvano.etc2mobile.util.StringUtil;

/**
 * @Description 服务 月度账单 收支情况统计
 */
public class MonthlySatementStatisticsActivity extends BaseActivity {

    /****************************** 成员变量 ***************************************************/
    private RecyclerView recordRecyclerView;
    private TextView incomeText;
    private TextView expendText;
    private TextView dateText;
    private TextView timesText;
    public String startTime;
    private MonthlyStatementListBean statementBean;


    /****************************** 方法 ******************************************************/

    /**
     * 月度账单 收支情况统计 启动方式
     *
     * @param context 上下文
     * @param date    查询的时间
     * @param data    记录的数据
     */
    public static void start(Context context, String date, MonthlyStatementListBean data) {
        // The bean travels as a Serializable extra and is read back with getSerializableExtra in
        // initLayout.
        Intent starter = new Intent(context, MonthlySatementStatisticsActivity.class);
        starter.putExtra("startTime", date);
        starter.putExtra("data", data);
        context.startActivity(starter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        MonthlySatementStatisticsListRecyclerAdapter recordAdapter = new MonthlySatementStatisticsListRecyclerAdapter(this);
        recordRecyclerView.setAdapter(recordAdapter);
        // Same sign handling as the list screen: a "-" becomes "- ¥ ", otherwise the prefix is
        // added; a blank value leaves the layout's text.
        if (StringUtil.isNotBlank(statementBean.expenditure) && statementBean.expenditure.contains("-")) {
            expendText.setText(statementBean.expenditure.replace("-", "- ¥ "));
        } else if (StringUtil.isNotBlank(statementBean.expenditure)) {
            expendText.setText(String.format("- ¥ %s", statementBean.expenditure));
        }
        if (StringUtil.isNotBlank(statementBean.income)) {
            incomeText.setText(String.format("+ ¥ %s", statementBean.income));
        }
        if (StringUtil.isNotBlank(startTime)) {
            // startTime needs a dash between year and month, so that a "yyyy-MM" value splits into
            // year and month parts shown with 年 and 月.
            String[] time = startTime.split("-");
            dateText.setText(String.format("%s年%s月", time[0], time[1]));
        }
        List<MonthlyStatementListBean.Stat> stat = statementBean.stat;
        if (stat != null && !stat.isEmpty()) {
            recordAdapter.setStats(statementBean.stat);
            // The total is the sum of every stat's count text, each of which must parse as an int;
            // counts "3" and "5" give "8次".
            int times = 0;
            for (int i = 0; i < statementBean.stat.size(); i++) {
                times = times + Integer.parseInt(statementBean.stat.get(i).count);
            }
            timesText.setText(String.format("%s次", times));
        }
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_monthly_satement_statistics);
        startTime = getIntent().getStringExtra("startTime");
        // Cast back from the extra put by start; initData reads its fields directly, so the screen
        // needs a bean from start.
        statementBean = (MonthlyStatementListBean) getIntent().getSerializableExtra("data");
        incomeText = (TextView) findViewById(R.id.tv_show_income);
        expendText = (TextView) findViewById(R.id.tv_show_expend);
        dateText = (TextView) findViewById(R.id.tv_date);
        timesText = (TextView) findViewById(R.id.tv_show_times);
        ((MyActionBar) findViewById(R.id.action_bar)).setOnActionBarClickListener(this);
        recordRecyclerView = (RecyclerView) findViewById(R.id.tarffic_recycler_linear);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recordRecyclerView.setLayoutManager(linearLayoutManager);
        ((MyActionBar) findViewById(R.id.action_bar)).setOnActionBarClickListener(this);
    }

    @Override
    public void onActionBarClick(View v, int flag) {
        super.onActionBarClick(v, flag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
