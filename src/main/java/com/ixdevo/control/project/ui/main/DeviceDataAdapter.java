/*
 * Fills each item_device_data row from a DeviceInfo, with the title, logo and status text all
 * worked out by DataUtils helpers from the device model, plus the name for the title and poll_data
 * for the status.
 */
package com.ixdevo.control.project.ui.main;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdevo.control.project.R;
import com.ixdevo.control.project.utils.DataUtils;
import com.dalralor.base.http.model.device.DeviceInfo;

public class DeviceDataAdapter extends BaseQuickAdapter<DeviceInfo, BaseViewHolder> {

    public DeviceDataAdapter() {
        super(R.layout.item_device_data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceInfo item) {
        // The row's own context is passed to the title and status helpers; the image helper takes
        // only the model.
        helper.setText(R.id.item_title_tv, DataUtils.parse_status_title(helper.itemView.getContext(), item.model, item.name));
        helper.setImageResource(R.id.item_logo_img, DataUtils.parse_status_img(item.model));
        helper.setText(R.id.item_status_tv, DataUtils.parse_device_status_info(helper.itemView.getContext(), item.model, item.poll_data));
    }
}
