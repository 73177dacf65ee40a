/*
 * Collects a card-change request with front and back photos and posts it to the server. Tapping a
 * photo panel sets a waiting flag and opens an action sheet. The chosen item launches the album or
 * camera, and onActivityResult routes the result by that flag to handleImageResult, which
 * compresses the image and passes it to uploadImage; saveImageUrl then stores the returned URL per
 * side. The main button opens ChoiseMethodActivity until setPhotoPanelVisible shows the panels,
 * after which it calls submitChange. The static isChanged flag, set from the intent in initLayout,
 * decides whether the order comes from start or from the orderNum extra.
 */
package com.ralvano.etc2mobile.view.activity.special;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.adapter.SubmitInfoAdapter;

import com.ralvano.etc2mobile.data.entity.ChangeETCCardInfo;
import com.ralvano.etc2mobile.data.entity.Ck;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.ActionSheet;
import com.ralvano.etc2mobile.view.ui.MyListView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvedor.mobile.R;

import app.config.AppConfig;

import app.session.ApiUrls;
import app.session.CityConfig;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

import apply.ApplyVehiclePresenter;

import app.util.ActivityHelper;
import app.util.ChineseTextUtils;
import app.util.FileHelper;
import app.util.ImageUtils;
import app.util.StorageUtils;
import app.util.ToastUtil;

public class SubmitInfoActivity extends BaseActivity {

	private Button changeButton;

	private LinearLayout onLayout;
	private LinearLayout backLayout;

	private SimpleDraweeView onImage;
	private SimpleDraweeView backImage;

	/**
	 * onClick sets exactly one of these before the action sheet opens; onActivityResult reads them
	 * to route the picked image to the front or back side, then clears both.
	 */
	private boolean waitingOnPhoto;// 正在上传正面照
	private boolean waitingBackPhoto;// 正在上传背面照

	private String backImageUrl;
	private String onImageUrl;
	private ChangeETCCardInfo orderInfo;

	/**
	 * Holds the camera output file name between launchImagePicker and handleImageResult, which
	 * rebuilds the same path under AppConfig.imageDirPath.
	 */
	private String photoName = "";

	private String orderNum;
	/**
	 * Static, so the value is shared by every instance; initLayout overwrites it from the intent,
	 * where start sets true and other launches default to false.
	 */
	public static boolean isChanged;
	/**
	 * While true, the main button opens ChoiseMethodActivity instead of submitting;
	 * setPhotoPanelVisible flips it.
	 */
	private boolean needChoice = true;
	private String allCardNum;
	private String plateNo;

	public static void start(Context context, ChangeETCCardInfo orderInfo) {
		context.startActivity(new Intent(context, SubmitInfoActivity.class)
				.putExtra("changeETCCardInfo", orderInfo)
				.putExtra("isChanged", true));
	}

	/**
	 * Only ever enables the button, and only when both URLs are non-empty; it never disables it.
	 */
	private void updateButtonState(String up, String uh) {
		if (TextUtils.isEmpty(up) || TextUtils.isEmpty(uh)) {
			return;
		}
		changeButton.setEnabled(true);
		changeButton.setClickable(true);
	}

	// 1000: 正面照, 2000: 背面照
	private String[] getOptions(int photoType) {
		// Picks the menu for a side by whether that side already has an uploaded URL; codes other
		// than 1000 and 2000 give null.
		switch (photoType) {
		case 1000:
			if (TextUtils.isEmpty(onImageUrl)) {
				return ApplyVehiclePresenter.NO_IMAGE_OPTIONS;
			} else {
				return ApplyVehiclePresenter.WITH_IMAGE_OPTIONS;
			}
		case 2000:
			if (TextUtils.isEmpty(backImageUrl)) {
				return ApplyVehiclePresenter.NO_IMAGE_OPTIONS;
			} else {
				return ApplyVehiclePresenter.WITH_IMAGE_OPTIONS;
			}
		default:
			return null;
		}
	}

