/*
 * Stand-in for the PLM platform's dictionary API, which cannot be had here.
 * getDictionary() reads the dictionary from the XML file named by the system property
 * vplm.dictionary (see README.md for its format).
 */
package com.lanvebex.vplmcoredictionaryinterfaces;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class VPLMCoreDictionaryFactory
{
	public static VPLMCoreDictionaryFactory createInstance()
	{
		return new VPLMCoreDictionaryFactory();
	}

	public IVPLMCoreDictionary getDictionary() throws Exception
	{
		String path = System.getProperty("vplm.dictionary");
		if (path == null)
			throw new Exception("No dictionary file: set the system property vplm.dictionary");
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path)).getDocumentElement();
		return new DictionaryElement(root);
	}

	/*
	 * One wrapper serves the dictionary, its modelers, types and attributes: each reads its own element.
	 */
	private static class DictionaryElement implements IVPLMCoreDictionary, IVPLMCoreDictionaryModeler,
		IVPLMCoreDictionaryType, IVPLMCoreDictionaryAttribute
	{
		private final Element _element;

		DictionaryElement(Element element)
		{
			_element = element;
		}

		// the child elements with this tag, wrapped
		@SuppressWarnings("unchecked")
		private <T> List<T> children(String tag)
		{
			List<T> list = new ArrayList<T>();
			for (Node n = _element.getFirstChild(); n != null; n = n.getNextSibling())
				if (n instanceof Element && n.getNodeName().equals(tag))
					list.add((T) new DictionaryElement((Element) n));
			return list;
		}

		public List<IVPLMCoreDictionaryBaseObject> getModelers() { return children("modeler"); }

		public List<IVPLMCoreDictionaryBaseObject> getTypes() { return children("type"); }

		public String getName(Object context) { return _element.getAttribute("name"); }

		public String getPropertyValue(String name)
		{
			for (DictionaryElement p : this.<DictionaryElement>children("property"))
				if (p.getName(null).equals(name))
					return p._element.getAttribute("value");
			return null;
		}

		public String getCustomerExposition() { return _element.getAttribute("customerExposition"); }

		public boolean isAbstract(Object context) { return Boolean.parseBoolean(_element.getAttribute("abstract")); }

		public IVPLMCoreDictionaryType getSuperType(Object context)
		{
			String superName = _element.getAttribute("superType");
			NodeList types = _element.getOwnerDocument().getElementsByTagName("type");
			for (int i = 0; i < types.getLength(); i++)
				if (!superName.isEmpty() && superName.equals(((Element) types.item(i)).getAttribute("name")))
					return new DictionaryElement((Element) types.item(i));
			return null;
		}

		public List<IVPLMCoreDictionaryAttribute> getAttributes(Object context, boolean inherited)
		{
			List<IVPLMCoreDictionaryAttribute> attributes = children("attribute");
			IVPLMCoreDictionaryType superType = getSuperType(context);
			if (inherited && superType != null)
				attributes.addAll(superType.getAttributes(context, true));
			return attributes;
		}

		public String getPLMExposition() { return _element.getAttribute("exposition"); }

		public boolean isSystemAttribute() { return Boolean.parseBoolean(_element.getAttribute("system")); }

		public String getAttributeType(Object context) { return _element.getAttribute("type"); }
	}
}
