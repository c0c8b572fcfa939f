/*
 * Shared names: the preferences file name and two relative directory paths joined with the
 * platform separator, such as OnTheWay/Nav.
 */
package com.mirera.ontheway.global;

import java.io.File;

public class AppConstants {

	public static String sharedPrefName = "otw_share";

	public static final String fileSeparator = File.separator;

	public static final String navDir = "OnTheWay" + fileSeparator + "Nav";

	public static final String photoDir = "OnTheWay" + fileSeparator + "Photo";
}
