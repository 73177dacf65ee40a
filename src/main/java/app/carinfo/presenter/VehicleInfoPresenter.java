/*
 * Lets the user fill two photo slots (request 1004 and 1005) from the gallery or the camera,
 * optionally runs on-device license recognition, uploads each image and hands the server result
 * back to the view. Recognition runs on a worker thread and reaches the main thread through the
 * handler, whose messages 0 and 1 both lead to uploading the same image for slot 1004. fillCarInfo
 * sends typed vehicle fields for server checking, and clearForm submits the stored order, turning
 * server error codes into messages and into check flags that are saved with the order. The network
 * callbacks and the handler check getView() for null before touching the view, because responses
 * can arrive after the page is gone.
 */
package app.carinfo.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.ModifyVehicleNoOrderInfo;
import com.ralvano.etc2mobile.data.entity.NewCarCheckVehicle;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderActivity;
import com.ralvano.etc2mobile.mvp.special.model.ModifyVehicleNoApi;
import com.ralvano.etc2mobile.mvp.special.view.impl.SubmitResultActivity;
import com.valnofen.landscapevideocapture.BoxCameraActivity;
import com.telnero.VL.VLCardAPI;
import com.telnero.vehicle.activity.VehicleScanActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

import app.ui.page.ModifyVehicleNoView;
import app.config.AppConfig;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;
import app.ui.view.CarLicenseEditView;
import app.util.BitmapUtil;
import app.util.ChineseTextUtils;
import app.util.FileHelper;
import app.util.ImageUtils;
import app.util.PhotoHelper;
import app.util.StorageUtils;
import app.util.ToastUtil;
import app.util.PermissionUtils;
import constant.IntentExtras;
import app.base.BasePresenter2;

public class VehicleInfoPresenter extends BasePresenter2<ModifyVehicleNoView> implements CarLicenseEditView{

	/**
	 * Recognition engine for slot 1004. It is created when the gallery option is chosen and set to
	 * null when initialization returns non-zero. Case 2005 reads this field, not the cardApi
	 * parameter of onCardRecognized.
	 */
	private VLCardAPI cardApi = null;

	/**
	 * Fields from the last recognition. It is replaced only inside a runnable posted to the main
	 * thread, so the view never sees a half-filled list.
	 */
	private final ArrayList<String> itemList = new ArrayList<String>();
	/**
	 * Order loaded in clearForm. The submit callbacks change its status and check flags before
	 * saving or deleting it.
	 */
	private ModifyVehicleNoOrderInfo orderInfo;
	/**
	 * Bundle built for result 2003 and sent with the handler message that starts the upload.
	 */
	private Bundle bundle;

