/*
 * Three IRmark outcomes, each tied to a lookup string.
 */
package uk.gov.ralvavo.aspire.lts.responder;

import java.util.EnumSet;

public enum IrmarkStatus 
{
	validIrmark("true"), invalidIrmark("false"), noIrmark("noirmark");

	/**
	 * Matches the stored string without regard to case; unknown or null input returns null.
	 */
	public static IrmarkStatus getByValue(String value)
	{

		for (IrmarkStatus t : EnumSet.allOf(IrmarkStatus.class)) 
		{
			if (t.status.equalsIgnoreCase(value))
				return t;
		}
		return null;
	}

	private String status;

	IrmarkStatus(String status) {
		this.status = status;
	}
}
