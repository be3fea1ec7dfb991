/*
 * Stand-in for the PLM platform's dictionary API, which cannot be had here.
 */
package com.lanvebex.vplmcoredictionaryinterfaces;

import java.util.List;

public interface IVPLMCoreDictionaryType extends IVPLMCoreDictionaryBaseObject
{
	String getCustomerExposition();

	boolean isAbstract(Object context);

	// null for a type without a super type
	IVPLMCoreDictionaryType getSuperType(Object context);

	// own attributes, then, when inherited is true, those of the super types
	List<IVPLMCoreDictionaryAttribute> getAttributes(Object context, boolean inherited);
}
