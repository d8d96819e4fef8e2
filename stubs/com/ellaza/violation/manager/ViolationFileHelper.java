// Stand-in for ViolationFileHelper of the maker's traffic-violation SDK (not obtainable).
package com.ellaza.violation.manager;

import android.content.Context;

import java.io.File;

public class ViolationFileHelper {
	/** Where the default car is kept: violation/default_car in the app's files. */
	public static File getDefaultCarFile(Context context) {
		return new File(new File(context.getFilesDir(), "violation"), "default_car");
	}
}
