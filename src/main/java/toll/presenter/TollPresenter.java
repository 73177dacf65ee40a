/*
 * Presenter for a TollListView with two Retrofit calls for one ETC account: applying for a
 * supplementary payment and fetching a page of overdue transactions. Each call wraps its
 * parameters in SvipParams and reports back through OkCallback. Both callbacks re-read getView and
 * drop the result if the view is gone, and both hide loading before reporting success or failure.
 */
package toll.presenter;

import com.ralvano.etc2mobile.data.entity.LoadDataEnum;
import com.ralvano.etc2mobile.data.entity.toll.SupplementaryInfo;
import com.ralvano.etc2mobile.data.entity.toll.TollAccount;
import com.ralvano.etc2mobile.data.entity.toll.TollTransParams;
import com.ralvano.etc2mobile.data.entity.toll.TransListInfo;
import com.ralvano.etc2mobile.http.data.SvipParams;

import app.api.RetrofitFactory;
import app.http.callback.OkCallback;
import app.base.BasePresenter2;
import views.TollListView;
import ui.loaddata.LoadDataView;

public class TollPresenter extends BasePresenter2<TollListView> implements LoadDataView {

    /**
     * Builds the account body, then returns without any request if no view is attached; otherwise
     * loading is shown before the call.
     */
    @Override
    public void applySupplementary(String accountNo, String accountType) {
        //ETC帐号
        TollAccount tollAccount = new TollAccount();
        tollAccount.accountNo = accountNo; //ETC帐号
        tollAccount.accountType = accountType;

        TollListView view = getView();
        if (view == null) return;
        view.showLoading();
        RetrofitFactory.defaultApi.applyTransSupplementary(new SvipParams<>(tollAccount)).enqueue(new OkCallback<SupplementaryInfo>() {
            @Override
            public void onError(int statusCode, String message) {
                TollListView view = getView();
                if (view == null) return;
                view.hideLoading();
                view.showError(message);
            }

            @Override
            public void onSuccess(SupplementaryInfo response) {
                TollListView view = getView();
                if (view == null) return;
                view.hideLoading();
                // The supplementary info returned by the server goes straight to the view.
                view.onSupplementaryInfo(response);
            }
        });
    }

    /**
     * Unlike applySupplementary, this neither checks the view nor shows loading before the
     * request; loadDataEnum is carried unchanged to both callbacks so the view gets back the value
     * it asked with.
     */
    @Override
    public void queryOverdueTrans(int pageNo, int pageSize, String accountNo, String accountType, LoadDataEnum loadDataEnum) {
        TollTransParams params = new TollTransParams();
        //页码
        params.pageNo = pageNo;
        //一页大小
        params.pageSize = pageSize;
        //etc账号
        params.accountNo = accountNo;
        //etc账号类型
        params.accountType = accountType;
        //访问后台，获取数据
        RetrofitFactory.defaultApi.getPageOverdueTrans(new SvipParams<>(params)).enqueue(new OkCallback<TransListInfo>() {
            @Override
            public void onError(int statusCode, String message) {
                TollListView view = getView();
                if (view == null) return;
                view.hideLoading();
                // The view is told the load failed, with the same loadDataEnum, before the message
                // is shown.
                view.onLoadFailed(loadDataEnum);
                view.showError(message);
            }

            @Override
            public void onSuccess(TransListInfo response) {
                TollListView view = getView();
                if (view == null) return;
                view.hideLoading();
                // Success passes the page together with loadDataEnum so the view can place the
                // rows for that kind of load.
                view.showTransList(response, loadDataEnum);
            }
        });
    }
}
