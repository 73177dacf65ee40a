/*
 * Abstract presenter for a CardBaseView that declares the input hooks a subclass supplies: text
 * changes, key events, clearing input and submitting input.
 */
package app.mvp2;

import android.view.KeyEvent;

import app.view2.CardBaseView;

import app.base.BasePresenter2;

public abstract class KeyboardPresenter extends BasePresenter2<CardBaseView> {

    public abstract void onTextChanged(String value);
    public abstract boolean onKey(int keyCode, KeyEvent keyEvent);
    public abstract void clearInput();
    public abstract void submitInput();
}
