/*
 * Presenter for a TollView that issues two Retrofit calls wrapped in SvipParams: the last
 * supplementary record for an ETC account, and an ETC account lookup by plate number and plate
 * colour. Results arrive through OkCallback, and every callback re-reads getView and drops the
 * result if the view is gone. Errors go to view.showError for the first call and to a toast for
 * the second.
 */
package toll.presenter;

import com.ralvano.etc2mobile.data.entity.toll.SupplementaryInfo;
import com.ralvano.etc2mobile.data.entity.toll.TollAccount;
import com.ralvano.etc2mobile.data.entity.toll.VehPlateInfo;
import com.ralvano.etc2mobile.http.data.SvipParams;

import app.api.RetrofitFactory;
import app.http.callback.OkCallback;
import app.base.BasePresenter2;
import app.util.ToastUtil;
import views.TollView;
import ui.loaddata.DetailView;

public class CarInfoPresenter extends BasePresenter2<TollView> implements DetailView {


    /**
     * Hides loading on both outcomes, though this method shows none itself.
     */
    @Override
    public void queryLastSupplementary(String accountNo, String accountType) {
        //ETC帐号
        TollAccount tollAccount = new TollAccount();
        tollAccount.accountNo = accountNo; //ETC帐号
        tollAccount.accountType = accountType;
        // The request body is a TollAccount holding only the account number and type.
        RetrofitFactory.defaultApi.getLastTransSupplementary(new SvipParams<>(tollAccount)).enqueue(new OkCallback<SupplementaryInfo>() {
            @Override
            public void onError(int statusCode, String message) {
                TollView view = getView();
                if (view == null) return;
                view.hideLoading();
                view.showError(message);
            }

            @Override
            public void onSuccess(SupplementaryInfo response) {
                TollView view = getView();
                if (view == null) return;
                view.hideLoading();
                view.onSupplementaryInfo(response);
            }
        });
    }

    @Override
    public void queryAccountNoByPlate(String vehplateNo, String vehplateColorCode) {
        VehPlateInfo vehPlateInfo = new VehPlateInfo();
        vehPlateInfo.vehplateColorCode = vehplateColorCode;
        vehPlateInfo.vehplateNo = vehplateNo;
        TollView view = getView();
        // Loading is shown before the request starts; the error path hides it, while the success
        // path only hands the account to onAccountLoaded.
        view.showLoading();
        RetrofitFactory.defaultApi.getAccountNoByVehplateNo(new SvipParams<>(vehPlateInfo))
                .enqueue(new OkCallback<TollAccount>() {
                    @Override
                    public void onError(int statusCode, String message) {

                        TollView view = getView();
                        if (view == null) return;
                        view.hideLoading();
                        // This error is shown as a toast using the presenter's context rather than
                        // through the view.
                        ToastUtil.show(context, message);
                    }

                    @Override
                    public void onSuccess(TollAccount response) {
                        TollView view = getView();
                        if (view == null) return;
                        view.onAccountLoaded(response);
                    }
                });
    }
}
