/*
 * Enumerates the marketplace choices, with NONE for no marketplace.
 */
package com.cyrolio.de.weltderwunder.library.model;

public enum Marketplace
{
	AMAZON,
	GOOGLE,
	SAMSUNG,
	NONE
}
