/*
 * Maps TotalTaxInThisEmpRule errors and picks a locator from the sub-code.
 */
package paye.eoy.output.mapper.p14;

public class TotalTaxMapperA extends AbstractTotalTaxMapper {

    @Override
    public String[] getRuleNames() {
        return new String[] {"TotalTaxInThisEmpRule"};
    }

    @Override
    protected String getLocator(String subCode) {
        // The literal is the receiver of equals, so a null sub-code gives "Total Tax" and cannot
        // throw. For example, "format" gives "Total Tax" and only "bad total" gives the longer
        // wording.
        return "bad total".equals(subCode) ?
            "Total of tax in this employment" :
            "Total Tax";
    }

    @Override
    protected String[][] getErrorMapData() {
        return new String[][] {
                {"format", "5012", "amount"},
                {"minvalue", "5012", "amount"},
                {"maxvalue", "5012", "amount"},
                {"bad total", "7180", "BR50.value"}
        };
    }
}
