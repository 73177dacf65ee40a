/*
 * Connects each @BindView field of MainFeedbackActivity to its view in the inflated layout, and
 * clears those fields again on unbind. The base binding handles the inherited fields: the
 * constructor calls super first so base views are bound before these, and unbind clears this
 * class's fields before delegating to super.unbind.
 */
package com.ralvano.etc2mobile.mvp.main.view.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class MainFeedbackActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private MainFeedbackActivity target;

  @UiThread
  public MainFeedbackActivity_ViewBinding(MainFeedbackActivity target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup throws an exception naming the field if the ID is absent or the view has a
    // different type.
    target.myActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'myActionBar'", MyActionBar.class);
    target.noDataLL = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'noDataLL'", LinearLayout.class);
    target.mSelCard = Utils.findRequiredViewAsType(source, R.id.fb_select_type_card, "field 'mSelCard'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.list_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.feedback_list_rv, "field 'recyclerView'", RecyclerView.class);
    target.listFooter = Utils.findRequiredViewAsType(source, R.id.list_footer, "field 'listFooter'", ClassicsFooter.class);
  }

  @Override
  public void unbind() {
    MainFeedbackActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myActionBar = null;
    target.noDataLL = null;
    target.mSelCard = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.listFooter = null;

    super.unbind();
  }
}
