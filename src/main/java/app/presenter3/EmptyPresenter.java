/*
 * Declares no members of its own; whatever `InstallOrderDetailPresenter` requires comes from
 * `BasePresenter2` or the interface.
 */
package app.presenter3;

import app.base.BasePresenter2;
import contracts.InstallOrderDetailPresenter;

public class EmptyPresenter extends BasePresenter2<Object> implements InstallOrderDetailPresenter {



}
