package paye.eoy.types;

import java.math.BigDecimal;

import paye.eoy.bizrules.helpers.BigDecimalUtil;

/**
 * A simple bean that holds the NIC summary information
 */
public class NicBean implements Nic
{
	/** The NI Category */
	String niCategory = "";
	/** The Contribution Line A */
	String contributionLineA;
	/** The Contribution Line B */
	String contributionLineB;
	/** The Contribution Line C */
	String contributionLineC;
	/** The Both */
	String both;
	/** The Emp */
	String emp;
	/** The UAP to UEL */
	String uapToUEL;

	public BigDecimal getContributionLineA() 
	{
		// Values are kept as the given text and converted on every read. What an absent or
		// malformed value yields depends on BigDecimalUtil.
		return BigDecimalUtil.toBigDecimal( contributionLineA );
	}
	
	public void setContributionLineA( String val )
	{
		this.contributionLineA = val;
	}

	public BigDecimal getContributionLineC() 
	{
		return BigDecimalUtil.toBigDecimal( contributionLineC );
	}
	
	public void setContributionLineC( String val )
	{
		this.contributionLineC = val;
	}
	
	/**
	 * @return Field for Contribution Line B of the NIC contained in this object
	 */
	public BigDecimal getContributionLineB() 
	{
		return BigDecimalUtil.toBigDecimal( contributionLineB );
	}
	
	public void setContributionLineB( String val )
	{
		this.contributionLineB = val;
	}
	
	/**
	 * @param uapToUEL UAP to UEL of the NIC contained in this object
	 */
	public void setUapToUEL( String uapToUEL )
	{
		this.uapToUEL = uapToUEL;
	}
	
	/**
	 * @return UAP to UEL of the NIC contained in this object
	 */
	public BigDecimal getUAPToUEL()
	{
		return BigDecimalUtil.toBigDecimal( uapToUEL );
	}
	
	/**
	 * @param both Both of the NIC contained in this object
	 */
	public void setBoth( String both )
	{
		this.both = both;
	}

	/**
	 * @return Both of the NIC contained in this object
	 */
	public BigDecimal getBoth()
	{
		return BigDecimalUtil.toBigDecimal( both );
	}
	
	/**
	 * @param emp Emp of the NIC contained in this object
	 */
	public void setEmp( String emp )
	{
		this.emp = emp;
	}

	/**
	 * @return Emp of the NIC contained in this object
	 */
	public BigDecimal getEmp()
	{
		return BigDecimalUtil.toBigDecimal( emp );
	}
	
	/**
	 * @return NI Category of the NIC contained in this object, or '\0' unless it is a single character
	 */
	public Character getNiCategory()
	{
		// An unset category stays the empty string and so returns '\0'. A null passed to
		// setNiCategory makes length() throw NullPointerException.
		char result='\0';
		if ( this.niCategory.length() == 1 )
		{
			result = this.niCategory.charAt( 0 );
		}
		
		return new Character( result );
	}

	/**
	 * @param niCategory The NI Category of the NIC contained in this object
	 */
	public void setNiCategory( String niCategory )
	{
		// Any length is accepted here, but getNiCategory only returns a real character for exactly
		// one: "A" gives 'A', "AB" gives '\0'.
		this.niCategory = niCategory;
	}
}