	private void initViews() {
		MyListView listView = (MyListView) findViewById(R.id.mlv_change_card);
		onLayout = (LinearLayout) findViewById(R.id.ll_on);
		backLayout = (LinearLayout) findViewById(R.id.ll_back);
		changeButton = (Button) findViewById(R.id.bt_change_card);
		onImage = (SimpleDraweeView) findViewById(R.id.imageview_uploadimage_photo_change_card_on);
		backImage = (SimpleDraweeView) findViewById(R.id.imageview_uploadimage_photo_change_card_up);
		findViewById(R.id.change_iv_back).setOnClickListener(this);
		onLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		changeButton.setOnClickListener(this);

		ArrayList<Ck> infoList = new ArrayList<Ck>();
		infoList.add(new Ck("人为损坏(需支付卡片费用)", true));
		infoList.add(new Ck("非人为损坏(无需费用,需将卡片收回后更换)", false));
		SubmitInfoAdapter adapter = new SubmitInfoAdapter(this, infoList);
		listView.setAdapter(adapter);

		// When started through start these extras are absent, so the three fields stay null.
		orderNum = getIntent().getStringExtra("orderNum");
		allCardNum = getIntent().getStringExtra("allCardNum");
		plateNo = getIntent().getStringExtra("plateNo");
	}

	private void onOptionChosen(int photoType, int optionIndex) {
		// photoType comes only from the 1000 and 2000 clicks, so getOptions returns an array here
		// and the tapped position indexes it.
		launchImagePicker(getOptions(photoType)[optionIndex], optionIndex);
	}

	/**
	 * 保存图片信息
	 */
	private void handleImageResult(int requestCode, int resultCode,
			Intent intent, String tp, int photo_type) {
		if (resultCode != RESULT_OK) {
			return;
		}
		String path;
		String imgPath;
		switch (requestCode) {
		case 1004:// 拍照
			showProgress("", false);
			AppConfig.ensureDirs();
			// The camera wrote its output to AppConfig.imageDirPath under photoName; what gets
			// uploaded is a compressed copy under AppConfig.imageDir named by the current time,
			// such as 1700000000000car.jpg.
			File picture = new File(AppConfig.imageDirPath, photoName);
			imgPath = ImageUtils.compressImage(picture
					.getAbsolutePath(), 1080, AppConfig.imageDir
					+ System.currentTimeMillis() + "car.jpg");
			uploadImage(new File(imgPath), tp, photo_type);
			break;
		case 1005:// 相册选择
			if (intent != null) {
				Uri uri = intent.getData();
				path = ImageUtils.getRealPath(this, uri);
				// If no file path can be resolved from the returned Uri, it returns before any
				// progress dialog is shown.
				if(!ChineseTextUtils.isNotEmpty(path)){
					return;
				}
				AppConfig.ensureDirs();

				showProgress("", false);
				imgPath = ImageUtils.compressImage(path, 1080,
						AppConfig.imageDir + System.currentTimeMillis()
								+ "car.jpg");
				uploadImage(new File(imgPath), tp, photo_type);
			}
			break;

		default:
			break;
		}
	}

	private void showActionSheet(final int photoType) {
		ActionSheet actionSheet = new ActionSheet(this);
		actionSheet.setCancelableOnTouchMenuOutside(true);
		actionSheet.setCancelButtonTitle("取消");
		actionSheet.addItems(getOptions(photoType));
		actionSheet
				.setItemClickListener(itemPosition -> onOptionChosen(photoType,
						itemPosition));
		actionSheet.showMenu();
	}

