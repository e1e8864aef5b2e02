/*
 * Turns a status point key into display text or an icon by testing which marker substring the key
 * contains, in a fixed order where the first match wins. parse_status_title formats a resource
 * string with a given value, parse_device_status_info formats sensor text with a reading, and
 * parse_status_img picks a drawable. The methods share no state, and only the two text methods
 * need a Context, for string lookup.
 */
package com.ixdevo.control.project.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixdevo.control.project.R;

/**
 * 状态点位相关数据解析
 */
public class DataUtils {

    /**
     * 根据模块key返回模块名称
     */
    public static String parse_status_title(Context context, String key, String defaultVal) {
        // Unlike the other two methods there is no empty check here, so a null key throws
        // NullPointerException from contains.
        if (key.contains("VFD")) {
            // With an empty or null defaultVal, the VC template is formatted with an empty
            // argument and every '(' or ')' becomes a space, so the string length is unchanged.
            return !TextUtils.isEmpty(defaultVal) ? context.getString(R.string.VFD, defaultVal) : context.getString(R.string.VC, "").replace('(', ' ').replace(')', ' ');
        } else if (key.contains("ZK")) {
            return !TextUtils.isEmpty(defaultVal) ? context.getString(R.string.ZK, defaultVal) : context.getString(R.string.VC, "").replace('(', ' ').replace(')', ' ');
        } else if (key.contains("QY")) {
            return !TextUtils.isEmpty(defaultVal) ? context.getString(R.string.QY, defaultVal) : context.getString(R.string.VC, "").replace('(', ' ').replace(')', ' ');
        } else if (key.contains("WD")) {
            return !TextUtils.isEmpty(defaultVal) ? context.getString(R.string.WD, defaultVal) : context.getString(R.string.VC, "").replace('(', ' ').replace(')', ' ');
        } else if (key.contains("DDL")) {
            // DDL is tested before TD, so a key holding both, such as "DDL_TD", takes the DDL
            // title.
            return !TextUtils.isEmpty(defaultVal) ? context.getString(R.string.DDL, defaultVal) : context.getString(R.string.VC, "").replace('(', ' ').replace(')', ' ');
        } else if (key.contains("TD")) {
            return !TextUtils.isEmpty(defaultVal) ? context.getString(R.string.TD, defaultVal) : context.getString(R.string.VC, "").replace('(', ' ').replace(')', ' ');
        } else if (key.contains("PH")) {
            return !TextUtils.isEmpty(defaultVal) ? context.getString(R.string.PH, defaultVal) : context.getString(R.string.VC, "").replace('(', ' ').replace(')', ' ');
        } else if (key.contains("NG")) {
            return !TextUtils.isEmpty(defaultVal) ? context.getString(R.string.NG, defaultVal) : context.getString(R.string.VC, "").replace('(', ' ').replace(')', ' ');
        } else if (key.contains("YW")) {
            return !TextUtils.isEmpty(defaultVal) ? context.getString(R.string.YW, defaultVal) : context.getString(R.string.VC, "").replace('(', ' ').replace(')', ' ');
        } else if (key.contains("VC")) {
            return !TextUtils.isEmpty(defaultVal) ? context.getString(R.string.VC, defaultVal) : context.getString(R.string.VC, "").replace('(', ' ').replace(')', ' ');
        } else if (key.contains("BL")) {
            // BL is the only branch whose empty-value fallback uses its own template rather than
            // the VC one.
            return !TextUtils.isEmpty(defaultVal) ? context.getString(R.string.BL, defaultVal) : context.getString(R.string.BL, "").replace('(', ' ').replace(')', ' ');
        }
        // A key with no marker returns defaultVal untouched, which may be empty or null.
        return defaultVal;
    }

    /**
     * 解析设备状态数据
     */
    public static String parse_device_status_info(Context context, String key, String info) {
        // A null or empty key skips every branch and yields "".
        if (!TextUtils.isEmpty(key)) {
            // A missing reading is shown as "0.0" rather than left blank.
            info = TextUtils.isEmpty(info)?"0.0":info;
            if (key.contains("VFD")) {
                return context.getString(R.string.VFD, info);
            } else if (key.contains("ZK")) {
                return context.getString(R.string.ZK_SENSOR, info);
            } else if (key.contains("QY")) {
                return context.getString(R.string.QY_SENSOR, info);
            } else if (key.contains("WD")) {
                return context.getString(R.string.WD_SENSOR, info);
            } else if (key.contains("DDL")) {
                return context.getString(R.string.DDL_SENSOR, info);
            } else if (key.contains("TD")) {
                // TD keys share the DDL_SENSOR template, so DDL and TD readings display alike.
                return context.getString(R.string.DDL_SENSOR, info);
            } else if (key.contains("PH")) {
                return context.getString(R.string.PH_SENSOR, info);
            } else if (key.contains("NG")) {
                // NG uses its plain NG template, not a sensor variant.
                return context.getString(R.string.NG, info);
            } else if (key.contains("YW")) {
                return context.getString(R.string.YW_SENSOR, info);
            } else if (key.contains("BL")) {
                return context.getString(R.string.BL_SENSOR, info);
            }
        }
        // There is no VC branch here, so a key such as "VC1" also falls through to "".
        return "";
    }

    /**
     * 根据模块key返回模块图形
     */
    public static int parse_status_img(String key) {
        if (!TextUtils.isEmpty(key)) {
            if (key.contains("VFD")) {
                return R.drawable.icon_vfd;
            } else if (key.contains("ZK")) {
                // ZK and QY share one icon, as do DDL and TD below.
                return R.drawable.icon_zk_qy;
            } else if (key.contains("QY")) {
                return R.drawable.icon_zk_qy;
            } else if (key.contains("WD")) {
                return R.drawable.icon_wd;
            } else if (key.contains("DDL")) {
                return R.drawable.icon_ddl_td;
            } else if (key.contains("TD")) {
                return R.drawable.icon_ddl_td;
            } else if (key.contains("PH")) {
                return R.drawable.icon_ph;
            } else if (key.contains("NG")) {
                return R.drawable.icon_ng;
            } else if (key.contains("YW")) {
                return R.drawable.icon_ye_wei;
            } else if (key.contains("VC")) {
                // VC, TC and BC return the same drawable as the default, but testing them here
                // stops a later BL match: "VC_BL" gives icon_valve, not icon_bl.
                return R.drawable.icon_valve;
            } else if (key.contains("TC")) {
                return R.drawable.icon_valve;
            } else if (key.contains("BC")) {
                return R.drawable.icon_valve;
            } else if (key.contains("BL")) {
                return R.drawable.icon_bl;
            }
        }
        // Null, empty and unmatched keys all fall back to the valve icon.
        return R.drawable.icon_valve;
    }

}
