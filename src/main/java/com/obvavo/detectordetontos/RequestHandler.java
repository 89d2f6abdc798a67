/*
 * Contract whose one method is handed a ConfirmInterface to answer through.
 */
package com.obvavo.detectordetontos;

public interface RequestHandler {
	public void confirm(ConfirmInterface confirm);
}
