package com.nv.datafye.ohlc.historical.state;

import com.neeve.adm.runtime.annotations.AdmGenerated;

/**
 * @see com.nv.datafye.ohlc.historical.state.DayGainsForDate for implementations of this interface
 */
@AdmGenerated(compatLevel = "5.0.0", admVersion = "nvx-rumi-adm v4.0 (build 525)", date = "3/15/24, 10:15 AM", buildInfo = "nvx-rumi-datafye-ohlc-historical-1.2.0 (Rumi ADM Maven Plugin)")
public interface IDayGainsForDate extends com.neeve.rog.IRogNode, com.neeve.rog.IRogLongMapElement {

	/**
	 * @param xrogLongKey the property to set
	 */
	public void setXRogLongKey(long xrogLongKey);
	
	/**
	 * @return property the property value
	 */
	public long getXRogLongKey();

	/**
	 * Clears the xrogLongKey property.
	 */
	public void clearXRogLongKey();
	
	/**
	 * @return whether the property is set
	 */

	public boolean hasXRogLongKey();
	/**
	 * @param date the property to set
	 */
	public void setDate(java.util.Date date);
	
	/**
	 * @return property the property value
	 */
	public java.util.Date getDate();

	/**
	 * Sets the date property from a timestamp.
	 *
	 * @param timestamp Date content in millis UTC
	 */
	@com.fasterxml.jackson.annotation.JsonIgnore
	public void setDateAsTimestamp(final long timestamp);

	/**
	 * Gets the date property as a timestamp.
	 *
	 * @return timestamp Date content in millis UTC
	 */
	@com.fasterxml.jackson.annotation.JsonIgnore
	public long getDateAsTimestamp();
	
	/**
	 * Clears the date property.
	 */
	public void clearDate();
	
	/**
	 * @return whether the property is set
	 */

	public boolean hasDate();
	/**
	 * @param dayGains the property to set
	 */
	public void setDayGains(com.nv.datafye.roe.SymbolDayGain[] dayGains);
	
	/**
	 * Sets the dayGains property from an iterator.
	 */
	@com.fasterxml.jackson.annotation.JsonIgnore
	public void setDayGainsFrom(com.neeve.lang.XIterator<com.nv.datafye.roe.SymbolDayGain> iterable);
	
	/**
	 * Lends the dayGains property from an iterator.
	 */
	@com.fasterxml.jackson.annotation.JsonIgnore
	public void lendDayGainsFrom(com.neeve.lang.XIterator<com.nv.datafye.roe.SymbolDayGain> iterable);
	/**
	 * Indexed List method for property dayGains
	 */
	@com.fasterxml.jackson.annotation.JsonIgnore
	public void addDayGains(com.nv.datafye.roe.SymbolDayGain dayGains);
	
	/**
	 * Indexed List method for property dayGains
	 */
	@com.fasterxml.jackson.annotation.JsonIgnore
	public void lendDayGains(com.nv.datafye.roe.SymbolDayGain dayGains);
	
	/**
	 * Lend array method for property dayGains
	 * 
	 * @param dayGains the values
	 */
	public void lendDayGains(com.nv.datafye.roe.SymbolDayGain[] dayGains);
	
	/**
	 * Indexed Size method for property dayGains
	 */
	@com.fasterxml.jackson.annotation.JsonIgnore
	int getDayGainsCount();
	
	/**
	 * Indexed get method for property dayGains
	 */
	@com.fasterxml.jackson.annotation.JsonIgnore
	public com.nv.datafye.roe.SymbolDayGain getDayGainsAt(int index);
	
	/**
	 * Property dayGains iterator
	 */
	@com.fasterxml.jackson.annotation.JsonIgnore
	public com.neeve.lang.XIterator<com.nv.datafye.roe.SymbolDayGain> getDayGainsIterator();
	
	/**
	 * @return property the property value, null if not set
	 */

	public com.nv.datafye.roe.SymbolDayGain[] getDayGains();
	
	/**
	 * @return property the property value, empty array if not set
	 */

	public com.nv.datafye.roe.SymbolDayGain[] getDayGainsEmptyIfNull();
	
	/**
	 * return the messages dayGains contents and clears/reset the array
	 * 
	 * @return dayGains[]  
	 */
	public com.nv.datafye.roe.SymbolDayGain[] takeDayGains();
	/**
	 * Clears the dayGains property.
	 */
	public void clearDayGains();
	

}
