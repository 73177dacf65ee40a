/*
 * Lets the user attach a business license image and enter a company identification number for an
 * InvoiceChannelChangeOrder received as an intent extra, then hands the updated order back as the
 * activity result. The image comes from the gallery or the camera, picked through an action sheet.
 * In onActivityResult it is compressed into a timestamped file and uploaded under the order
 * number, and on success the server's key for that file is stored in the order. The next button is
 * enabled only while both the number and the stored key are non-blank. Pressing it writes the
 * number into the order before finishing.
 */
package com.ralvano.etc2mobile.view.activity.invoice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.InvoiceChannelChangeOrder;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.ActionSheet;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvedor.mobile.R;

import app.config.AppConfig;

import java.io.File;
import java.util.HashMap;

import app.http.ResponseObjectCallback;

import org.apache.http.Header;

import app.util.StorageUtils;
import app.util.ImageUtils;
import app.util.ChineseTextUtils;
import app.util.FileHelper;

/**
 * Needed because onClick switches on R.id values as case labels.
 */
@SuppressLint("NonConstantResourceId")
public class InvoiceUploadCompanyPaperActivity extends BaseActivity {

    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.et_user_idcode)
    EditText et_user_idcode;
    @BindView(R.id.iv_uploadimage)
    SimpleDraweeView iv_uploadimage;

    /**
     * Read from the intent in initLayout, mutated by the upload callback and the next button, then
     * returned whole as the result.
     */
    private InvoiceChannelChangeOrder order;
    /**
     * Set in captureFromCamera so the camera branch of onActivityResult can rebuild the same File;
     * it stays null until a capture has been started.
     */
    private String captureFileName;
    /**
     * Last preview URI, kept so onResume can restore the image that onStop clears.
     */
    private Uri imageUri;

    /**
     * Entries in index order: 0 opens the gallery and 1 the camera, as mapped in
     * onSheetItemSelected.
     */
    public static final String[] menuItems = {"照片", "拍摄"};

    private void updateNextButton() {
        // Both halves must hold. For example, a typed number with no uploaded image keeps the
        // button disabled until the upload callback stores a key.
        btn_next.setEnabled(ChineseTextUtils.isNotBlank(et_user_idcode.getText().toString()) && ChineseTextUtils.isNotBlank(order.getAccountHolderNewInfo().getBusinessLicenseImage()));
    }

    private void onSheetItemSelected(int index) {
        // Every index other than 0 is treated as the camera choice.
        if(index == 0) {
            //选择图片
            selectImageSource(0);
        } else {
            //拍摄
            selectImageSource(1);
        }
    }

    /**
     * The argument is used as the request code, so gallery results reach onActivityResult under 0.
     */
    private void pickFromGallery(int resultCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, resultCode);
    }

    /**
     * Called from the upload callback; storing the key is what satisfies the license half of
     * updateNextButton's check.
     */
    private void setLicenseImage(Uri imageUri, String key) {
        this.imageUri = imageUri;
        iv_uploadimage.setImageURI(imageUri);
        order.getAccountHolderNewInfo().setBusinessLicenseImage(key);
        updateNextButton();
    }

    private void showImageSheet() {
        ActionSheet menu = new ActionSheet(this);
        menu.setCancelableOnTouchMenuOutside(true);
        menu.setCancelButtonTitle("取消");
        menu.addItems(menuItems);
        menu.setItemClickListener((i) -> onSheetItemSelected(i));
        menu.showMenu();
    }

    /**
     * Receives 1 from selectImageSource, so the photo is handled under request code 1. Each
     * capture gets a new timestamped name, and the camera writes to that file through the URI put
     * in EXTRA_OUTPUT.
     */
    private void captureFromCamera(int resultCode) {
        if(StorageUtils.checkSdCardAvailable(this)) {
            return;
        }

        captureFileName = System.currentTimeMillis() + "car.jpg";

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The directories are ensured before the target file is built so the camera has somewhere
        // to write.
        AppConfig.ensureDirs();
        Uri imageUri = FileHelper.getUriForFile(this, new File(AppConfig.imageDirPath, captureFileName));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, resultCode);
    }

    public void selectImageSource(int index) {
        switch (index) {
            case 0:
                pickFromGallery(index);
                break;
            case 1:
                captureFromCamera(index);
                break;
            default:
                break;
        }
    }

    /**
     * Both callback paths dismiss the progress shown in onActivityResult. Success needs errorCode
     * 0 and a response map holding an entry keyed by the uploaded file's name; for example,
     * uploading abc.jpg needs a non-null data.get("abc.jpg"), whose string form becomes the stored
     * license key.
     */
    public void uploadImage(File file, String orderId) {
        ApplyCardService.uploadImageFile(InvoiceUploadCompanyPaperActivity.this, file, orderId, new ResponseObjectCallback<HashMap>(HashMap.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
                dismissProgress();
                Toast.makeText(InvoiceUploadCompanyPaperActivity.this, "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, HashMap data) {
                dismissProgress();

                if (error.errorCode == 0) {
                    if (data != null && data.get(file.getName()) != null) {
                        String key = data.get(file.getName()).toString();
                        // The preview shows the local compressed file, not anything returned by
                        // the server.
                        setLicenseImage(Uri.parse("file://" + file.getAbsolutePath()), key);
                    } else {
                        Toast.makeText(InvoiceUploadCompanyPaperActivity.this, "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(InvoiceUploadCompanyPaperActivity.this, "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled picks or captures are ignored: no progress is shown and the order stays
        // unchanged.
        if(resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 0:
            {
                // Nothing happens if there is no intent or the picked URI does not resolve to a
                // non-blank file path.
                if (intent != null) {
                    Uri uri = intent.getData();
                    String imagePath = ImageUtils.getFilePath(this, uri);

                    if(ChineseTextUtils.isNotBlank(imagePath)) {
                        showProgress("正在加载中", false);

                        AppConfig.ensureDirs();
                        String fileName = System.currentTimeMillis() + "car.jpg";
                        // The compressed copy is what gets uploaded, so its file name is the key
                        // the server response must contain.
                        imagePath = ImageUtils.compressImage(imagePath, 1080, AppConfig.imageDir + fileName);
                        uploadImage(new File(imagePath), order.orderNo);
                    }
                }
            }
                break;
            case 1:
            {
                // There is no intent check here because the photo was written to the file named by
                // captureFileName rather than returned in the intent.
                showProgress("正在加载中", false);

                AppConfig.ensureDirs();
                File imageFile = new File(AppConfig.imageDirPath, captureFileName);

                String fileName;
                String outputPath;

                fileName = System.currentTimeMillis() + "car.jpg";
                outputPath = AppConfig.imageDir + fileName;
                String imagePath = imageFile.getAbsolutePath();
                imagePath = ImageUtils.compressImage(imagePath, 1080, outputPath);
                imageFile = new File(imagePath);

                uploadImage(imageFile, order.orderNo);
            }
                break;
            default:
                break;
        }
    }

    /**
     * The generated binding registers this method for both views; the id switch picks the action.
     */
    @Override
    @OnClick({R.id.iv_uploadimage, R.id.btn_next})
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_uploadimage:
                showImageSheet();
                break;
            case R.id.btn_next: {
                // The order goes back under the same extra key it was read from.
                Intent resultIntent = new Intent();
                order.getAccountHolderNewInfo().setCompanyIdentifyNo(et_user_idcode.getText().toString());
                resultIntent.putExtra("InvoiceChannelChangeOrder", order);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // imageUri is null until an upload succeeds or initLayout pre-fills it.
        if(imageUri != null) {
            iv_uploadimage.setImageURI(imageUri);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the drawee's image while the screen is not visible; onResume sets it again.
        iv_uploadimage.setImageURI((Uri) null);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_invoice_upload_company_paper);
        ButterKnife.bind(this);

        MyActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setOnActionBarClickListener(this);

        // Without this extra, setup stops here: no text watcher is attached, and the button keeps
        // its state from the layout.
        order = (InvoiceChannelChangeOrder) getIntent().getSerializableExtra("InvoiceChannelChangeOrder");
        if (order == null) {
            return;
        }

        et_user_idcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateNextButton();
            }
        });

        // A stored key means an image was already uploaded. A fixed resource URI stands in for its
        // preview and is kept in imageUri for onResume.
        if (ChineseTextUtils.isNotBlank(order.getAccountHolderNewInfo().getBusinessLicenseImage())) {
            imageUri = Uri.parse("res://com.ralvano.etc2mobile/2131231579");
            iv_uploadimage.setImageURI(imageUri);
        }

        if (ChineseTextUtils.isNotBlank(order.getAccountHolderNewInfo().getCompanyIdentifyNo())) {
            et_user_idcode.setText(order.getAccountHolderNewInfo().getCompanyIdentifyNo());
        }

        // Run once after pre-filling so the button reflects the restored values, whether or not
        // setText above fired the watcher.
        updateNextButton();
    }
}
