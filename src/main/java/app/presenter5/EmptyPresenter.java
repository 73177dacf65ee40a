package app.presenter5;

import app.presenter.base.BasePresenter2;
import app.presenter2.EmptyContract;

public class EmptyPresenter extends BasePresenter2<Object> implements EmptyContract {
}
