/*
 * View contract typed by MessageCheckView for a DralaRaInfo submission with status and info, plus
 * success, empty and loading-end states.
 */
package view2;

import com.ralvano.etc2mobile.data.entity.DralaRaInfo;

public interface DralaRaView extends app.ui.base2.BaseView<contract.MessageCheckView> {

    void submitDralaRa(DralaRaInfo dralaRaInfo,String status, String info);

    void onSuccess();

    void showEmpty();

    void hideLoading();
}
