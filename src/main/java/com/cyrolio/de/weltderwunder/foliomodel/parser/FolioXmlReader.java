package com.cyrolio.de.weltderwunder.foliomodel.parser;

import com.cyrolio.de.weltderwunder.ViewerExceptionCode;
import com.cyrolio.de.weltderwunder.foliomodel.Asset;
import com.cyrolio.de.weltderwunder.foliomodel.HtmlAsset;
import com.cyrolio.de.weltderwunder.foliomodel.PdfAsset;
import com.cyrolio.de.weltderwunder.foliomodel.RasterAsset;
import com.cyrolio.de.weltderwunder.foliomodel.Tile;
import com.cyrolio.de.weltderwunder.model.vo.ArticleDescriptor;
import com.cyrolio.de.weltderwunder.utils.Version;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads the two manifests of a folio, both named Folio.xml. The folio's own, in its folder:
 * <pre>
 * &lt;folio formatVersion="1.7"&gt;
 *   &lt;article id="intro"/&gt; ...            (reading order)
 * &lt;/folio&gt;
 * </pre>
 * and each article's, in the article's folder (hrefs are relative to that folder):
 * <pre>
 * &lt;article id="intro" isTrustedContent="true"&gt;
 *   &lt;tile&gt;
 *     &lt;content type="raster|pdf|html" href="page.png" width="768" height="1024"/&gt;
 *     &lt;browseThumbnail type="raster" href="thumb.png" width="96" height="128"/&gt;
 *   &lt;/tile&gt; ...
 * &lt;/article&gt;
 * </pre>
 * A pdf tile needs its width and height and a raster browseThumbnail; other tiles may go without.
 */
@Singleton
public class FolioXmlReader {

	/**
	 * What a folio's own manifest says: its format version and its article ids in reading order.
	 */
	public static class FolioManifest {
		public Version formatVersion;
		public List<String> articleIds = new ArrayList<String>();
	}

	@Inject
	public FolioXmlReader() {
	}

	/**
	 * Reads and closes the folio's manifest.
	 */
	public FolioManifest readFolioXml(InputStream stream) throws IOException, FolioReaderException {
		// parse closes the stream whether it succeeds or fails.
		Element root = parse(stream);
		try {
			FolioManifest manifest = new FolioManifest();
			// A missing formatVersion reaches Version.fromString as an empty string. A
			// RuntimeException from it becomes PARSE_ERROR.
			manifest.formatVersion = Version.fromString(root.getAttribute("formatVersion"));
			// Matches article elements at any depth, in document order.
			NodeList articles = root.getElementsByTagName("article");
			for (int i = 0; i < articles.getLength(); i++) {
				manifest.articleIds.add(((Element)articles.item(i)).getAttribute("id"));
			}
			return manifest;
		} catch (RuntimeException e) {
			throw new FolioReaderException(ViewerExceptionCode.PARSE_ERROR, "Bad folio manifest", e);
		}
	}

	/**
	 * Reads and closes an article's manifest. The tiles are listed in reading order whatever the
	 * binding, so isRightBinding changes nothing in this format.
	 */
	public ArticleDescriptor readArticleFolioXml(InputStream stream, File root, boolean isRightBinding) throws IOException, FolioReaderException {
		Element article = parse(stream);
		try {
			ArticleDescriptor descriptor = new ArticleDescriptor();
			descriptor.id = article.getAttribute("id");
			// True only for "true" in any letter case. A missing or other value is false.
			descriptor.isTrustedContent = Boolean.valueOf(article.getAttribute("isTrustedContent"));
			descriptor.tiles = new ArrayList<Tile>();
			// Tile elements at any depth count, in document order.
			NodeList tiles = article.getElementsByTagName("tile");
			for (int i = 0; i < tiles.getLength(); i++) {
				Element tileElement = (Element)tiles.item(i);
				Tile tile = new Tile();
				tile.content = readAsset(tileElement, "content", root);
				tile.browseThumbnail = readAsset(tileElement, "browseThumbnail", root);
				// The instanceof test also rejects a missing thumbnail. The first offending tile
				// fails the whole article.
				if (tile.content instanceof PdfAsset && (!(tile.browseThumbnail instanceof RasterAsset)
						|| tile.content.width <= 0 || tile.content.height <= 0)) {
					throw new FolioReaderException(ViewerExceptionCode.PARSE_ERROR,
							"A pdf tile without size or raster browseThumbnail in " + root);
				}
				descriptor.tiles.add(tile);
			}
			return descriptor;
		} catch (RuntimeException e) {
			throw new FolioReaderException(ViewerExceptionCode.PARSE_ERROR, "Bad article manifest in " + root, e);
		}
	}

	private Element parse(InputStream stream) throws IOException, FolioReaderException {
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream);
			return document.getDocumentElement();
		} catch (SAXException e) {
			throw new FolioReaderException(ViewerExceptionCode.PARSE_ERROR, "Malformed manifest XML", e);
		} catch (ParserConfigurationException e) {
			throw new FolioReaderException(ViewerExceptionCode.PARSE_ERROR, "No XML parser", e);
		} finally {
			// The stream is closed here on every path, so callers must not reuse it.
			stream.close();
		}
	}

	/**
	 * The tile's child element of that name as an asset, or null when the tile has none.
	 */
	private Asset readAsset(Element tile, String name, File root) throws FolioReaderException {
		// Descendants at any depth are searched, and the first match in document order wins.
		NodeList elements = tile.getElementsByTagName(name);
		if (elements.getLength() == 0) return null;
		Element element = (Element)elements.item(0);

		Asset asset;
		// The type is case-sensitive. A missing type reads as "" and fails as unknown.
		String type = element.getAttribute("type");
		if (type.equals("raster")) asset = new RasterAsset();
		else if (type.equals("pdf")) asset = new PdfAsset();
		else if (type.equals("html")) asset = new HtmlAsset();
		else throw new FolioReaderException(ViewerExceptionCode.PARSE_ERROR, "Unknown asset type '" + type + "' in " + root);

		// The href is resolved against root, the article's folder, as a file: URI.
		asset.uri = new File(root, element.getAttribute("href")).toURI();
		asset.width = readInt(element, "width");
		asset.height = readInt(element, "height");
		return asset;
	}

	private static int readInt(Element element, String name) {
		String value = element.getAttribute(name);
		// A missing attribute reads as 0, e.g. no width gives 0. A non-number throws, and the
		// callers report that as PARSE_ERROR.
		return value.isEmpty() ? 0 : Integer.parseInt(value);
	}
}
