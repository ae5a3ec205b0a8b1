/*
 * Maps errors from the three ECON rules, and from the ECON element paths of P35 and P35Amended,
 * onto error codes in every active tax year. Tolerances are chosen in a fixed order, channel first
 * and then year, so a paper return in TY11/12 gets the paper map rather than TOLERANCES_1112. The
 * two electronic maps share five format-style sub-codes, and the later one adds required. The
 * paper map instead tolerates mod19, required and ECON not allowed.
 */
package paye.eoy.output.mapper.p14;

import java.util.HashMap;
import java.util.Map;

import paye.channel.SubmissionChannel;
import paye.eoy.output.mapper.AbstractPAYEErrorMapper;
import paye.multiyear.TaxYear;
import paye.tolerances.Tolerance;

/**
 * Mapper to convert ECON rule errors into error codes.
 *
 * Different types of errors can be mapped using the same instance
 * by attaching a key which indicates the class of error.
 *
 */
public class EconMapper extends AbstractPAYEErrorMapper {

   /**
    * This field is public, so other code can read the same array that getActiveTaxYears returns.
    */
   public static final TaxYear[] ACTIVE_TAX_YEARS = TaxYear.ALL_ACTIVE;

   private static Map<String, Tolerance> TOLERANCES = new HashMap<>();

   private static Map<String, Tolerance> TOLERANCES_1112;

   private static Map<String, Tolerance> PAPER_TOLERANCES = new HashMap<>();

   static {

      // These puts must run before the copy into TOLERANCES_1112 below. That copy is a one-time
      // snapshot, so entries added to TOLERANCES afterwards would not reach TY11/12 onwards.
      TOLERANCES.put("prefix", Tolerance.DNA);
      TOLERANCES.put("char9", Tolerance.DNA);
      TOLERANCES.put("char 2 to 8 format", Tolerance.DNA);
      TOLERANCES.put("mod19", Tolerance.DNA);
      TOLERANCES.put("format", Tolerance.DNA);

      // TY11/12 onwards also tolerates a missing ECON
      TOLERANCES_1112 = new HashMap<>(TOLERANCES);
      TOLERANCES_1112.put("required", Tolerance.DNA);

      TOLERANCES_1112.put("required", Tolerance.DNA);

      // The paper map has no entry for prefix, char9, char 2 to 8 format or format. Those
      // sub-codes are DNA electronically in every year but get no tolerance on paper.
      PAPER_TOLERANCES.put("ECON not allowed", Tolerance.DNA);
      PAPER_TOLERANCES.put("mod19", Tolerance.DNA);
      PAPER_TOLERANCES.put("required", Tolerance.DNA);
   }

   @Override
   protected TaxYear[] getActiveTaxYears() {
      return ACTIVE_TAX_YEARS;
   }

   @Override
   protected String[][] getErrorMapData() {
      // The table is built fresh on each call. length is the only sub-code with no entry in any of
      // the three tolerance maps.
      return new String[][] {
            { "prefix",             "5012",     "BR13.format" },
            { "length",             "5012",     "generic.5012" },
            { "char9",              "5012",     "BR13.format" },
            { "char 2 to 8 format", "5012",     "BR13.format" },
            { "required",           "7100",     "BR13.required" },
            { "mod19",              "7100",     "BR13.invalid" },
            { "ECON not allowed",   "7100",     "BR13.notrequired" },
            { "format",             "5012",     "BR13.format" }
      };
   }

   @Override
   protected Map<String, Tolerance> getTolerances(
         final TaxYear year, final SubmissionChannel channel) {

      if (channel == SubmissionChannel.Paper) {
         return PAPER_TOLERANCES;
      }

      // For example, TY11/12 is after TY10/11 and gets TOLERANCES_1112, while TY10/11 itself falls
      // through to TOLERANCES. A null year on a non-paper channel throws a NullPointerException
      // here.
      if (year.isAfter(TaxYear.TAX_YEAR_1011)) {
         return TOLERANCES_1112;
      }

      return TOLERANCES;
   }


   @Override
   protected String getLocator(String subCode) {
      // The subCode argument is ignored, so every ECON error carries the same locator.
      return "ECON";
   }

   @Override
   public String[] getRuleNames() {
      return new String[] {
            "ECONRule",
            "ECONAllowedRule",
            "ECONRequiredRule",
            "/IRenvelope/EndOfYearReturn/P35/EmployerDetails/ECON",
            "/IRenvelope/EndOfYearReturn/P35Amended/EmployerDetails/ECON"
      };
   }
}
