/*
 * Reports a finished request: a result with its id and flag, or error text.
 */
package com.obsatix.cityharvest.Connection;

public interface JsonCallback {
	public void jsonCallback(Object result, int processID, int flag);

	public void jsonError(String strError, int processID);
}
