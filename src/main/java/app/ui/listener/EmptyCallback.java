/*
 * Marker callback that adds nothing to the base view it extends.
 */
package app.ui.listener;

import app.ui.base.BaseView;

public interface EmptyCallback extends BaseView {
}
