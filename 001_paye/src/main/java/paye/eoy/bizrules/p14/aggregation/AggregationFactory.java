package paye.eoy.bizrules.p14.aggregation;

import paye.multiyear.TaxYear;
import paye.multiyear.TaxYearNotSupportedException;

/**
 * Maps a tax year to one shared Aggregation instance. Each instance is built once when the class
 * loads. isAggregation keeps its per-call data in locals, so callers share the same object.
 */
public class AggregationFactory {
	private static final Aggregation AGGREGATION_A = new AggregationA();
	private static final Aggregation AGGREGATION_B = new AggregationB();
	private static final Aggregation AGGREGATION_C = new AggregationC();
	private static final Aggregation AGGREGATION_D = new AggregationD();
	private static final Aggregation AGGREGATION_E = new AggregationE();
	
	public static Aggregation getInstance(TaxYear taxYear) {
		Aggregation result;
		
		// Years are compared by identity. A year before TAX_YEAR_1213 that no branch names throws
		// TaxYearNotSupportedException. A null year fails every comparison and throws
		// NullPointerException at isSince.
		if (taxYear == TaxYear.TAX_YEAR_0405)
			result = AGGREGATION_A;
		else if (taxYear == TaxYear.TAX_YEAR_0506)
			result = AGGREGATION_B;
		else if (taxYear == TaxYear.TAX_YEAR_0607)
			result = AGGREGATION_C;
		else if (taxYear == TaxYear.TAX_YEAR_0708)
			result = AGGREGATION_D;
		else if (taxYear == TaxYear.TAX_YEAR_0809 ||
			     taxYear == TaxYear.TAX_YEAR_0910 ||
			     taxYear == TaxYear.TAX_YEAR_1011 ||
			     taxYear == TaxYear.TAX_YEAR_1112)
			result = AGGREGATION_D;
		else if (taxYear.isSince(TaxYear.TAX_YEAR_1213))
			result = AGGREGATION_E;
		else
			throw new TaxYearNotSupportedException(taxYear);
		
		return result;
	}

}
