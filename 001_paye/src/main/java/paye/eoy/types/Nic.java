package paye.eoy.types;

import java.math.BigDecimal;

/**
 * An interface for the bean that holds NIC summary information.
 */
public interface Nic 
{

	/**
	 * @return Contribution Line A of the NIC contained in this object
	 */
	public BigDecimal getContributionLineA();

	/**
	 * @return Contribution Line B of the NIC contained in this object
	 */
	public BigDecimal getContributionLineB();
	
	/**
	 * @return Contribution Line C of the NIC contained in this object
	 */
	public BigDecimal getContributionLineC();

	/**
	 * @return UAP to UEL of the NIC contained in this object
	 */
	public BigDecimal getUAPToUEL();

	/**
	 * @return Both of the NIC contained in this object
	 */
	public BigDecimal getBoth();

	/**
	 * @return Emp of the NIC contained in this object
	 */
	public BigDecimal getEmp();
	
	/**
	 * @return NI Category of the NIC contained in this object
	 */
	public Character getNiCategory();

}
