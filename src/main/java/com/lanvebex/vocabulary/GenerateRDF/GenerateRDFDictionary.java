/*
 * Reads the modelers from the core dictionary and writes an RDF/OWL vocabulary file named after
 * "ds6wg" into the directory given by "-output_dir". main walks every modeler's types, keeps the
 * non-abstract ones exposed to "Programmer", emits an owl:Class for each type lacking an RDFClass
 * property, and merges the attributes it accepts into GeneratedPredicate objects keyed by
 * attribute name. The whole document is built in one StringBuffer: the prolog, the ontology
 * header, the classes during the walk, then the predicates, then the closing tag. The buffer is
 * written in a single call at the end. The static type map must be filled in main before
 * createPredicates reads it.
 */
package com.lanvebex.vocabulary.GenerateRDF;

import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionary;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryAttribute;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryBaseObject;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryModeler;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryType;
import com.lanvebex.vplmcoredictionaryinterfaces.VPLMCoreDictionaryFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GenerateRDFDictionary 
{
    /**
     * Constructor: GENERATERDFDICTIONARY
     */
    public GenerateRDFDictionary () throws Exception
    {   
    }

	// attribute type correspondences 
    private static HashMap <String, String> _mappingMap = null;
  
    /*
	 * MAIN
	 */

    public static void main(String[] args) throws Exception 
    {    
		// The dictionary is fetched first so that everything below walks a single instance.
		IVPLMCoreDictionary pDictionary =  VPLMCoreDictionaryFactory.createInstance().getDictionary();

		// Maps dictionary attribute type names to XSD datatypes as entity references, for example
		// "Integer" to "&xsd;integer". createPredicates reads this static map, so it must be
		// filled before the predicates are written.
		_mappingMap = new HashMap <String, String> ();
		_mappingMap.put("Boolean", "&xsd;boolean");
		_mappingMap.put("Integer", "&xsd;integer");
		_mappingMap.put("Double", "&xsd;double");
		_mappingMap.put("String", "&xsd;string");
		_mappingMap.put("Binary", "&xsd;hexBinary");
		_mappingMap.put("Date", "&xsd;dateTime");

		// arguments
		String output_dir = null; 
		System.out.println("- GenerateRDFDictionary.main() - Nb args: " + args.length);
		for (int i=0; i<args.length; i++)
			System.out.println ("   - arg " + i + ": " + args[i] + "\n");
		// Exactly two arguments are required. If the first is not "-output_dir", output_dir stays
		// null, and File(null, name) then resolves the file name against the working directory.
		if (args.length != 2)
			throw (new Exception ("- Vocabulary RDF generation: wrong number of arguments"));
		if (args[0].equals("-output_dir")) {
			output_dir = args[1];
			if (output_dir.isEmpty())
				throw (new Exception("No output directory path is provided"));
		}

		String vocabularyName = "ds6wg";
		String vocabularyRDFFileName = "PLMVocabulary_" + vocabularyName + ".rdf";
		File vocabularyRDFFile = new File(output_dir, vocabularyRDFFileName);
		// Opening the stream here creates or truncates the file before the dictionary walk begins.
		Writer writer = new OutputStreamWriter(new FileOutputStream (vocabularyRDFFile), "UTF-8");
		// The document is only written at the end, so a failure during the walk leaves the file
		// empty.
		StringBuffer buffer = new StringBuffer();

		List<IVPLMCoreDictionaryBaseObject> lModelers = pDictionary.getModelers();
		System.out.println("nb modeler: "+lModelers.size());

		// The order matters. The prolog opens rdf:RDF and declares the entities, and the classes
		// and predicates must follow inside that element.
		createProlog (vocabularyName, buffer);
		createOntology (vocabularyName, buffer);
		
		String sixw_property = "SIXW";
		IVPLMCoreDictionaryType curr_type = null;
		List<IVPLMCoreDictionaryAttribute> attributes = new ArrayList<IVPLMCoreDictionaryAttribute>();
		int types_count = 0, public_attr_count = 0, public_attr_with_duplicates_count = 0;
		Map <String, GeneratedPredicate> predicates_map = new HashMap <String, GeneratedPredicate> ();
		for  (Iterator iterator = lModelers.iterator(); iterator.hasNext();) 
		{
			IVPLMCoreDictionaryModeler modeler = (IVPLMCoreDictionaryModeler) iterator.next();
			List<IVPLMCoreDictionaryBaseObject> ltypes = modeler.getTypes();
						
			// for each type of the modeler...
			for (IVPLMCoreDictionaryBaseObject dicoTypeObject : ltypes) 
			{
				curr_type = (IVPLMCoreDictionaryType)dicoTypeObject;
				
				// skip the type if not exposed to programmers or abstract
				if (curr_type==null || !curr_type.getCustomerExposition().equalsIgnoreCase("Programmer") || curr_type.isAbstract(null))
					continue;
		
				// create the class
				String RDFClass = curr_type.getPropertyValue("RDFClass");
				// Only types without an RDFClass property get an owl:Class and count in
				// types_count. The attributes of every kept type are still gathered below.
				if (null == RDFClass)
				{
					types_count++;
					
					// skip abstract ancestors
					IVPLMCoreDictionaryType superType = curr_type.getSuperType(null);
					// Abstract types never get a class of their own, so the nearest concrete
					// ancestor becomes the rdfs:subClassOf target. With no such ancestor,
					// superRDFClass stays empty and createClass writes no subClassOf.
					while (superType != null && superType.isAbstract(null)) 
						superType = superType.getSuperType(null);	
					
					String superRDFClass = new String();
					if (null != superType)
					{	
						// A bare type name is a relative IRI, which resolves against the xml:base
						// set in the prolog.
						superRDFClass = superType.getName(null);
						String superTypeRDFClass = superType.getPropertyValue("RDFClass");
						if (null != superTypeRDFClass) 
						{
							// turn "prefix:Name" into the entity form "&prefix;Name"
							// The prefix becomes an entity reference. For example, "ds6w:Product"
							// becomes "&ds6w;Product", which the DOCTYPE entity expands when the
							// XML is parsed.
							superRDFClass = "&" + superTypeRDFClass.replace(':', ';');
						}
					}
					createClass (curr_type.getName(null), buffer, superRDFClass);
				}

				attributes = curr_type.getAttributes(null, true);
				for (IVPLMCoreDictionaryAttribute attr : attributes) 
				{
					String exposition = attr.getPLMExposition();
					// Only attributes with "External" or "Free" exposition pass. Those carrying a
					// SIXW property and system attributes are dropped next.
					if (!exposition.equals("External") && !exposition.equals("Free"))
						continue;
					if (null != attr.getPropertyValue(sixw_property))
						continue;
					if (attr.isSystemAttribute())
						continue;
					
					// public_attr_with_duplicates_count counts every accepted attribute on every type,
					// while public_attr_count counts only distinct names.
					public_attr_with_duplicates_count++;
					// Attributes are merged by name across types. For example, if "Weight" is
					// accepted on types A and B, the result is one predicate with domains {A, B},
					// public_attr_count grows by 1 and the duplicates count by 2. The range comes
					// only from the first occurrence; later attribute types of the same name are
					// not added.
					GeneratedPredicate gp = predicates_map.get(attr.getName(null));
					if (gp != null)
					{
						gp.addDomain(curr_type.getName(null));
						continue;
					}
					
					gp = new GeneratedPredicate (attr.getName(null), attr.getAttributeType(null)); 
					gp.addDomain(curr_type.getName(null));
					predicates_map.put(attr.getName(null), gp);
					public_attr_count++;
				} // for public attr
			} // for type
		} // for modeler
		
		System.out.println ("Nb Types: "  + types_count);
		System.out.println ("Nb Attr publics : "  + public_attr_count);
		System.out.println ("Nb Attr publics with duplicates: "  + public_attr_with_duplicates_count);
		
		// PREDICATES
		if (!predicates_map.isEmpty())
			createPredicates(predicates_map, buffer);
		// This closes the rdf:RDF element opened by createProlog, so it must come after all
		// classes and predicates.
		buffer.append("</rdf:RDF>\n\n");
		writer.write(buffer.toString());
		writer.close();
	} 
	
	/*
	 * CREATE PREDICATES
	 */
	
	private static void createPredicates (Map<String, GeneratedPredicate> mapPredicates, StringBuffer buffer)
	{
		// The map is a HashMap, so the predicates appear in no fixed order.
		for (Map.Entry<String, GeneratedPredicate> entry : mapPredicates.entrySet()) 
		{	
			GeneratedPredicate gp = entry.getValue();
			String pred_name = gp._name;
			
			// init
			String predicate = "<owl:DatatypeProperty rdf:about=\"" + pred_name + "\">\n";
			predicate += "<rdfs:comment xml:lang=\"en\">Generated property for attribute " + pred_name +"</rdfs:comment>\n";
			
			// Domains
			Set<String> domains = gp.getDomains();
			// Several domains are written as an owl:unionOf collection, meaning the property
			// applies to any of the listed classes.
			if (null != domains && !domains.isEmpty())
			{
				predicate += "<rdfs:domain>\n";
				predicate += "<owl:Class>\n";
				predicate += "<owl:unionOf rdf:parseType=\"Collection\">\n";
				for (String ldom : domains)
					predicate += "<owl:Class rdf:about=\"" + ldom + "\"/>\n";				
				predicate += "</owl:unionOf>\n";
				predicate += "</owl:Class>\n";
				predicate += "</rdfs:domain>\n";
			}
			
			// Ranges
			Set<String> ranges_strings = gp.getRanges();
			if (null != ranges_strings && !ranges_strings.isEmpty())
			{	
				predicate += "<rdfs:range>\n";
				for (String lran : ranges_strings)
				{	
					// Range names absent from _mappingMap are skipped. If none of them map, an
					// empty rdfs:range element is still written.
					String corresp = _mappingMap.get(lran);
					if (null != corresp)
						predicate += "<rdf:Description rdf:about=\"" + corresp + "\"/>\n";
				}	
				predicate += "</rdfs:range>\n";				
			}
			
			predicate += "</owl:DatatypeProperty>\n\n";
			buffer.append(predicate);
		}
	}

	/*
	 * CREATE PROLOG
	 */
	
	private static void createProlog (String vocabulary_name, StringBuffer buffer)
	{
		// These entity declarations let references such as "&xsd;integer" and "&ds6w;Product" in
		// attribute values expand when the XML is parsed.
		String lheader_start = "<?xml version=\"1.0\"?><!DOCTYPE rdf:RDF [";
		lheader_start += "\n<!ENTITY owl \"http://www.w3.org/2002/07/owl#\">";
		lheader_start += "\n<!ENTITY xsd \"http://www.w3.org/2001/XMLSchema#\">";
		lheader_start += "\n<!ENTITY xml \"http://www.w3.org/XML/1998/namespace\">";
		lheader_start += "\n<!ENTITY rdfs \"http://www.w3.org/2000/01/rdf-schema#\">";
		lheader_start += "\n<!ENTITY rdf \"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">";
		lheader_start += "\n<!ENTITY ds6w \"http://www.vendor.example/vocabularies/ds6w/\" >";
		lheader_start += "\n]>\n\n";				

		String lheader_end = "<rdf:RDF";			
		lheader_end += "\nxmlns:xsd=\"http://www.w3.org/2001/XMLSchema#\"";
		lheader_end += "\nxmlns:xml=\"http://www.w3.org/XML/1998/namespace\"";
		lheader_end += "\nxmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"";
		lheader_end += "\nxmlns:rdfs=\"http://www.w3.org/2000/01/rdf-schema#\"";
		lheader_end += "\nxmlns:owl=\"http://www.w3.org/2002/07/owl#\"";
		lheader_end += "\nxmlns:ds6w=\"http://www.vendor.example/vocabularies/ds6w/\"";
		// The vocabulary gets its own namespace prefix, and xml:base makes the relative class and
		// property names resolve under that vocabulary's IRI.
		lheader_end += "\nxmlns:" + vocabulary_name + "=\"http://www.vendor.example/vocabularies/" + vocabulary_name + "/\"";
		lheader_end += "\nxml:base=\"http://www.vendor.example/vocabularies/" + vocabulary_name + "/\">\n\n";			
		
		buffer.append(lheader_start);
		buffer.append(lheader_end);
	}
	
	
	/*
	 * CREATE ONTOLOGY
	 */

	private static void createOntology (String vocabulary_name, StringBuffer buffer)
	{
		buffer.append("<owl:Ontology rdf:about=\"http://www.vendor.example/vocabularies/" + vocabulary_name + "/\">\n");
		buffer.append("<rdfs:label xml:lang=\"en\">My Testing Vocabulary</rdfs:label>\n");
		buffer.append("<rdfs:comment rdf:datatype=\"http://www.w3.org/2001/XMLSchema#string\">This ontology aims at testing.</rdfs:comment>\n");
		// The relative "ds6w" is resolved against the xml:base declared in the prolog.
		buffer.append("<owl:imports rdf:resource=\"ds6w\"/>\n");
		buffer.append("<owl:versionInfo>R2016x</owl:versionInfo>\n");
		buffer.append("</owl:Ontology>\n\n");		
	}
	
	/*
	 * CREATE CLASS
	 */
	
	private static void createClass (String className, StringBuffer buffer, String superClass)
	{
		String cl = "<owl:Class rdf:about=\"" + className + "\">\n";	
		// An empty or null superclass yields a class with no rdfs:subClassOf line.
		if (null != superClass && !superClass.isEmpty()) 
			cl += "<rdfs:subClassOf rdf:resource=\"" + superClass + "\"/>\n"; 
		cl += "</owl:Class>\n\n";
		buffer.append(cl);	
	}	
} // main class
