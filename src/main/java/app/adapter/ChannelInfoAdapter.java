/*
 * Lists the invoice-modification channels, each shown as an InvoiceModifyChannelInfoSingleView.
 * The channel title goes into the car-number field. The hint goes into the card-number field after
 * its string resource is resolved, with its first two characters tinted orange.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralvano.etc2mobile.data.entity.SingleInvoiceModifyChannelInfo;
import com.ralvano.etc2mobile.view.activity.invoice.InvoiceModifyChannelInfoSingleView;

import java.util.List;

/**
 *  发票修改设备列表Adapter
 */
public class ChannelInfoAdapter extends BaseAdapter {
    LayoutInflater inflater = null;
    List<SingleInvoiceModifyChannelInfo> channels = null;
    Context context;

    /**
     * The list must be non-null, because getCount and getItem call it directly without a check.
     */
    public ChannelInfoAdapter(List<SingleInvoiceModifyChannelInfo> channels, Context context) {
        this.inflater = LayoutInflater.from(context);
        this.channels = channels;
        this.context = context;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int i) {
        return channels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View thisItemView = null;
        if (convertView == null) {
            thisItemView = new InvoiceModifyChannelInfoSingleView(context);
        } else {
            // This adapter only ever creates InvoiceModifyChannelInfoSingleView rows, so a
            // recycled view can be cast back safely.
            thisItemView = (InvoiceModifyChannelInfoSingleView) convertView;
        }

        SingleInvoiceModifyChannelInfo singleInvoiceChannelInfo = channels.get(position);
        ((InvoiceModifyChannelInfoSingleView) thisItemView).setCarNumberValue(singleInvoiceChannelInfo.getTitle());
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // getHint yields a string resource id, which is resolved through the context.
        builder.append(context.getString(singleInvoiceChannelInfo.getHint()));
        // Colours characters 0 and 1. The hint text must be at least two characters long, or
        // setSpan throws IndexOutOfBoundsException. With EXCLUSIVE_INCLUSIVE, text inserted at the
        // span's end would also take the colour.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9955")), 0, 2,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ((InvoiceModifyChannelInfoSingleView) thisItemView).setEtcCardNumberValue(builder);
        return thisItemView;
    }

}
