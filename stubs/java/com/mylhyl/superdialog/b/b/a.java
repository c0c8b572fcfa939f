// Stand-in for the SuperDialog library (not served by any registry): default paddings under the short name its callers use.
package com.mylhyl.superdialog.b.b;

public class a {
    /** Default padding (left, top, right, bottom, px) of the message text. */
    public static final int[] a = {50, 45, 50, 45};
    /** Default padding (left, top, right, bottom, px) of a custom content view. */
    public static final int[] b = {30, 45, 30, 45};
}
