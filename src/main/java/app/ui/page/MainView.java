package app.ui.page;

import app.ui.base.BaseView;

/**
 * 提交结果页
 */
public interface MainView extends BaseView {
}
