package com.cyrolio.de.weltderwunder.foliomodel;

/**
 * A bitmap image asset (PNG or JPEG).
 */
public class RasterAsset extends Asset {
}
