/*
 * Delivers two result and id pairs, plus a popup id, in one call.
 */
package com.obsatix.cityharvest.Connection;

public interface PopupCallback {
	public void popUpCallback(Object result, int processID, Object result2,
			int processID2, int popupID);
}
