package app.view3;

import base.BaseView;

/**
 * 视图-空视图
 */
public interface EmptyView extends BaseView {
}
