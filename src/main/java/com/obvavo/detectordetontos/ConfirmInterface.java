/*
 * Two callbacks, yes and no, that receive the answer to a confirmation.
 */
package com.obvavo.detectordetontos;

public interface ConfirmInterface {
	public void yes();

	public void no();
}
