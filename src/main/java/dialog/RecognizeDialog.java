/*
 * Builds a centred, non-cancelable spinner dialog in code with a waiting message, so no layout
 * resource is needed.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shown while a captured licence photo is being recognised; the caller dismisses it.
 */
public class RecognizeDialog extends Dialog {

    public RecognizeDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // 24 dp of padding converted to pixels; for example, at density 2.0 this gives 48 px on
        // each side.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("正在识别，请稍候…");
        content.addView(text);
        setContentView(content);
        // Back and outside taps cannot close it, so it stays until the caller dismisses it.
        setCancelable(false);
    }
}
