/*
 * Gives the inherited part-totals logic two path lists: TotalTax under the original and amended
 * part totals, and P14Tax under the original and amended P35 summaries, in matching order.
 */
package paye.eoy.bizrules.consolidated;

public class TotalTaxFromP14sRule extends AbstractPartTotalsRule {

    protected String[] getPartTotalPaths() {
        return new String[] {
                "/IRenvelope/EndOfYearReturn/PartTotals/TotalTax",
                "/IRenvelope/EndOfYearReturn/PartTotalsAmended/TotalTax"
        };
    }

    @Override
    protected String[] getP35Paths() {
        return new String[] {
                "/IRenvelope/EndOfYearReturn/P35/Summary/PAYE/P14Tax",
                "/IRenvelope/EndOfYearReturn/P35Amended/Summary/PAYE/P14Tax"
        };
    }

}
