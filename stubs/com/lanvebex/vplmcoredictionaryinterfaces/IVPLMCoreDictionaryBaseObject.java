/*
 * Stand-in for the PLM platform's dictionary API, which cannot be had here.
 */
package com.lanvebex.vplmcoredictionaryinterfaces;

public interface IVPLMCoreDictionaryBaseObject
{
	// context is ignored by the stand-in
	String getName(Object context);

	// null where the object has no such property
	String getPropertyValue(String name);
}
