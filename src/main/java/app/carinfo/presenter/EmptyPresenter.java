/*
 * Adds no members of its own: it joins BasePresenter2, typed on a plain Object view, with the
 * EmptyView interface.
 */
package app.carinfo.presenter;

import app.ui.view.EmptyView;

import app.base.BasePresenter2;

public class EmptyPresenter extends BasePresenter2<Object> implements EmptyView {
}
