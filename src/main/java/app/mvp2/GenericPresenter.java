/*
 * Abstract presenter base that binds BasePresenter2 to a plain Object view type.
 */
package app.mvp2;

import app.base.BasePresenter2;

public abstract class GenericPresenter extends BasePresenter2<Object> {
}
