package app.view3;

import app.ui.base2.BaseView;

/**
 * 视图-空视图
 */
public interface EmptyView extends BaseView {
}
