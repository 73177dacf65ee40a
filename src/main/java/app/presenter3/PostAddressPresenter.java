/*
 * Backs an address screen with two jobs. It offers a two-level picker of provinces and their
 * agents, loaded once from the server and then cached. It also keeps the selected postal address,
 * which can come from the address list (request 101), the new-address editor (request 102) or
 * setAddress. Each finish method hands the chosen agent or address back through
 * setResultAndFinish. Only showAddressData sets the cache, so loadAddresses fetches again until a
 * load succeeds.
 */
package app.presenter3;

import android.app.Activity;
import android.content.Intent;

import contracts.ApplyCardAddressPresenter;
import app.http.ResponseObjectCallback;
import app.base.BasePresenter2;
import app.view3.AddressView;

import com.ralvano.etc2mobile.data.entity.AgentAddressData;
import com.ralvano.etc2mobile.data.entity.AgentAddressInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.PostAddressInfo;
import com.ralvano.etc2mobile.mvp.other.view.impl.PostAddressEditActivity;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;
import com.ralvano.etc2mobile.view.activity.mine.PostAddressListActivity;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.Header;

public class PostAddressPresenter extends BasePresenter2<AddressView> implements
        ApplyCardAddressPresenter {

    /**
     * Sent back under "addressInfo" by every finish method except selectAgent; null until an
     * address is set or returned.
     */
    private PostAddressInfo selectedAddress;

    private AgentAddressData addressData;

    /**
     * Two parallel lists indexed by the filtered province position. cityNameLists.get(i) holds the
     * agentName of each entry in agentLists.get(i), in the same order.
     */
    private ArrayList<ArrayList<String>> cityNameLists;
    private ArrayList<ArrayList<AgentAddressInfo>> agentLists;

    /**
     * Stays 0 until the address list returns RESULT_OK, which stores -1 here; a result from the
     * editor does not change it.
     */
    private int returnCode = 0;
    /**
     * Package-private and set outside this class. When it is false, finishWithResult sends result
     * code 100.
     */
    boolean useReturnCode;

    /**
     * Rebuilds both caches from scratch. Provinces with no agents are removed from
     * addressData.provinces itself, so the names passed to the view stay index-aligned with the
     * lists. Example: provinces [A, B, C] where B has none become [A, C], and picker index 1 maps
     * to C.
     */
    private void showAddressData(AgentAddressData addressData) {
        this.cityNameLists = new ArrayList<>();
        this.agentLists = new ArrayList<>();
        this.addressData = addressData;
        Iterator<String> iterator = addressData.provinces.iterator();
        while (iterator.hasNext()) {
            String provinceName = iterator.next();
            ArrayList<AgentAddressInfo> agents = addressData.address.get(provinceName);
            if (agents == null || agents.size() == 0) {
                iterator.remove();
                continue;
            }
            ArrayList<String> cityNames = new ArrayList<>();
            for (AgentAddressInfo agent : agents) {
                cityNames.add(agent.agentName);
            }
            cityNameLists.add(cityNames);
            agentLists.add(agents);
        }
        getView().showAddressOptions(addressData.provinces, cityNameLists);
    }

    @Override
    public void openAddressList() {
        getView().launchActivityForResult(
                new Intent(context, PostAddressListActivity.class).putExtra("addressInfo", selectedAddress),
                101);
    }

    @Override
    public void openNewAddress() {
        getView().launchActivityForResult(PostAddressEditActivity.createIntent(context, null), 102);
    }

    @Override
    public void returnPostAddress() {
        // -1 equals Activity.RESULT_OK.
        getView().setResultAndFinish(-1, new Intent().putExtra("addressInfo", selectedAddress));
    }

    @Override
    public void selectAgent(int provinceIndex, int cityIndex) {
        // Both indexes are checked against the cached lists, so a stale or out-of-range pick shows
        // a toast instead of throwing.
        if (agentLists.size() > provinceIndex && agentLists.get(provinceIndex).size() > cityIndex) {
            getView().setResultAndFinish(-1, new Intent().putExtra("agentInfo", agentLists.get(provinceIndex).get(cityIndex)));
        } else {
            getView().showToast("选择出错，请重新选择！");
        }
    }

    @Override
    public void finishWithResult() {
        if (useReturnCode) {
            getView().setResultAndFinish(returnCode, new Intent().putExtra("addressInfo", selectedAddress));
        } else {
            getView().setResultAndFinish(100, new Intent().putExtra("addressInfo", selectedAddress));
        }
    }

    @Override
    public void setAddress(PostAddressInfo address, boolean deleteLast) {
        this.selectedAddress = address;
        getView().onAddressSaved(address, deleteLast);
    }

    @Override
    public void loadAddresses() {
        // cityNameLists is only set after a successful load, so a cached result is shown again
        // without a network call.
        if (cityNameLists != null) {
            getView().showAddressOptions(addressData.provinces, cityNameLists);
        } else {
            getView().showLoading();
            ApplyCardService.getServerAgentAddresses(context,
                    new ResponseObjectCallback<AgentAddressData>(AgentAddressData.class) {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse,
                                              Throwable e) {
                            if (getView() != null) {
                                getView().hideLoading();
                                getView().showToast("获取数据失败，请稍后重试！");
                            }
                        }

                        @Override
                        public void handleResponse(int statusCode, Header[] headers,
                                              ErrorInfo errorInfo,
                                              AgentAddressData addressData) {
                            if (getView() == null) {
                                return;
                            }
                            getView().hideLoading();

                            // An error code, a null body or a null province list all fall through
                            // to the toast, and no cache is built.
                            if (errorInfo.errorCode == 0
                                    && addressData != null && addressData.provinces != null) {
                                showAddressData(addressData);
                            } else {
                                getView().showToast(errorInfo.errorInfo);
                            }
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 Intent data) {
        // A list result with RESULT_OK also sets returnCode, so finishWithResult reports -1 when
        // useReturnCode is set. Both branches expect data to carry "addressInfo".
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            returnCode = resultCode;
            selectedAddress = (PostAddressInfo) data.getSerializableExtra("addressInfo");
            getView().onAddressSaved(selectedAddress, false);
        } else if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            selectedAddress = (PostAddressInfo) data.getSerializableExtra("addressInfo");
            getView().onAddressSaved(selectedAddress, false);
        }
    }
}
