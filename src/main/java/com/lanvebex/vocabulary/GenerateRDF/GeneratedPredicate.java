package com.lanvebex.vocabulary.GenerateRDF;

import java.util.HashSet;
import java.util.Set;

/**
 * Sets deduplicate domains and ranges, so repeated adds have no effect.
 */
class GeneratedPredicate 
{
	public String _name;
	// the set of Domains (ex: ds6w:Product)
	private Set<String> _Domains;

	public String _Range;

	// the set of Ranges (string: ex: Integer)	
	private Set<String> _Ranges;
	
	/*
	 * CONSTRUCTOR without range
	 */		
	public GeneratedPredicate (String name) 
	{
		_name = name;
		_Domains = new HashSet<String>();
		_Ranges = new HashSet<String>();
		// Without a range, _Ranges stays empty and createPredicates writes no rdfs:range.
		_Range = new String();
	}
	
	/*
	 * CONSTRUCTOR with an initial range
	 */
	public GeneratedPredicate (String name, String range)
	{
		_name = name;
		_Domains = new HashSet<String>();
		_Ranges = new HashSet<String>();
		// _Range keeps only the initial range, and addRange does not update it.
		_Range = range;
		_Ranges.add(range);
	}
	
	/* 
	 * ADD DOMAIN
	 */
	public void addDomain (String domain) 
	{
		_Domains.add(domain);
	}

	/*
	 * ADD RANGE
	 */
	public void addRange (String range) 
	{
		_Ranges.add(range);
	}
	
	/*
	 * GET domains
	 */

	public Set<String> getDomains() 
	{		
		// Returns the live set, so callers' changes affect this predicate.
		return _Domains;
	}

	/*
	 * Get Ranges as string
	 */

	public Set<String> getRanges() 
	{	
		return _Ranges;	
	}	
}
