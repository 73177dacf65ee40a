package contract;

import com.ralvano.etc2mobile.data.entity.ETCCardInfo;

import java.util.ArrayList;

import app.base.BasePresenter2;
import app.ui.listener.ToggleCallback;

/**
 * What the default ETC card screen asks of its presenter.
 */
public abstract class EtcCardSetDefaultPresenter extends BasePresenter2<ToggleCallback> {

    public abstract void setCardList(ArrayList<ETCCardInfo> list);

    public abstract void setDefaultCard(int position);
}
