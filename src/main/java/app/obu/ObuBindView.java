package app.obu;

import com.ralvano.etc2mobile.data.entity.OBUBaseInfo;
import com.ralvano.etc2mobile.data.entity.SuTongCardInfo;

import app.ui.base.BaseView;

/**
 * Screen for binding an OBU; the binding result carries the plate number and plate colour code
 * together with the card info.
 */
public interface ObuBindView extends BaseView {
    /**
     * 显示绑定结果
     *
     * @param obuInfo               obu信息
     * @param suTongCardInfo        苏通卡信息
     * @param carPlate              车牌号
     * @param carColor              车牌颜色
     */
    void showBindResult(OBUBaseInfo obuInfo, SuTongCardInfo suTongCardInfo, String carPlate,
                        String carColor);

    /**
     * 显示错误
     *
     * @param msg 错误信息
     */
    void showError(String msg);

    /**
     * 显示卡信息
     *
     * @param cardInfo 卡信息
     */
    void showCardInfo(SuTongCardInfo cardInfo);

    /**
     * 隐藏
     */
    void dismissLoading();
}
