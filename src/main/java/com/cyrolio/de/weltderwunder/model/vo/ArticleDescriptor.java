package com.cyrolio.de.weltderwunder.model.vo;

import com.cyrolio.de.weltderwunder.foliomodel.Tile;

import java.util.List;

/**
 * What an article's manifest says of it. A null field says nothing.
 */
public class ArticleDescriptor {
	public String id;
	/**
	 * Boxed so that null can mean the manifest did not say.
	 */
	public Boolean isTrustedContent;
	public List<Tile> tiles;
}
