// Stand-in for the Kongzue dialog library (not served by any registry): common base of the
// Wait, Message and Share dialogs.
package com.kongzue.dialog.util;

public abstract class BaseDialog {
}
