/*
 * Per-record rule for years up to TAX_YEAR_1011. For the listed categories, it raises
 * ET_TO_UEL_ZERO, passing the line B value, when contribution line C is positive but line B is
 * not.
 */
package paye.eoy.bizrules.p14.aggregation;

import java.math.BigDecimal;

import paye.eoy.bizrules.helpers.BigDecimalUtil;
import paye.eoy.types.Nic;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

public class EarningsLELtoETRuleAggregation extends AbstractAggregationRule {

	public static final String ET_TO_UEL_ZERO = "ET to UEL zero";

	private final String[] subcodes = {ET_TO_UEL_ZERO };

	public String[] getSubcodes() {
		return subcodes;
	}
	public EarningsLELtoETRuleAggregation() {
		setRuleName("EarningsLELtoETRule");
	}

	protected void processRule(Nic nic) {
		BigDecimal aboveET = nic.getContributionLineC();
		final BigDecimal lelToEt = nic.getContributionLineB();
		if ("ADEFGHJKLNOQRSV".indexOf(nic.getNiCategory().charValue()) != -1) {
			// A null line C skips the check. A null line B reached here throws
			// NullPointerException. Example: C=120.00, B=0.00 raises the error, and C=120.00,
			// B=15.00 does not.
			if (aboveET != null && aboveET.compareTo(BigDecimalUtil.ZERO) > 0)
				if (!(lelToEt.compareTo(BigDecimalUtil.ZERO) > 0)) {
					raiseError(ET_TO_UEL_ZERO, lelToEt);
				}
		}
	}

	protected final ActiveTaxYear[] getApplicableTaxYears() {
		return TaxYear.until(TaxYear.TAX_YEAR_1011);
	}

	protected final void initializeLocalValueBindings() {
	}

	protected final void initializeEventBindings() {
	}

	protected void localReset() {
	}	
}
