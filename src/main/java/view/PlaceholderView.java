/*
 * Declares a BaseView subtype that adds no methods of its own.
 */
package view;

import app.ui.base.BaseView;

public interface PlaceholderView extends BaseView {
}
