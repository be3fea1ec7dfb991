/*
 * Stand-in for the PLM platform's dictionary API, which cannot be had here.
 */
package com.lanvebex.vplmcoredictionaryinterfaces;

import java.util.List;

public interface IVPLMCoreDictionary
{
	List<IVPLMCoreDictionaryBaseObject> getModelers();
}
