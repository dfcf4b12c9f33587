// Stand-in for Kongzue Dialog v3 (com.kongzue.dialog) DialogSettings: not served by any registry.
package com.kongzue.dialog.util;

/** The global dialog style; the stand-in's dialogs look the same in every style. */
public class DialogSettings {
    public enum STYLE {
        STYLE_IOS
    }

    public static STYLE style;
}
