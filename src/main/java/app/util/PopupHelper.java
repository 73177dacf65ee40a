/*
 * Builds screen-sized popup windows from a layout, dims a window, and blurs a view behind a page,
 * falling back to a plain shade colour when blurring fails.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.session.AppSession;
import com.ralvano.etc2mobile.view.ui.blurview.Blurry;
import com.ixvedor.mobile.R;

public class PopupHelper {

    public static PopupWindow createPopupWindow(Context context,int layoutId){
        View contentView = View.inflate(context, layoutId, null);
        // Width is AppSession.minScreenSide and height maxScreenSide, and the last argument makes
        // the popup focusable, so it takes input while open.
        PopupWindow popupWindow = new PopupWindow(contentView, AppSession.minScreenSide,
                AppSession.maxScreenSide, true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.background_color));
        popupWindow.setOutsideTouchable(true);  // 设置PopupWindow外部可触摸
        // A layout that has a view with id group_content closes the popup when that view is
        // tapped; layouts without one get no such handler.
        View groupContent = contentView.findViewById(R.id.group_content);
        if (groupContent != null){
            groupContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
        }
        return popupWindow;
    }


    /**
     * 设置window透明度
     */
    public static void setWindowAlpha(Window window, float alpha) {
        WindowManager.LayoutParams params = window.getAttributes();
        // Alpha runs from 0, fully transparent, to 1, opaque, so 0.5 shows the window at half
        // strength.
        params.alpha = alpha;
        window.setAttributes(params);
    }

    /**
     * 高斯模糊背景
     */
    public static void blurBackground(Context context,View page,View sharedView) {
        try {
            Blurry.with(context)
                    .radius(25)
                    .sampling(5)
                    .capture(page)
                    .into(sharedView);
        } catch (Exception e) {
            sharedView.setBackgroundColor(context.getResources().getColor(R.color.bg_shade));
        }
    }

}
