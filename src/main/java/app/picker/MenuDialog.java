/*
 * Shows a centred, cancelable list dialog of CardPickItem entries and reports the tapped entry.
 * Call build first, since it creates the dialog and list view that setMenuItems, show and dismiss
 * use. A tap marks only that item checked, notifies the listener, then closes the dialog.
 */
package app.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvano.etc2mobile.mvp.opinion.adapter.MenuAdapter;
import com.ixvedor.mobile.R;

import java.util.List;

import app.model.CardPickItem;

public class MenuDialog implements BaseQuickAdapter.OnItemClickListener {

    private final Context context;
    private RecyclerView recyclerView;
    public MenuAdapter adapter;
    private Dialog dialog;
    private OnMenuItemSelectListener listener;

    public MenuDialog(Context context) {
        this.context = context;
    }

    /**
     * When the click comes from the adapter set up in setMenuItems, tapping position 2 of four
     * items sets checked to false, false, true, false before redrawing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //列表选中
        List<CardPickItem> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).checked = i == position;
        }
        this.adapter.notifyDataSetChanged();
        //选中消息
        if (listener != null) {
            // The listener receives the whole list with the updated checked flags and the
            // position, before the dialog closes.
            listener.onMenuItemSelected(data, position);
        }
        //关闭消息
        dismiss();
    }

    public MenuDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.choose_item_dialog, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(view);
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // Width is 80% of the display width, truncated to int; a 1080-pixel-wide display gives
        // 864, while height fits the content.
        window.setLayout((int) (display.getWidth() * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);//定义宽度
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public MenuDialog setOnMenuItemSelectListener(OnMenuItemSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The adapter and its click listener are created and attached only on the first call; later
     * calls only replace the data.
     */
    public MenuDialog setMenuItems(List<CardPickItem> items) {
        if (adapter == null) {
            adapter = new MenuAdapter();
            adapter.setNewData(items);
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setNewData(items);
        }
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface OnMenuItemSelectListener {
        void onMenuItemSelected(List<CardPickItem> data, int position);
    }
}
