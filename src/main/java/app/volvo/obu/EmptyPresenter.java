/*
 * Presenter for the scan contract that has no members of its own and accepts any view type.
 */
package app.volvo.obu;

import app.base.BasePresenter2;
import contract.ScanContract;

public class EmptyPresenter extends BasePresenter2<Object> implements ScanContract {

}
