/*
 * Binds each camera channel to one list row. The title is built from a string resource formatted
 * with the channel name, and the status line's text and colour follow the channel state: green
 * when online, yellow when upgrading, red otherwise. Only online rows wire their preview and
 * local-video buttons to the adapter's item-child click callback, which the hosting fragment
 * handles.
 */
package com.ixdevo.control.project.ui.main;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdevo.control.project.R;
import com.ixdevo.control.project.utils.camera.lechange.business.entity.ChannelInfo;

public class CameraMonitorAdapter extends BaseQuickAdapter<ChannelInfo, BaseViewHolder> {

    public CameraMonitorAdapter() {
        super(R.layout.item_camera_monitor);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChannelInfo item) {
        helper.setText(R.id.item_title_tv, helper.itemView.getContext().getString(R.string.camera_monitor_sn_title, item.getName()));
        // Row views are recycled, so a view bound earlier as an online row would otherwise keep
        // its listener and fire clicks for an offline channel.
        helper.itemView.findViewById(R.id.item_real_preview).setOnClickListener(null);
        helper.itemView.findViewById(R.id.item_local_video).setOnClickListener(null);
        if (item.getState() == ChannelInfo.ChannelState.Online) {
            // The preview and local-video click listeners are registered only while binding an
            // online channel, and cleared above on every bind. Upgrading and offline rows get only
            // a status text and colour.
            helper.addOnClickListener(R.id.item_real_preview);
            helper.addOnClickListener(R.id.item_local_video);
            helper.setText(R.id.item_status_info, helper.itemView.getContext().getString(R.string.camera_monitor_online));
            helper.setTextColor(R.id.item_status_info,
                    ContextCompat.getColor(helper.itemView.getContext(), R.color.green));
        } else if (item.getState() == ChannelInfo.ChannelState.Upgrade) {
            helper.setText(R.id.item_status_info, helper.itemView.getContext().getString(R.string.camera_monitor_upgrade));
            helper.setTextColor(R.id.item_status_info,
                    ContextCompat.getColor(helper.itemView.getContext(), R.color.yellow));
        } else {
            helper.setText(R.id.item_status_info, helper.itemView.getContext().getString(R.string.camera_monitor_offline));
            helper.setTextColor(R.id.item_status_info,
                    ContextCompat.getColor(helper.itemView.getContext(), R.color.red));
        }
    }
}
