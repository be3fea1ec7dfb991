/*
 * Runs GenerateRDFDictionary on a sample dictionary whose path is passed through the
 * vplm.dictionary system property, with output going to a temporary folder. It then parses the
 * written PLMVocabulary_ds6wg.rdf file and compares the classes with their superclasses and the
 * datatype properties with their domains and ranges. A second test checks the exact messages
 * thrown for bad arguments.
 */
package com.lanvebex.vocabulary.GenerateRDF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GenerateRDFDictionaryTest
{
	private static final String RDF = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
	private static final String RDFS = "http://www.w3.org/2000/01/rdf-schema#";
	private static final String OWL = "http://www.w3.org/2002/07/owl#";
	private static final String XSD = "http://www.w3.org/2001/XMLSchema#";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void useSampleDictionary()
	{
		// Set before every test because the dictionary reader takes its file path from this
		// property and throws when it is unset.
		System.setProperty("vplm.dictionary", "stubs/dictionary.xml");
	}

	@Test
	public void writesClassesAndPredicatesOfTheDictionary() throws Exception
	{
		GenerateRDFDictionary.main(new String[] {"-output_dir", folder.getRoot().getPath()});

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		// Namespace awareness is required so getAttributeNS and getLocalName work; without it
		// getLocalName gives null and the loop below would fail.
		Element root = factory.newDocumentBuilder().parse(new File(folder.getRoot(), "PLMVocabulary_ds6wg.rdf")).getDocumentElement();

		// class -> superclass ("" for none); predicate -> domains and ranges
		Map<String, String> classes = new HashMap<String, String>();
		Map<String, Set<String>> domains = new HashMap<String, Set<String>>();
		Map<String, Set<String>> ranges = new HashMap<String, Set<String>>();
		// Only direct children of the root are scanned, so nested Class or Description elements
		// are not taken as top-level entries.
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (!(n instanceof Element))
				continue;
			Element e = (Element) n;
			String about = e.getAttributeNS(RDF, "about");
			if (e.getLocalName().equals("Class"))
			{
				NodeList sub = e.getElementsByTagNameNS(RDFS, "subClassOf");
				// Only the first rdfs:subClassOf counts, and its rdf:resource is stored as
				// written, for example Document for Drawing.
				classes.put(about, sub.getLength() == 0 ? "" : ((Element) sub.item(0)).getAttributeNS(RDF, "resource"));
			}
			else if (e.getLocalName().equals("DatatypeProperty"))
			{
				// Domains are every owl:Class found at any depth under the property; ranges are
				// every rdf:Description found there.
				domains.put(about, abouts(e, OWL, "Class"));
				ranges.put(about, abouts(e, RDF, "Description"));
			}
		}

		// Dictionary classes are expected as bare names, while Part's superclass is expected as a
		// full URI outside the dictionary.
		assertEquals(Map.of("Part", "http://www.vendor.example/vocabularies/ds6w/Product", "Document", "", "Drawing", "Document"), classes);
		// Sets ignore order and duplicates, so V_version only has to list Part, Document and
		// Drawing in some order.
		assertEquals(Map.of("V_Name", Set.of("VPMReference", "Part"), "V_weight", Set.of("Part"), "V_isLastVersion", Set.of("Part"),
			"V_version", Set.of("Part", "Document", "Drawing"), "V_thumbnail", Set.of("Drawing"), "V_revisionDate", Set.of("Drawing")), domains);
		assertEquals(Map.of("V_Name", Set.of(XSD + "string"), "V_weight", Set.of(XSD + "double"), "V_isLastVersion", Set.of(XSD + "boolean"),
			"V_version", Set.of(XSD + "integer"), "V_thumbnail", Set.of(XSD + "hexBinary"), "V_revisionDate", Set.of(XSD + "dateTime")), ranges);
	}

	@Test
	public void refusesWrongArguments()
	{
		// A flag with no value fails the argument-count check first, and the exact message is
		// compared.
		Exception count = assertThrows(Exception.class, () -> GenerateRDFDictionary.main(new String[] {"-output_dir"}));
		assertEquals("- Vocabulary RDF generation: wrong number of arguments", count.getMessage());
		// An empty path passes the count check but is rejected with its own message.
		Exception empty = assertThrows(Exception.class, () -> GenerateRDFDictionary.main(new String[] {"-output_dir", ""}));
		assertEquals("No output directory path is provided", empty.getMessage());
	}

	// the rdf:about values of the nested elements with this name
	private static Set<String> abouts(Element parent, String namespace, String name)
	{
		Set<String> values = new HashSet<String>();
		// getElementsByTagNameNS searches all descendants, not just the direct children.
		NodeList list = parent.getElementsByTagNameNS(namespace, name);
		// Elements without rdf:about are skipped so they add no entry, and the HashSet drops
		// repeated values.
		for (int i = 0; i < list.getLength(); i++)
			if (((Element) list.item(i)).hasAttributeNS(RDF, "about"))
				values.add(((Element) list.item(i)).getAttributeNS(RDF, "about"));
		return values;
	}
}
