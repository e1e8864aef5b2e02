// Stand-in for the Kongzue dialog library (not served by any registry): the dialog style names
// this app passes (every style shows Android's plain dialog).
package com.kongzue.dialog.util;

public class DialogSettings {
    public enum STYLE { STYLE_MATERIAL }
}
