/*
 * Marker view interface that adds nothing to BaseView.
 */
package app.view2;

import app.ui.base.BaseView;

public interface CardExtraView extends BaseView {
}
