package com.cyrolio.de.weltderwunder.utils;

/**
 * Identity token: whoever holds the owner's current instance may modify the owner.
 */
public final class ModificationKey {
}
