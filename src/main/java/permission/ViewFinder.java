/*
 * Looks up views by id under an Activity's window decor view or under a given View. Each lookup
 * result is remembered in a SparseArray keyed by id, so repeated requests skip findViewById. The
 * host is fixed at construction and decides the root used for every search.
 */
package permission;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class ViewFinder {

    private final Object host; // 视图所在的Activity或View
    private SparseArray<Object> viewCache = new SparseArray<Object>(); // 视图的映射关系

    public ViewFinder(Activity activity) {
        this.host = activity;
    }

    public ViewFinder(View view) {
        this.host = view;
    }

    /**
     * 从Activity或者View中获取最外层View
     *
     * @return View
     */
    public <T extends View> T getRootView() {
        // An Activity's search root is its window decor view, the topmost view of the window.
        if (host instanceof Activity) {
            return (T) ((Activity) host).getWindow().getDecorView();
        }
        if (host instanceof View) {
            return (T) host;
        }
        return null;

    }

    public TextView findTextView(int viewId){
      return  (TextView) findViewOfType(viewId,TextView.class);
    }

    public <T extends View> T findView(int viewId) {
        // 先从缓存中获取
        T view = (T) viewCache.get(viewId);
        // A null lookup result is also stored, but since a stored null reads back as null, the
        // search runs again on the next call.
        if (view == null) {
            view = (T) getRootView().findViewById(viewId);
            // 存放到缓存中
            viewCache.put(viewId, view);
        }
        // 如果为空，返回null
        if (view == null) {
            return null;
        }
        return view;
    }

    public <T extends View> T findViewOfType(int viewId, Class<T>tClass){
        // 先从缓存中获取
        T view = (T) viewCache.get(viewId);
        if (view == null) {
            view = (T) getRootView().findViewById(viewId);
            // 存放到缓存中
            viewCache.put(viewId, view);
        }
        // 如果为空，返回null
        if (view == null) {
            return null;
        }
        return view;
    }
}