	private void launchImagePicker(String option, int optionIndex) {
		// 1005: 相册, 1004: 拍照
		int requestCode = optionIndex == 0 ? 1005 : 1004;
		if (option.equals(ApplyVehiclePresenter.NO_IMAGE_OPTIONS[0])
				|| option.equals(ApplyVehiclePresenter.WITH_IMAGE_OPTIONS[0])) {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(intent, requestCode);
		} else if (option
				.equals(ApplyVehiclePresenter.NO_IMAGE_OPTIONS[1])
				|| option.equals(ApplyVehiclePresenter.WITH_IMAGE_OPTIONS[1])) {
			if (StorageUtils.checkSdCardAvailable(this)) {
				return;
			}
			// The timestamped name is kept in the field so the result handler can open the same
			// file once the camera returns.
			photoName = System.currentTimeMillis() + "car.jpg";
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			AppConfig.ensureDirs();
			Uri imageUri = FileHelper.getUriForFile(this, new File(AppConfig.imageDirPath,
					photoName));

			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * 提交变更
	 */
	private void submitChange() {
		showProgress("正在提交，请稍候", false);
		RequestParams params = new RequestParams();
		// isChanged selects the constructor: the start path builds the order without orderNum,
		// while other launches include the orderNum extra.
		if (isChanged) {
			orderInfo = new ChangeETCCardInfo("2", OrderType.CHANGE_ETC_CARD,
					onImageUrl, backImageUrl, allCardNum, plateNo, 0, "1");
		} else {
			orderInfo = new ChangeETCCardInfo(orderNum, "2",
					OrderType.CHANGE_ETC_CARD, onImageUrl, backImageUrl,
					allCardNum, plateNo, 0, "1");
		}
		params.put("city_type", CityConfig.INSTANCE);
		params.setJsonBody(orderInfo, "application/json");
		HttpRequestDao.post(SubmitInfoActivity.this, ApiUrls.CHANGE_CARD_SUBMIT_URL, params,
				new ResponseObjectCallback<OrderInfo>(OrderInfo.class) {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						SubmitInfoActivity.this.dismissProgress();
						SubmitInfoActivity.this.showToast("提交失败，请稍候重试");
					}

					@Override
					public void handleResponse(int statusCode,
							Header[] headers, ErrorInfo errorInfo,
							OrderInfo data) {
						SubmitInfoActivity.this.dismissProgress();
						// Success requires errorCode 0 and a parsed body; otherwise the server's
						// error text is shown and the screen stays open.
						if (errorInfo.errorCode == 0 && data != null) {
							ResultSuccess.start(SubmitInfoActivity.this,
									"提交成功", SubmitInfoActivity.this.getString(R.string.special_appointment_result_hint),null);
							// ResultSuccess is launched before finishAll runs on ActivityHelper,
							// the same helper this activity registers with in initLayout.
							ActivityHelper.finishAll();

						} else {
							ToastUtil.showLong(SubmitInfoActivity.this,
									errorInfo.errorInfo);

						}
					}
				});
	}

	private void uploadImage(final File file, String tp, final int photo_type) {
		ApplyCardService.uploadImageFile(SubmitInfoActivity.this, file, tp,
				new ResponseObjectCallback<HashMap>(HashMap.class) {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						SubmitInfoActivity.this.dismissProgress();
						ToastUtil.showLong(SubmitInfoActivity.this, "获取数据失败，请稍后重试！");
					}

					@Override
					public void handleResponse(int statusCode,
							Header[] headers, ErrorInfo errorInfo, HashMap data) {
						SubmitInfoActivity.this.dismissProgress();
						if (null == data) {
							ToastUtil.showLong(SubmitInfoActivity.this,
									"获取数据失败，请稍后重试！");
							return;
						}
						if (errorInfo.errorCode == 0) {
							// The response map is keyed by the uploaded file's name, so a file
							// 1700000000000car.jpg looks up its URL under that exact key.
							if (data.get(file.getName()) != null) {
								saveImageUrl(data.get(file.getName()).toString(),
										photo_type);
								// The preview shows the local compressed file, not the remote URL.
								setImage(Uri.parse("file://"
										+ file.getAbsolutePath()), photo_type);
							} else {
								ToastUtil.showLong(SubmitInfoActivity.this,
										"获取数据失败，请稍后重试！");
							}
						} else {
							ToastUtil.showLong(SubmitInfoActivity.this,
									"获取数据失败，请稍后重试！");
						}
					}
				});

	}

	// 1004: 正面照, 1005: 背面照
	private void setImage(Uri uri, int photo_type) {

		// photo_type 1004 is the front and 1005 the back, a separate code space from the request
		// codes with the same numbers; onActivityResult maps the waiting flag onto it.
		switch (photo_type) {
		case 1004:
			onImage.setImageURI(uri);
			break;
		case 1005:
			backImage.setImageURI(uri);
			break;

		default:
			break;
		}
	}

