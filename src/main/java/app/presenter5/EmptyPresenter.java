/*
 * Empty presenter that ties the base presenter to EmptyContract with an untyped view.
 */
package app.presenter5;

import app.base.BasePresenter2;
import contract.EmptyContract;

public class EmptyPresenter extends BasePresenter2<Object> implements EmptyContract {
}
