/*
 * Maps a return's period end date onto its tax year for the inherited period-end rule, accepting
 * only the exact April 5th constants from DateHelper.
 */
package paye.eoy.bizrules.header;

import java.util.Date;

import paye.eoy.bizrules.PeriodEndRule;
import paye.multiyear.DateHelper;
import paye.multiyear.TaxYear;

public class PAYEPeriodEndRule extends PeriodEndRule {

    public PAYEPeriodEndRule(TaxYear taxYear) {
        super (taxYear);
    }

    /**
     * The match uses Date.equals, so the date must equal the constant to the millisecond. Any
     * other day, or the right day with a time part, falls through to UNSUPPORTED. A null date
     * throws NullPointerException at the first comparison.
     */
    protected TaxYear taxYearFromPeriodEndDate(Date periodEndDate) {
        TaxYear result;
        if(periodEndDate.equals(DateHelper.april5th2009)) {
            result = TaxYear.TAX_YEAR_0809;
        }
        else if(periodEndDate.equals(DateHelper.april5th2010)) {
            result = TaxYear.TAX_YEAR_0910;
        }
        else if (periodEndDate.equals(DateHelper.april5th2011)) {
            result = TaxYear.TAX_YEAR_1011;
        }
        else if (periodEndDate.equals(DateHelper.april5th2012)) {
            result = TaxYear.TAX_YEAR_1112;
        }
        else if (periodEndDate.equals(DateHelper.april5th2013)) {
            result = TaxYear.TAX_YEAR_1213;
        }
        else if (periodEndDate.equals(DateHelper.april5th2014)) {
            result = TaxYear.TAX_YEAR_1314;
        }
        else if (periodEndDate.equals(DateHelper.april5th2015)) {
            result = TaxYear.TAX_YEAR_1415;
        }
        else {
            result = TaxYear.UNSUPPORTED;
        }
        return result;
    }

}
