/*
 * Abstract presenter for a feedback view: subclasses handle a plain submit and a six-field form
 * submission.
 */
package app.presenter4;

import app.view.FeedbackView;
import app.base.BasePresenter2;

public abstract class FormPresenter extends BasePresenter2<FeedbackView> {

    public abstract void onSubmit();

    public abstract void onFormSubmit(String category, String custTel, String detail, String custName, String title, String conts);
}
