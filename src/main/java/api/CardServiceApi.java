package api;

import com.ralvano.etc2mobile.data.entity.AppInfo;
import com.ralvano.etc2mobile.data.entity.AppMenuData;
import com.ralvano.etc2mobile.data.entity.AppMenuParams;
import com.ralvano.etc2mobile.data.entity.FunctionModel;
import com.ralvano.etc2mobile.data.entity.MenuSortParams;
import com.ralvano.etc2mobile.data.entity.PurseEndParams;
import com.ralvano.etc2mobile.data.entity.PurseLoadData;
import com.ralvano.etc2mobile.data.entity.PurseLoadParams;
import com.ralvano.etc2mobile.data.entity.PurseStartData;
import com.ralvano.etc2mobile.data.entity.PurseStartParams;
import com.ralvano.etc2mobile.data.entity.QmfOrderInfo;
import com.ralvano.etc2mobile.data.entity.RechargeInfo;
import com.ralvano.etc2mobile.data.entity.RechargeOrderInfo;
import com.ralvano.etc2mobile.data.entity.RechargeOrderParams;
import com.ralvano.etc2mobile.data.entity.SaveIconInfo;
import com.ralvano.etc2mobile.data.entity.SingleLoginInfo;
import com.ralvano.etc2mobile.data.entity.ValidCardParams;
import com.ralvano.etc2mobile.data.entity.toll.SupplementaryInfo;
import com.ralvano.etc2mobile.data.entity.toll.TollAccount;
import com.ralvano.etc2mobile.data.entity.toll.TollTransParams;
import com.ralvano.etc2mobile.data.entity.toll.TransListInfo;
import com.ralvano.etc2mobile.data.entity.toll.VehPlateInfo;
import com.ralvano.etc2mobile.http.data.BaseListData;
import com.ralvano.etc2mobile.http.data.OkResponse;
import com.ralvano.etc2mobile.http.data.RetResponse;
import com.ralvano.etc2mobile.http.data.SvipParams;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 *
 * 服务端接口
 */
public interface CardServiceApi {

    /**
     * 单设备登录
     */
    @POST("SvipHbEtc/app-api/etchb/api/singleDeviceLogin")
    Call<OkResponse<Object>> singleDeviceLogin(@Body SvipParams<SingleLoginInfo> obj);

    /**
     * 获取app路由菜单
     */
    @POST("svipcard/basic/appMenu/getAppMenuList")
    Call<OkResponse<AppMenuData>> getAppMenuList(@Body SvipParams<AppMenuParams> t);

    /**
     * 查询是否需要更新版本
     */
    @POST("svipcard/basic/appVersion/isOrNotUpdateHB")
    Call<OkResponse<AppInfo>> isOrNotUpdate(@Body SvipParams<HashMap<String, String>> t);

    /**
     * 头像图片上传
     */
    @POST("RDSystem/road-derivation/platform/service/file-center/api/headPortrait/upload?city_type=3")
    Call<RetResponse<Object>>
    uploadHeadPortrait(@Body RequestBody req);

//公共

    /**
     * 获取支付所需信息
     *
     * @param payWay  支付类型
     * @param orderNo 订单号
     * @param userNo  用户id
     */
    @GET("SvipHbEtc/app-api/etchb/v3/pay-param/payway/{payWay}/orderno/{orderNo}/userNo/{userNo}")
    Call<OkResponse<HashMap<String, Object>>> getPayParam(@Path("payWay") String payWay, @Path("orderNo") String orderNo, @Path("userNo") String userNo);

    /**
     * 获取欠费数据
     */
    @POST("SvipHbEtc/app-api/etchb/v1/trans/getPageOverdueTrans")
    Call<OkResponse<TransListInfo>> getPageOverdueTrans(@Body SvipParams<TollTransParams> obj);

    /**
     * 生成补缴申请
     */
    @POST("SvipHbEtc/app-api/etchb/v1/trans/applyTransSupplementary")
    Call<OkResponse<SupplementaryInfo>> applyTransSupplementary(@Body SvipParams<TollAccount> obj);


    /**
     * 生成补缴支付请求
     *
     * @param obj 需要支付的补缴交易信息
     */

