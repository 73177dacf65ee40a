package app.view3;

import app.ui.base.BaseView;

/**
 * 视图-空视图
 */
public interface EmptyView extends BaseView {
}
