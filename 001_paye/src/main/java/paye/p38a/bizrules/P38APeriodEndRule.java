/*
 * Overrides the inherited period-end lookup for P38A returns, mapping each 5 April date from 2007
 * to 2015 to the tax year it closes.
 */
package paye.p38a.bizrules;

import java.util.Date;

import paye.eoy.bizrules.PeriodEndRule;
import paye.multiyear.DateHelper;
import paye.multiyear.TaxYear;

public class P38APeriodEndRule extends PeriodEndRule {

    public P38APeriodEndRule(TaxYear taxYear) {
        super(taxYear);
    }

    @Override
    protected TaxYear taxYearFromPeriodEndDate(Date periodEndDate) {
        TaxYear result;
        // Date.equals compares exact millisecond instants, so a 5 April date with a different time
        // of day matches nothing here; for example, 5 April 2010 maps to TAX_YEAR_0910.
        if (periodEndDate.equals(DateHelper.april5th2007)) {
            result = TaxYear.TAX_YEAR_0607;
        }
        else if (periodEndDate.equals(DateHelper.april5th2008)) {
            result = TaxYear.TAX_YEAR_0708;
        }
        else if (periodEndDate.equals(DateHelper.april5th2009)) {
            result = TaxYear.TAX_YEAR_0809;
        }
        else if (periodEndDate.equals(DateHelper.april5th2010)) {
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
            // Any date not in this list, including a 5 April in a later year, yields UNSUPPORTED
            // rather than an exception.
            result = TaxYear.UNSUPPORTED;
        }
        return result;
    }

}