	//异步处理回调函数，用于显示加载进度条对话框并等待回调
	final Handler handler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			// arg1 0 means recognition has finished. arg1 1 means it failed and first shows a
			// failure toast. Either way the image in the bundle is uploaded to slot 1004, and a
			// null Uri does nothing.
			if(getView() == null){
				return;
			}
			int flag = msg.arg1;
			switch(flag){
			case 0:
				Bundle mybundle = msg.getData();
				Uri uri = mybundle.getParcelable("imagePath_into");
				String orderNo = mybundle.getString("orderNo");
				if(uri != null)
				{
					getView().showLoading();
					// A null file means the Uri could not be read as a local file, so loading is
					// hidden and nothing is uploaded.
					File file = FileHelper.getFileFromUri(uri,context);
					if(file == null) {
						if(getView() != null){
							getView().hideLoading();
							getView().showToast("获取本地图片失败！");
						}
						return;
					}
					if(ModifyVehicleNoApi.getConfigInfo().vehicleLicenseRecognition){
						uploadImage(file, 1004, orderNo);
					} else {
						uploadImage(file, 1004, orderNo);
					}
				}
				break;
			case 1:
				getView().showToast("行驶证识别失败，请重新上传清晰的行驶证照片或手动填写车辆信息");
				Bundle mybundle1 = msg.getData();
				Uri uri1 = mybundle1.getParcelable("imagePath_into");
				String orderNo1 = mybundle1.getString("orderNo");
				if(uri1 != null)
				{
					getView().showLoading();
					File file = FileHelper.getFileFromUri(uri1,context);
					if(file == null) {
						if(getView() != null){
							getView().hideLoading();
							getView().showToast("获取本地图片失败！");
						}
						return;
					}
					if(ModifyVehicleNoApi.getConfigInfo().vehicleLicenseRecognition){
						uploadImage(file, 1004, orderNo1);
					} else {
						uploadImage(file, 1004, orderNo1);
					}
				}
				break;
			default:
				break;
			}

		}
	};

	/**
	 * 基于VLCard的行驶证识别
	 * @param uri
	 * @param cardApi
	 * @param orderNo
	 */
	private void startRecognition(Uri uri, VLCardAPI cardApi, String orderNo){
		// Returns before showing progress when either argument is null. A gallery pick whose
		// engine failed to initialize is therefore neither recognized nor uploaded through this
		// path.
		if(uri == null || cardApi == null)
			return;
		getView().showProgress("正在识别...",true);
		// Decoding and recognizing a bitmap can take long, so it runs off the main thread, and
		// results return only through the handler.
		Thread thread = new Thread(() -> recognizeInBackground(uri, cardApi, orderNo));
		thread.start();
	}

	/**
	 * 在后台线程中执行识别任务
	 * @param uri
	 * @param cardApi
	 * @param orderNo
	 */
	private void recognizeInBackground(Uri uri, VLCardAPI cardApi, String orderNo){

		// Runs on a worker thread. Results are gathered in a local list and handed to the main
		// thread, so results from an earlier image never mix with this one.
		final ArrayList<String> results = new ArrayList<String>();
		// A return code of 0 is success. Any other value takes the failure branch, which sends
		// arg1 = 1.
		int retCode = cardApi.VLRecognizeBitmapImage(BitmapUtil.decodeUri(uri, context));
		Message hmsg = handler.obtainMessage();
		if(retCode == 0)
		{
			// Reads result slots 0 through 9 in order, so the list always holds ten entries.
			for(int i = 0; i < 10; i++)
			{
				results.add(cardApi.VLGetResult(i));
			}
			if(results.size() != 1){
				// Posted before the message below on the same main looper, so onRecognized fills
				// the form before the upload in handleMessage starts.
				handler.post(() -> {
					itemList.clear();
					itemList.addAll(results);
					if(getView() != null){
						getView().onRecognized(itemList);
					}
				});
			}
			Bundle bundle = new Bundle();
			bundle.putParcelable("imagePath_into", uri);
			bundle.putString("orderNo",orderNo);
			hmsg.setData(bundle);
			// arg1 0 sends the handler into the upload branch without a failure toast.
			hmsg.arg1 = 0;
			handler.sendMessage(hmsg);
		}
		else
		{
			// Hides the progress shown in startRecognition. The message that follows still uploads
			// the unrecognized image after a failure toast.
			handler.post(() -> {
				if(getView() != null){
					getView().hideLoading();
				}
			});
			Bundle bundle = new Bundle();
			bundle.putParcelable("imagePath_into", uri);
			bundle.putString("orderNo",orderNo);
			hmsg.setData(bundle);
			hmsg.arg1 = 1;
			handler.sendMessage(hmsg);
		}
		cardApi.d();
	}

	@Override
	public void clearForm() {

		// On success the local order copy is deleted and the result page opens. Every other
		// outcome keeps the order and marks a null orderStatus as LOCAL.
		getView().showLoading();
		orderInfo = ModifyVehicleNoApi.getOrderInfo();
		ModifyVehicleNoApi.submitModifyVehicleOrder(context, orderInfo, new ResponseObjectCallback<ModifyVehicleNoOrderInfo>(ModifyVehicleNoOrderInfo.class) {
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
				if (getView() != null) {
					getView().hideLoading();
					// A failed request leaves the order in place. Its status is defaulted to LOCAL
					// only when none was set.
					if (orderInfo.orderStatus == null) {
						orderInfo.orderStatus = OrderStatus.LOCAL;
					}
					getView().showToast("获取数据失败，请稍后重试！");
				}
			}

			@Override
			public void handleResponse(int httpStatus, Header[] headers, ErrorInfo errorInfo, ModifyVehicleNoOrderInfo response) {
				if (getView() == null) {
					return;
				}
				getView().hideLoading();
				// Success needs error code 0, a non-null response and a non-null orderStatus. A
				// code of 0 without a response falls through to the dialog at the end.
				if (errorInfo.errorCode == 0 && response != null && response.orderStatus != null) {
					ModifyVehicleNoApi.deleteOrderInfo(context, response);
					getView().startActivity(new Intent(context, SubmitResultActivity.class)
							.putExtra("specialType", "trunkModify").putExtra("orderInfo", response));
					return;
				} else {
					// 4002 and 4003 get default text when the server text is blank. They then skip
					// the code chain below and end in showMessage rather than a toast.
					if (errorInfo.errorCode == 4002 || errorInfo.errorCode == 4003) {
						if (ChineseTextUtils.isBlank(errorInfo.errorInfo)) {
							if(errorInfo.errorCode == 4002) {
								errorInfo.errorInfo = "此车牌,正在进行申请办卡。若有疑问，请关注微信公共号“速通卡”，与客服联系。";
							}
							if(errorInfo.errorCode == 4003) {
								errorInfo.errorInfo = "此车牌,已经在系统内发行。若有疑问，请关注微信公共号“速通卡”，与客服联系。";
							}
						}
					} else {
						// Codes 20901 to 20905 each clear the check flags they name, then save the
						// order. For example, 20901 clears all four flags, 20902 only the license
						// flag and 20903 both identity card flags. They then fall to the toast
						// below.
						if (errorInfo.errorCode == 20901) {
							orderInfo.gbossInfo.gbossCheckStatus.vehicleLicenseCheckCheckStatus = false;
							orderInfo.gbossInfo.gbossCheckStatus.identitycardRecognitioinCheckStatus = false;
							orderInfo.gbossInfo.gbossCheckStatus.identitycardCheckCheckStatus = false;
							orderInfo.gbossInfo.gbossCheckStatus.faceMobileCheckCheckStatus = false;
							if (orderInfo.orderStatus == null) {
								orderInfo.orderStatus = OrderStatus.LOCAL;
							}
							ModifyVehicleNoApi.saveOrderInfo(context);
						} else if (errorInfo.errorCode == 20902) {
							orderInfo.gbossInfo.gbossCheckStatus.vehicleLicenseCheckCheckStatus = false;
							if (orderInfo.orderStatus == null) {
								orderInfo.orderStatus = OrderStatus.LOCAL;
							}
							ModifyVehicleNoApi.saveOrderInfo(context);
						} else if (errorInfo.errorCode == 20903) {
							orderInfo.gbossInfo.gbossCheckStatus.identitycardRecognitioinCheckStatus = false;
							orderInfo.gbossInfo.gbossCheckStatus.identitycardCheckCheckStatus = false;
							if (orderInfo.orderStatus == null) {
								orderInfo.orderStatus = OrderStatus.LOCAL;
							}
							ModifyVehicleNoApi.saveOrderInfo(context);
						} else if (errorInfo.errorCode == 20904) {
							orderInfo.gbossInfo.gbossCheckStatus.identitycardCheckCheckStatus = false;
							if (orderInfo.orderStatus == null) {
								orderInfo.orderStatus = OrderStatus.LOCAL;
							}
							ModifyVehicleNoApi.saveOrderInfo(context);
						} else if (errorInfo.errorCode == 20905) {
							orderInfo.gbossInfo.gbossCheckStatus.faceMobileCheckCheckStatus = false;
							if (orderInfo.orderStatus == null) {
								orderInfo.orderStatus = OrderStatus.LOCAL;
							}
							ModifyVehicleNoApi.saveOrderInfo(context);
						} else if (errorInfo.errorCode == 1) {
							ModifyVehicleNoApi.deleteOrderInfo(context, orderInfo);
							getView().showToast(errorInfo.errorInfo);
							getView().startActivity(new Intent(context, OrderActivity.class));
							return;
						}
						// Every code other than 0, 1, 4002 and 4003 ends here with a toast.
						if (orderInfo.orderStatus == null) {
							orderInfo.orderStatus = OrderStatus.LOCAL;
						}
						getView().showToast(errorInfo.errorInfo);
						return;
					}

				}
				if (orderInfo.orderStatus == null) {
					orderInfo.orderStatus = OrderStatus.LOCAL;
				}
				getView().showMessage(errorInfo.errorInfo);
			}

		});
	}

	@Override
	public void onBackPressed() {
		getView().showCardShade();
	}
	//拍照事件处理
	@Override
	public void openPhotoPicker(Context context,  String orderNo,int requestCode) {

		// Here orderNo carries the chosen menu text. Index 0 of the option arrays picks from the
		// gallery and index 1 opens a camera activity. Slot 1004 comes back as 2005 (gallery) or
		// 2003 (scan); slot 1005 comes back as 2007 (gallery) or 2006 (camera).
		if(requestCode == 1004 )
		{
			if(orderNo.equals(CarLicenseEditView.PHOTO_OPTIONS[0])||orderNo.equals(CarLicenseEditView.RETAKE_OPTIONS[0]))
			{
				// The engine is prepared before the picker opens, so result 2005 can recognize the
				// chosen image at once.
				cardApi = VLCardAPI.b();
				int retCode = cardApi.c(context);
				if(retCode != 0)
				{
					cardApi.d();
					cardApi = null;
				}
				PhotoHelper.pickImageWithPermission((Activity)context, 2005);
			}
			else if(orderNo.equals(CarLicenseEditView.PHOTO_OPTIONS[1])||orderNo.equals(CarLicenseEditView.RETAKE_OPTIONS[1]))
			{
				Activity activity = ((Activity)context);
				//权限判断
				if(!PermissionUtils.checkPermission(activity, 2003, ApiUrls.PermissionType.CAMERA)){
					return;
				}
				//内存空间判断
				if (StorageUtils.checkSdCardAvailable(context)) {
					return;
				}
				if(app.util.PermissionUtils.hasPermission(context, Manifest.permission.CAMERA)){
					Intent intent = new Intent(context, VehicleScanActivity.class);
					intent.putExtra("recogMode", 1); // 设置为行驶证识别
					activity.startActivityForResult(intent,2003);
				}else {
					ToastUtil.showLong(context, "请打开相机权限后重试！");
				}
			}
		}
		else if(requestCode == 1005)
		{
			if(orderNo.equals(CarLicenseEditView.PHOTO_OPTIONS[0])||orderNo.equals(CarLicenseEditView.RETAKE_OPTIONS[0]))
			{
				PhotoHelper.pickImageWithPermission((Activity)context, 2007);
			}
			else if(orderNo.equals(CarLicenseEditView.PHOTO_OPTIONS[1])||orderNo.equals(CarLicenseEditView.RETAKE_OPTIONS[1]))
			{
				Activity activity = ((Activity)context);
				//权限判断
				if(!PermissionUtils.checkPermission(activity, 2006, ApiUrls.PermissionType.CAMERA)){
					return;
				}
				//内存空间判断
				if (StorageUtils.checkSdCardAvailable(context)) {
					return;
				}
				if(app.util.PermissionUtils.hasPermission(context, Manifest.permission.CAMERA)){
					activity.startActivityForResult(new Intent(context,BoxCameraActivity.class),2006 );
				}else {
					ToastUtil.showLong(context, "请打开相机权限后重试！");
				}
			}
		}
	}
	@Override
	public void showPhotoDialog(String orderNo, int requestCode, int index) {
		getView().onColorSelected(orderNo, requestCode, index);
	}
	/**
	 * 车牌照片识别的回调函数
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	public void onCardRecognized(Context context, int requestCode, int resultCode, Intent data, String orderNo,VLCardAPI cardApi) {

		// Cancelled or failed activity results are ignored for every request code.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		switch (requestCode) {
		case 2005:
			if(data == null){
				return;
			}
			startRecognition(data.getData(),this.cardApi,orderNo);
			break;

		// Reads the file Uri under "mFileUri" and uploads it to slot 1004 without recognition.
		case 2004:
			if(data == null || data.getExtras() == null){
				return;
			}
			getView().showLoading();
			File file = FileHelper.getFileFromUri((Uri) data.getExtras().getParcelable("mFileUri"),context);
			if(file == null) {
				getView().hideLoading();
				getView().showToast("获取本地图片失败！");
				return;
			}
			uploadImage(file,1004, orderNo);
			break;

		case 2003:
			if(data == null){
				return;
			}
			// With result 0, one value is read per map entry, taken from EXTRA_FIELD_KEYS in index
			// order. With a non-zero result, or when the result extra is missing (giving -1), a
			// single failure marker is added and the loop stops.
			HashMap<String, String> resultMap = (HashMap<String, String>) data
			.getSerializableExtra(IntentExtras.EXTRA_RESULT_MAP);
			int result = data.getIntExtra(IntentExtras.EXTRA_RESULT_CODE, -1);
			Uri path_intoUri = data.getParcelableExtra(IntentExtras.EXTRA_IMAGE_URI);
			ArrayList<String> mlist = new ArrayList<String>();
			if(resultMap != null){
				for (int i = 0; i < resultMap.size(); i++) {
					
					if(result==0)
					{
						mlist.add(resultMap.get(IntentExtras.EXTRA_FIELD_KEYS[i]));
					}
					else {
						mlist.add("识别失败");
						break;
					}
				}
			}else{
				mlist.add("识别失败");
			}
			getView().showLoading();
		  	// Fewer than three entries counts as failure. A null map or any non-zero result leaves
		  	// exactly one entry.
		  	if(mlist.size()>=3){
				getView().onRecognized(mlist);
			}else{
				getView().showToast("行驶证识别失败，请重新上传清晰的行驶证照片或手动填写车辆信息");
			}

			// The scanned image is uploaded through handler case 0 whether or not recognition
			// succeeded. The upload callback hides the loading shown above.
			Message hmsg = handler.obtainMessage();
			bundle = new Bundle();
			bundle.putParcelable("imagePath_into", path_intoUri);
			bundle.putString("orderNo",orderNo);
			hmsg.setData(bundle);
			hmsg.arg1 = 0;
			handler.sendMessage(hmsg);
			break;

		// Camera capture for slot 1005. A readable file is uploaded, otherwise loading is hidden
		// with a toast.
		case 2006:
			if(data == null || data.getExtras() == null){
				return;
			}
			getView().showLoading();
			File file1 = FileHelper.getFileFromUri((Uri) data.getExtras().getParcelable("mFileUri"),context);
			if(file1 != null) {
				uploadImage(file1,1005, orderNo);
			} else {
				getView().hideLoading();
				getView().showToast("获取本地图片失败！");
			}
			break;

		// The picked gallery image is resolved to a path, then compressed with limit 1080 into a
		// new file under AppConfig.imageDir. The file is named by the current time in milliseconds
		// so repeated picks get distinct files. A blank path does nothing.
		case 2007:
			if(data == null){
				return;
			}
			String path = ImageUtils.getFilePath((Activity) context,data.getData());
			if (ChineseTextUtils.isNotBlank(path)) {
				getView().showLoading();
				AppConfig.ensureDirs();
				long millis = System.currentTimeMillis();
				String newPath = AppConfig.imageDir+millis+"vehicler.jpg";
				String path1 = ImageUtils.compressImage(path,1080,newPath);
				File file2 = new File(path1);
				uploadImage(file2,1005, orderNo);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 根据填写的车辆信息发送给服务器验证
	 * @param plateNo
	 * @param plateColor
	 * @param vehicleType
	 * @param engineNo
	 * @param vin
	 */
	@Override
	public void fillCarInfo(String plateNo, String plateColor, String vehicleType, String engineNo, String vin) {

		// The check passes only with error code 0, a non-null response and getSuccess() equal to
		// the string "true". A non-null value other than "true" shows a license check failure, and
		// a null response shows a fetch failure.
		getView().showLoading();
		ModifyVehicleNoApi.checkVehicleLicenseNew(context, plateNo, plateColor, vehicleType, engineNo, vin, new ResponseObjectCallback<NewCarCheckVehicle>(NewCarCheckVehicle.class) {
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
				if (getView() != null) {
					getView().hideLoading();
					getView().showToast("获取数据失败，请稍后重试！");
				}
			}

			@Override
			public void handleResponse(int httpStatus, Header[] headers, ErrorInfo errorInfo, NewCarCheckVehicle response) {
				//页面被销毁,不再后续操作
				if (getView() == null) {
					return;
				}
				getView().hideLoading();
				if (errorInfo.errorCode == 0 ) {
					if(response != null && response.getSuccess() != null) {
						if (response.getSuccess().equals("true")){
							getView().onCheckResult(true);
						} else {
							getView().showToast("行驶证校验失败！");
						}
					}else {
						getView().showToast("获取数据失败，请稍后重试！");
					}
				} else {
					// 4002, 4003 and 5001 to 5003 get default text when the server sends none and
					// appear as a message dialog. All other codes show the raw server text as a
					// toast.
					if (errorInfo.errorCode == 4002 || errorInfo.errorCode == 4003) {
						if (ChineseTextUtils.isBlank(errorInfo.errorInfo)) {
							if(errorInfo.errorCode == 4002) {
								errorInfo.errorInfo = "此车牌,正在进行申请办卡。若有疑问，请关注微信公共号“速通卡”，与客服联系。";
							}
							if(errorInfo.errorCode == 4003) {
								errorInfo.errorInfo = "此车牌,已经在系统内发行。若有疑问，请关注微信公共号“速通卡”，与客服联系。";
							}
						}
					} else if(errorInfo.errorCode == 5001 || errorInfo.errorCode == 5002 || errorInfo.errorCode == 5003 ){
						if(ChineseTextUtils.isBlank(errorInfo.errorInfo)){
							errorInfo.errorInfo = "验证失败，您的操作次数已经超过限定次数，请关注微信公众号“速通卡”，与客服联系，感谢您的使用。";}
					} else {
						getView().showToast(errorInfo.errorInfo);
						return;
					}
					getView().showMessage(errorInfo.errorInfo);
				}
			}
		});
	}

	/**
	 * 传输照片
	 */

	public void uploadImage(File file, final int flag, String orderNo){
		// Callers show loading first, and every outcome here hides it. flag names the slot (1004
		// or 1005) and is passed back unchanged so the view updates the right photo.
		ModifyVehicleNoApi.uploadImageFile(context, file, orderNo, new ResponseObjectCallback<HashMap>(HashMap.class) {
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
				if (getView() != null) {
					getView().hideLoading();
					getView().showToast("获取数据失败，请稍后重试！");
				}
			}

			@Override
			public void handleResponse(int httpStatus, Header[] headers, ErrorInfo errorInfo, HashMap response) {
				//页面被销毁,不再后续操作
				if (getView() == null) {
					return;
				}
				getView().hideLoading();
				if (errorInfo.errorCode == 0 ) {
					// The response map is keyed by the uploaded file's name. A missing key counts
					// as failure. When the key is present, the view gets the stored value and then
					// a local Uri for the preview.
					if (response != null && response.get(file.getName()) != null) {
						getView().onPhotoPathSelected(response.get(file.getName()).toString(), flag);
						Uri uri = FileHelper.getUriForFile(context,file);
						getView().onPhotoSelected(uri,flag);
					}else{
						getView().showToast("获取数据失败，请稍后重试！");
					}
				} else {

					getView().showToast(errorInfo.errorInfo);

				}
			}
		});
	}

}
