/* Stand-in for the AndEngine game engine, which no registry serves: written for this project from its callers. */
package org.andengine.extension.tmx;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads a Tiled .tmx map: its size, its tile layers and its object groups with their properties
 * and objects. Tile data and tilesets are not read, so nothing here needs the texture manager.
 */
public class TMXLoader {
	private final AssetManager mAssetManager;

	public TMXLoader(final AssetManager pAssetManager, final TextureManager pTextureManager, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this.mAssetManager = pAssetManager;
	}

	public TMXTiledMap loadFromAsset(final String pAssetPath) throws TMXLoadException {
		try (InputStream in = this.mAssetManager.open(pAssetPath)) {
			final DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			// A DOCTYPE naming the Tiled DTD on the web must not be fetched.
			builder.setEntityResolver((pPublicId, pSystemId) -> new InputSource(new StringReader("")));
			final Element map = builder.parse(in).getDocumentElement();

			final int tileWidth = readInt(map, "tilewidth");
			final int tileHeight = readInt(map, "tileheight");
			final TMXTiledMap tmxTiledMap = new TMXTiledMap(readInt(map, "width"), readInt(map, "height"), tileWidth, tileHeight);
			for (final Element child : children(map, null)) {
				if (child.getTagName().equals("layer")) {
					tmxTiledMap.getTMXLayers().add(new TMXLayer(child.getAttribute("name"), readInt(child, "width") * tileWidth, readInt(child, "height") * tileHeight));
				} else if (child.getTagName().equals("objectgroup")) {
					final ArrayList<TMXObject> objects = new ArrayList<TMXObject>();
					for (final Element object : children(child, "object")) {
						objects.add(new TMXObject(readInt(object, "x"), readInt(object, "y"), readInt(object, "width"), readInt(object, "height"), readProperties(object)));
					}
					tmxTiledMap.getTMXObjectGroups().add(new TMXObjectGroup(child.getAttribute("name"), readProperties(child), objects));
				}
			}
			return tmxTiledMap;
		} catch (final IOException | ParserConfigurationException | SAXException | NumberFormatException e) {
			throw new TMXLoadException(e);
		}
	}

	/** Numbers written as floats are truncated; a missing attribute is 0. */
	private static int readInt(final Element pElement, final String pName) {
		final String value = pElement.getAttribute(pName);
		return value.isEmpty() ? 0 : (int) Float.parseFloat(value);
	}

	/** The <property> elements of pElement's <properties>, in file order. */
	private static ArrayList<TMXProperty> readProperties(final Element pElement) {
		final ArrayList<TMXProperty> properties = new ArrayList<TMXProperty>();
		for (final Element propertiesElement : children(pElement, "properties")) {
			for (final Element property : children(propertiesElement, "property")) {
				properties.add(new TMXProperty(property.getAttribute("name"), property.getAttribute("value")));
			}
		}
		return properties;
	}

	/** The child elements of pElement, only those named pTagName unless it is null. */
	private static ArrayList<Element> children(final Element pElement, final String pTagName) {
		final ArrayList<Element> children = new ArrayList<Element>();
		for (Node node = pElement.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && (pTagName == null || ((Element) node).getTagName().equals(pTagName))) {
				children.add((Element) node);
			}
		}
		return children;
	}
}
