/*
 * Like UntypedView, this binds the base2 contract to the plain base view and adds nothing.
 */
package app.ui.view;

import app.ui.base2.BaseView;

public interface EmptyView extends BaseView<app.ui.base.BaseView> {
}
