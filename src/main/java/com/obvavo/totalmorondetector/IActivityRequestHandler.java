/*
 * Contract whose one method switches ad display on or off by a flag.
 */
package com.obvavo.totalmorondetector;

public interface IActivityRequestHandler {
	public void showAds(boolean show);
}
