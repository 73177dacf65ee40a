/*
 * Empty presenter that joins BasePresenter2, with an Object view type, to AgentAddressContract.
 */
package app.presenter3;

import app.contract.AgentAddressContract;
import app.base.BasePresenter2;

public class AgentAddressPresenter extends BasePresenter2<Object> implements AgentAddressContract {

}
