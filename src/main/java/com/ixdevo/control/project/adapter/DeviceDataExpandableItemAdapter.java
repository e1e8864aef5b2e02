/*
 * Adapter over one flat list that mixes group headers and device rows. Expanding a group inserts
 * its sub-items right after the header in the adapter's data list. Collapsing removes that same
 * number of items again. So a group's expanded flag must match whether its rows are actually
 * present in the list. Each change redraws the whole list with notifyDataSetChanged.
 */
package com.ixdevo.control.project.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalralor.base.http.model.device.DeviceInfo;
import com.ixdevo.control.project.R;
import com.ixdevo.control.project.models.DeviceGroup;
import com.ixdevo.control.project.models.DeviceGroupItem;
import com.ixdevo.control.project.utils.DataUtils;

import java.util.List;

/**
 * 设备数据的分组列表: 分组标题点击展开或收起, 展开后其设备行排在标题之后
 */
public class DeviceDataExpandableItemAdapter extends BaseQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Item type codes returned by DeviceGroup and DeviceGroupItem; the constructor maps each one
     * to a row layout.
     */
    public static final int TYPE_GROUP = 0;
    public static final int TYPE_DEVICE = 1;

    public DeviceDataExpandableItemAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_GROUP, R.layout.item_device_group);
        addItemType(TYPE_DEVICE, R.layout.item_device_data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        // Any item that is not a DeviceGroup is cast to DeviceGroupItem, so the data may hold only
        // these two types.
        if (item instanceof DeviceGroup) {
            final DeviceGroup group = (DeviceGroup) item;
            helper.setText(R.id.item_group_title_tv, group.getTitle());
            helper.setImageResource(R.id.item_group_img, group.getDeviceGroupImg());
            // 标题行自己处理点击, 不交给条目点击监听
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, because expanding or collapsing other
                    // groups shifts this header's index after binding.
                    int position = helper.getAdapterPosition();
                    if (group.isExpanded()) {
                        collapse(position);
                    } else {
                        expandAll(position, true);
                    }
                }
            });
        } else {
            DeviceInfo info = ((DeviceGroupItem) item).getDeviceInfo();
            // Title, logo and status text are all derived by DataUtils from the device's model;
            // the status also uses its poll data.
            helper.setText(R.id.item_title_tv, DataUtils.parse_status_title(helper.itemView.getContext(), info.model, info.name));
            helper.setImageResource(R.id.item_logo_img, DataUtils.parse_status_img(info.model));
            helper.setText(R.id.item_status_tv, DataUtils.parse_device_status_info(helper.itemView.getContext(), info.model, info.poll_data));
        }
    }

    /**
     * 展开 position 处的分组
     */
    public void expandAll(int position, boolean animate) {
        DeviceGroup group = (DeviceGroup) getData().get(position);
        // An expanded group is left alone, so its rows are never inserted twice.
        if (group.isExpanded()) {
            return;
        }
        group.setExpanded(true);
        // Example: a header at 3 with 2 sub-items puts them at 4 and 5, and every later item moves
        // down by 2.
        getData().addAll(position + 1, group.getSubItems());
        notifyDataSetChanged();
    }

    private void collapse(int position) {
        DeviceGroup group = (DeviceGroup) getData().get(position);
        group.setExpanded(false);
        // Clears the range from position+1 up to but excluding position+1+count; for a header at 3
        // with 2 sub-items, that is indices 4 and 5.
        getData().subList(position + 1, position + 1 + group.getSubItems().size()).clear();
        notifyDataSetChanged();
    }
}
