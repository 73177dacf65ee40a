/*
 * A top-anchored, non-cancellable dialog showing a title and content text from the
 * dialog_permissions layout. The constructor applies the custom style and calls setupWindow, which
 * inflates the layout, finds both text views and sizes the window. setTitleAndContent fills the
 * two views and relies on setupWindow having run.
 */
package app.session;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixvedor.mobile.R;

import app.util.DensityUtil2;

public class PermissionDialog extends Dialog {

    private final Context context;
    private TextView titleView;
    private TextView contentView;

    public PermissionDialog(@NonNull Context context) {
        super(context, R.style.customDialog);
        this.context = context;
        setupWindow();
    }

    private void setupWindow() {
        setContentView(R.layout.dialog_permissions);
        titleView = findViewById(R.id.tv_permission_title);
        contentView = findViewById(R.id.tv_permission_content);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Width is 90% of the screen width, multiplied before dividing, e.g. 1080 * 9 / 10 =
            // 972.
            attributes.width = DensityUtil2.getScreenWidth(context) * 9 / 10;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.TOP);
            window.setWindowAnimations(R.style.top_dialog_animation);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setAttributes(attributes);
            window.setDimAmount(0.5f);
            // Cancel settings sit inside the window null check, so they apply only when a window
            // exists.
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }
    }

    public void setTitleAndContent(String title, String content){
        titleView.setText(title);
        contentView.setText(content);
    }
}
