/*
 * Static helpers that send order, booking and service-hall requests through HttpRequestDao, with
 * endpoints taken from ApiUrls and results delivered to the caller's handler. Each method builds
 * its input as a path segment, query string, header, request parameters or JSON body, then makes
 * at most one HttpRequestDao call; none of them returns a value. The order-detail lookup encrypts
 * the order number with DesCipher, using the key supplied by NativeUtils. The class keeps no
 * state.
 */
package app.order;

import android.content.Context;

import com.ralvano.etc2mobile.data.entity.ActivePrizeDetailOrderInfo;
import com.ralvano.etc2mobile.data.entity.BookResultInfo;
import com.ralvano.etc2mobile.data.entity.BookRuleInfo;
import com.ralvano.etc2mobile.data.entity.BusinessHall;
import com.ralvano.etc2mobile.data.entity.CommonJson4List;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.jni.NativeUtils;

import java.io.File;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.HashMap;

import app.session.ApiUrls;
import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseCallback;
import app.http.ResponseObjectCallback;

import app.util.DesCipher;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class OrderApi implements Serializable {

	public OrderApi() {
		super();
	}

	/**
	 * 获取订单信息
	 * 
	 * @param context
	 * @param orderNo
	 * @param hander
	 */
	public static void getOrderDetail(final Context context, String orderNo,
			final ResponseObjectCallback<OrderInfo> hander) {
		// The order number is encrypted and appended as the last path segment, with File.separator
		// ('/' on Android) as the delimiter. Any '+' in the cipher text is replaced by its
		// percent-encoded form, "%2B".
		String url = ApiUrls.ORDER_DETAIL + File.separator
				+ DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), orderNo).replace("+",
						URLEncoder.encode("+"));
		HttpRequestDao.getWithoutParams(context, url, hander);
	}

	/**
	 * 修改活动订单状态
	 * 
	 * @param context
	 * @param orderInfo
	 * @param gid
	 * @param hander
	 */
	public static void doChangeActiveOrderStatus(final Context context,
			final OrderInfo orderInfo, final String gid,
			final ResponseObjectCallback<HashMap> hander) {
		// 活动
		if (orderInfo.orderType == OrderType.ACTIVE_PRIZE) {
			// The cast relies on every ACTIVE_PRIZE order being an ActivePrizeDetailOrderInfo; any
			// other subclass would throw ClassCastException here.
			ActivePrizeDetailOrderInfo activeOrderInfo = (ActivePrizeDetailOrderInfo) orderInfo;
			RequestParams params = new RequestParams();
			params.put("orderNo", activeOrderInfo.orderNo);// 订单编号
			params.put("gid", gid);
			params.put("prizeId", activeOrderInfo.prizeId);
			// status must be non-null. "0A" has its own endpoint, while "0B" and "1A" share one.
			// Any other status sends no request, so the handler is never called.
			if (activeOrderInfo.status.equals("0A")) {
				HttpRequestDao.get2(context, ApiUrls.ACTIVE_ORDER_STATUS_0A, params, hander);
			} else if (activeOrderInfo.status.equals("0B")) {
				HttpRequestDao.get2(context, ApiUrls.ACTIVE_ORDER_STATUS_0B_1A, params, hander);
			} else if (activeOrderInfo.status.equals("1A")) {
				HttpRequestDao.get2(context, ApiUrls.ACTIVE_ORDER_STATUS_0B_1A, params, hander);
			}
		}
	}

	/**
	 * 改变订单状态
	 * 
	 * @param context
	 * @param orderNo
	 * @param state
	 * @param hander
	 */
	public static void doChangeOrderStatus(final Context context,
			final String orderNo, final String state,
			final ResponseObjectCallback<HashMap> hander) {
		// The order number and state become two extra path segments, inserted as given with no
		// encoding.
		HttpRequestDao.putWithoutParams(context, ApiUrls.CHANGE_ORDER_STATUS + File.separator
				+ orderNo + File.separator + state, hander);
	}

	/**
	 * 安装确认
	 * 
	 * @param context
	 * @param orderNo
	 */
	public static void confirmInstall(final Context context,
			final String orderNo, final ResponseObjectCallback<HashMap> hander) {
		// The order number travels as a query parameter and is appended as given.
		HttpRequestDao.postWithoutParams(context, ApiUrls.CONFIRM_INSTALL + "?orderNo="
				+ orderNo, hander);
	}

	/**
	 * 提交订单预约
	 * 
	 * @param context
	 * @param orderNo
	 * @param bookTime
	 * @param timeSolt
	 * @param content
	 * @param bookRuleId
	 * @param bookRuleDetailId
	 * @param bookHallId
	 * @param updateOrderNo
	 * @param hander
	 */
	public static void doOrderAppointment(final Context context,
			final String orderNo, final String bookTime,
			final String timeSolt, final String content,
			final String bookRuleId, final String bookRuleDetailId,
			final String bookHallId, final int updateOrderNo,
			final ResponseObjectCallback<BookResultInfo> hander) {
		RequestParams params = new RequestParams();
		// The order number goes in a request header, and the booking details go in the JSON body.
		params.putHeader("orderNo", orderNo);
		JSONObject json = new JSONObject();
		try {
			json.put("from", "在线办理");
			json.put("bookTime", bookTime);
			// The timeSolt parameter is sent under the JSON key "timeSlot".
			json.put("timeSlot", timeSolt);
			json.put("content", content);
			json.put("bookRuleId", bookRuleId);
			json.put("bookRuleDetailId", bookRuleDetailId);
			json.put("bookHallId", bookHallId);
			String jsonStr = json.toString();
			StringEntity mapEntity = new StringEntity(jsonStr, "UTF-8");
			params.setEntity(mapEntity, "application/json");
		} catch (Exception e) {
			// If building the JSON or the entity fails, the error is only logged and the request
			// below still goes out without a body.
			e.printStackTrace();
		}
		// 0 creates a new booking and 1 updates an existing one. Any other value sends nothing and
		// leaves the handler uncalled.
		if (updateOrderNo == 0) {
			HttpRequestDao.post(context, ApiUrls.ORDER_APPOINTMENT, params, hander);

		} else if (1 == updateOrderNo) {
			HttpRequestDao.post(context, ApiUrls.UPDATE_ORDER_APPOINTMENT, params, hander);
		}

	}

	/**
	 * 取消预约
	 * 
	 * @param context
	 * @param orderNo
	 * @param hander
	 */
	public static void cancelAppoint(final Context context,
			final String orderNo, final ResponseObjectCallback<Boolean> hander) {
		// Unlike the other calls, the order number here goes in a JSON map body, under the
		// lower-case key "orderid".
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("orderid", orderNo);
		RequestParams params = new RequestParams();
		params.setMapBody(map, "application/json");
		HttpRequestDao.post(context, ApiUrls.CANCEL_APPOINT, params, hander);
	}

	/**
	 * 办事大厅地址
	 * 
	 * @param context
	 * @param hander
	 */
	public static void getBusiness_hall(final Context context,
			final ResponseCallback<CommonJson4List<BusinessHall>> hander) {
		HttpRequestDao.getWithoutParams(context, ApiUrls.BUSINESS_HALL, hander);
	}

	/**
	 * 办事大厅时间
	 * 
	 * @param context
	 * @param businessHallId
	 * @param bookTime
	 * @param hander
	 */
	public static void getBusiness_time(final Context context,
			final String businessHallId, final String bookTime,
			final ResponseObjectCallback<BookRuleInfo> hander) {
		RequestParams params = new RequestParams();
		// The hall id and the booking date are sent as request parameters through get2, the same
		// call that sends the active-order status changes.
		params.put("businessHallId", businessHallId);
		params.put("bookTime", bookTime);
		HttpRequestDao.get2(context, ApiUrls.BUSINESS_TIME, params, hander);
	}

}
