/*
 * Stand-in for the PLM platform's dictionary API, which cannot be had here.
 */
package com.lanvebex.vplmcoredictionaryinterfaces;

public interface IVPLMCoreDictionaryAttribute extends IVPLMCoreDictionaryBaseObject
{
	String getPLMExposition();

	boolean isSystemAttribute();

	String getAttributeType(Object context);
}
