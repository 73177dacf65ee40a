/*
 * Abstract presenter for a CardExtraView whose only declared step is initialize.
 */
package app.mvp2;

import app.view2.CardExtraView;

import app.base.BasePresenter2;

abstract public class StartupPresenter extends BasePresenter2<CardExtraView> {

    public abstract void initialize();
}