    @POST("SvipHbEtc/app-api/etchb/v1/trans/createTransSupplementaryPayRequest")
    Call<OkResponse<HashMap<String, String>>> createTransSupplementaryPayRequest(@Body SvipParams<SupplementaryInfo> obj);

    /**
     * 支付结果通知
     */
    @POST("SvipHbEtc/app-api/etchb/v1/trans/paySuccessNotify")
    Call<OkResponse<Object>> paySuccessNotify(@Body SvipParams<SupplementaryInfo> obj);

    /**
     * 查询最新补缴状态
     */
    @POST("SvipHbEtc/app-api/etchb/v1/trans/getLastTransSupplementary")
    Call<OkResponse<SupplementaryInfo>> getLastTransSupplementary(@Body SvipParams<TollAccount> obj);

    /**
     * 关闭补缴单
     *
     * @param params 需要关闭的补缴单
     */
    @POST("SvipHbEtc/app-api/etchb/v1/trans/cancelTransSupplementary")
    Call<OkResponse<Object>> cancelTransSupplementary(@Body SvipParams<SupplementaryInfo> params);
//定制化


    /**
     * 获取图标排序
     */
    @POST("SvipHbEtc/app-api/etchb/customizeMenu/getIconSorting")
    Call<OkResponse<List<FunctionModel>>> getIconSorting(@Body SvipParams<MenuSortParams> data);

    /**
     * 保存图标排序
     */
    @POST("SvipHbEtc/app-api/etchb/customizeMenu/saveIconSorting")
    Call<OkResponse<List<FunctionModel>>> saveIconSorting(@Body SvipParams<SaveIconInfo> data);
//卡包

    /**
     * 卡包-校验etc卡
     */
    @POST("SvipHbEtc/app-api/etchb/cardPurse/validEtcCard")
    Call<OkResponse<String>> validEtcCard(@Body SvipParams<ValidCardParams> data);

    /**
     * 钱包-获取圈存信息
     */
    @POST("SvipHbEtc/app-api/etchb/cardPurse/getPurseCardInfoDesSD")
    Call<OkResponse<PurseStartData>> getPurseCardInfo(@Body SvipParams<PurseStartParams> data);

    /**
     * 钱包-发送圈存信息
     */
    @POST("SvipHbEtc/app-api/etchb/cardPurse/purseLoadCreditSD")
    Call<OkResponse<PurseLoadData>> purseLoadCredit(@Body SvipParams<PurseLoadParams> data);

    /**
     * 钱包-结果通知
     */
    @POST("SvipHbEtc/app-api/etchb/cardPurse/notifyPurseLoadEndSD")
    Call<OkResponse<PurseLoadData>> notifyPurseLoadEnd(@Body SvipParams<PurseEndParams> data);

    /**
     * 根据车牌号查询账户
     */
    @POST("SvipHbEtc/app-api/etchb/v1/trans/getAccountNoByVehplateNo")
    Call<OkResponse<TollAccount>> getAccountNoByVehplateNo(@Body SvipParams<VehPlateInfo> data);

    /**
     * 创建充值订单
     */
    @POST("SvipHbEtc/app-api/etchb/cardPurse/createRechargeOrder")
    Call<OkResponse<RechargeInfo>> createRechargeOrder(@Body SvipParams<RechargeOrderParams> data);

    /**
     * 获取PosId
     */
    @POST("SvipHbEtc/app-api/etchb/cardPurse/getPosId")
    Call<OkResponse<String>> getPosId(@Body SvipParams<Object> data);

    /**
     * 查询充值订单信息
     */
    @POST("SvipHbEtc/app-api/etchb/queryChargeOrderInfo")
    Call<OkResponse<QmfOrderInfo>> queryChargeOrderInfo(@Body SvipParams<QmfOrderInfo> data);

    /**
     * 订单列表查询
     */
    @POST("SvipHbEtc/app-api/etchb/commonOrder/getOrderList")
    Call<OkResponse<BaseListData<RechargeOrderInfo>>> getOrderList(@Body SvipParams<HashMap<String, Object>> data);

}
