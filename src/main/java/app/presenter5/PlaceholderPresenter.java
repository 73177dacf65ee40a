/*
 * Satisfies PlaceholderContract with only the base presenter's behavior, against an untyped Object
 * view.
 */
package app.presenter5;

import app.base.BasePresenter2;
import presenter2.PlaceholderContract;

public class PlaceholderPresenter extends BasePresenter2<Object> implements PlaceholderContract {

	
}
