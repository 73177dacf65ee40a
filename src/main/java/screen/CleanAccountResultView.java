package screen;

import app.ui.base.BaseView;

/**
 * 注销账户-结果页
 */
public interface CleanAccountResultView extends BaseView {
}
