package com.cyrolio.de.weltderwunder.foliomodel;

/**
 * A one-page PDF asset.
 */
public class PdfAsset extends Asset {
}
