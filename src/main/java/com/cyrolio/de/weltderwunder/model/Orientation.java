/*
 * Screen orientations; DeviceUtils reports LANDSCAPE for a landscape configuration, otherwise
 * PORTRAIT.
 */
package com.cyrolio.de.weltderwunder.model;

public enum Orientation {
	PORTRAIT,
	LANDSCAPE
}
