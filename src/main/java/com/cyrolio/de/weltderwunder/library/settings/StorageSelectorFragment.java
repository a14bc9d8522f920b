// Only named in ApplicationModule's lists; no job of the app reaches it.
package com.cyrolio.de.weltderwunder.library.settings;

/**
 * No fields or methods; the implicit no-argument constructor is all it has.
 */
public class StorageSelectorFragment {}
