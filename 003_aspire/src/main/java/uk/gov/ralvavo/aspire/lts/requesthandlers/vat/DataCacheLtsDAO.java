/*
 * Holds trader lookup values that the constructor loads from a properties file through
 * Utils.loadBeanDataFromPropertiesFile, then exposes them through read-only accessors.
 */
package uk.gov.ralvavo.aspire.lts.requesthandlers.vat;

import java.util.Date;

import uk.gov.ralvavo.aspire.lts.utils.Utils;

public class DataCacheLtsDAO {

	private boolean existsVRN;
	private boolean openPeriod;
	private String up2DateTraderAddress;
	private Date ddiEffectiveDate;
	
	
	public DataCacheLtsDAO(){
		//populate this DAO's fields from the properties file
		Utils.loadBeanDataFromPropertiesFile(this);
	}
	
	public Date getDDIEffectiveDate(){
		return this.ddiEffectiveDate;
		
	}

	public boolean existsVRN() {
		return this.existsVRN;

	}
	
	public boolean isOpenPeriod(){
			return this.openPeriod;

	}

	/**
	 * Any non-null address, even an empty one, counts as up to date.
	 */
	public boolean isTraderAddressUp2Date() {
		if (this.up2DateTraderAddress != null){
			return true;
		}
		
        return false;
        
        
	}
	
	
	
}
