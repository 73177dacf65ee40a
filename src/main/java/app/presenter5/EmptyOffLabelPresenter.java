/*
 * Binds EmptyOffLabelContract to the base presenter with an untyped Object view and adds no
 * behavior of its own.
 */
package app.presenter5;

import app.base.BasePresenter2;
import presenter2.EmptyOffLabelContract;

public class EmptyOffLabelPresenter extends BasePresenter2<Object> implements EmptyOffLabelContract {

	
}
