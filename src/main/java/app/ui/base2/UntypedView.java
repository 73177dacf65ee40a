/*
 * Fixes the base2 contract's view type to the plain base view, adding nothing.
 */
package app.ui.base2;

public interface UntypedView extends BaseView<app.ui.base.BaseView> {
}
