/*
 * Binds each DeviceInfo to an item_device_control row with a title built from its model and name,
 * the model and serial number, and a switch icon for its opening state.
 */
package com.ixdevo.control.project.ui.main;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdevo.control.project.R;
import com.ixdevo.control.project.utils.DataUtils;
import com.dalralor.base.http.model.device.DeviceInfo;

public class DeviceControlAdapter extends BaseQuickAdapter<DeviceInfo, BaseViewHolder> {
    public DeviceControlAdapter( ) {
        super(R.layout.item_device_control);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DeviceInfo item) {
        baseViewHolder.setText(R.id.item_title_tv, DataUtils.parse_status_title(baseViewHolder.itemView.getContext(),item.model,item.name));
        baseViewHolder.setText(R.id.item_model_number_tv, baseViewHolder.itemView.getContext().getString(R.string.item_device_model_number,item.model));
        baseViewHolder.setText(R.id.item_serial_number_tv, baseViewHolder.itemView.getContext().getString(R.string.item_device_serial_number,item.sn));
        // Only an opening value of "1" shows the open icon; null, empty or any other value shows
        // the closed icon.
        if (TextUtils.isEmpty(item.opening)){
            baseViewHolder.setImageResource(R.id.item_status_iv, R.drawable.icon_switch_close);
        }else{
            if (item.opening.equals("1")){
                baseViewHolder.setImageResource(R.id.item_status_iv, R.drawable.icon_switch_open);
            }else{
                baseViewHolder.setImageResource(R.id.item_status_iv, R.drawable.icon_switch_close);
            }

        }

        // Registers the status icon as a child-click target, so the host gets taps on it through
        // the adapter's child click listener.
        baseViewHolder.addOnClickListener(R.id.item_status_iv);
    }
}
