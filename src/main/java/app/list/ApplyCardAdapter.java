/*
 * Binds bank card application offers into list rows that show name, description, cover image and
 * bank logo, and reports a row tap to a registered listener. Rows are recycled through a
 * ViewHolder kept in the view tag, and image paths are resolved against the configured REST
 * service URL. setApplyListener has to run before any row is tapped, since the click handler calls
 * the listener directly.
 */
package app.list;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvano.etc2mobile.data.entity.ApplyCardBankInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvedor.mobile.R;

import app.config.AppConfig;
import app.adapter.BaseListAdapter;
import app.util.ChineseTextUtils;

public class ApplyCardAdapter extends BaseListAdapter<ApplyCardBankInfo> {
    private ApplyListener listener;

    public interface ApplyListener {
        void onApply(ApplyCardBankInfo card);
    }

    public void setApplyListener(ApplyListener listener) {
        this.listener = listener;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh row is inflated and given a ViewHolder; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apply_card_way, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ApplyCardBankInfo card = getItems().get(position);
        viewHolder.nameView.setText(card.coBrandedCardName);
        viewHolder.contentView.setText(card.businessDesc);
        // Image paths are relative: a cover of "img/a.png" becomes restServiceUrl + "/img/a.png".
        // A blank value sets a null URI so a recycled row does not keep the previous card's image.
        if (ChineseTextUtils.isNotBlank(card.coBrandedCardCover)) {
            viewHolder.cardImage.setImageURI(Uri.parse(AppConfig.restServiceUrl +
                    "/" + card.coBrandedCardCover));
        } else {
            viewHolder.cardImage.setImageURI((Uri) null);
        }
        if (ChineseTextUtils.isNotBlank(card.bankLogo)) {
            viewHolder.bankLogo.setImageURI(Uri.parse(AppConfig.restServiceUrl +
                    "/" + card.bankLogo));
        } else {
            viewHolder.bankLogo.setImageURI((Uri) null);
        }
        // A new listener is bound on every call, so a recycled row reports the card now at its
        // position, not the one it first showed.
        viewHolder.layout.setOnClickListener(new ApplyClickListener(card));
        return convertView;
    }

    public class ApplyClickListener implements View.OnClickListener {
        private ApplyCardBankInfo card;

        public ApplyClickListener(ApplyCardBankInfo card) {
            this.card = card;
        }

        @Override
        public void onClick(View v) {
            listener.onApply(card);
        }
    }
    public class ViewHolder {
        public TextView nameView,
                contentView;
        public SimpleDraweeView cardImage,
                bankLogo;
        public LinearLayout layout;

        public ViewHolder(View view) {
            cardImage = (SimpleDraweeView) view.findViewById(R.id.item_apply_card_image);
            bankLogo = (SimpleDraweeView) view.findViewById(R.id.item_apply_card_logo);
            contentView = (TextView) view.findViewById(R.id.item_apply_card_content);
            nameView = (TextView) view.findViewById(R.id.item_apply_card_name);
            layout = (LinearLayout) view.findViewById(R.id.item_apply_card_layout);
        }
    }
}