	private void saveImageUrl(String url, int photo_type) {

		switch (photo_type) {
		case 1004:
			onImageUrl = url;
			// Passing the new URL with the other side's stored one lets the button enable once the
			// second upload lands, in either order.
			updateButtonState(url, backImageUrl);
			break;
		case 1005:
			backImageUrl = url;
			updateButtonState(onImageUrl, url);
			break;

		default:
			break;
		}
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_submit_info);
		ActivityHelper.addActivity(this);
		isChanged = getIntent().getBooleanExtra("isChanged", false);
		orderInfo = (ChangeETCCardInfo) getIntent().getSerializableExtra(
				"changeETCCardInfo");
		initViews();
	}

	public void setPhotoPanelVisible(boolean visible) {
		// needChoice is the inverse of visibility: with the panels shown the main button submits,
		// and with them hidden it leads to ChoiseMethodActivity and is enabled unconditionally.
		needChoice = !visible;
		if (visible) {
			onLayout.setVisibility(View.VISIBLE);
			backLayout.setVisibility(View.VISIBLE);
			changeButton.setEnabled(!(TextUtils.isEmpty(onImageUrl) || TextUtils.isEmpty(backImageUrl)));
			changeButton.setClickable(!(TextUtils.isEmpty(onImageUrl) || TextUtils.isEmpty(backImageUrl)));
		} else {
			onLayout.setVisibility(View.GONE);
			backLayout.setVisibility(View.GONE);
			changeButton.setEnabled(true);
			changeButton.setClickable(true);
		}
	}

	@Override
	public void onDestroyCleanup() {
		ActivityHelper.removeActivity(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result returns before the flags are cleared; the next panel tap sets them
		// again anyway.
		if (resultCode != RESULT_OK)
			return;
		// For example, tapping the back panel and then choosing the first item yields request 1005
		// with waitingBackPhoto set, so handleImageResult reads the album image and stores it as
		// photo_type 1005. orderNum is passed through as tp for the upload.
		if (requestCode == 1005 && waitingOnPhoto) {
			handleImageResult(1005, resultCode, data, orderNum, 1004);
		} else if (requestCode == 1004 && waitingOnPhoto) {
			handleImageResult(1004, resultCode, data, orderNum, 1004);
		} else if (requestCode == 1005 && waitingBackPhoto) {
			handleImageResult(1005, resultCode, data, orderNum, 1005);
		} else if (requestCode == 1004 && waitingBackPhoto) {
			handleImageResult(1004, resultCode, data, orderNum, 1005);
		}
		waitingOnPhoto = false;
		waitingBackPhoto = false;
	}

	@SuppressLint("NonConstantResourceId")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_change_card:
			if (needChoice) {
				if (isChanged) {
					// The start path reuses the order received in the intent and marks it with the
					// isExist and noPass flags; other launches pass a fresh order plus the
					// orderNum and allCardNum extras.
					orderInfo.spoilType="1";
					startActivity(new Intent(this, ChoiseMethodActivity.class)
							.putExtra("isExist", true).putExtra("noPass", true)
							.putExtra("orderInfo", orderInfo));
				} else {
					orderInfo = new ChangeETCCardInfo();
					orderInfo.spoilType="1";
					startActivity(new Intent(this, ChoiseMethodActivity.class)
							.putExtra("orderNum", orderNum)
							.putExtra("allCardNum", allCardNum)
							.putExtra("orderInfo", orderInfo));
				}
			} else {
				submitChange();
			}
			break;
		case R.id.change_iv_back:
			finish();
			break;
		case R.id.ll_on:
			showActionSheet(1000);
			// Only one side waits at a time, so a later result is routed to the panel tapped last.
			waitingOnPhoto = true;
			waitingBackPhoto = false;
			break;
		case R.id.ll_back:
			showActionSheet(2000);
			waitingBackPhoto = true;
			waitingOnPhoto = false;
			break;
		default:
			break;
		}
	}

}
