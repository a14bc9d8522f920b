package com.cyrolio.de.weltderwunder.foliomodel;

/**
 * An HTML page asset, shown in a web view.
 */
public class HtmlAsset extends Asset {
}
