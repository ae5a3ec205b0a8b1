package subproc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;

import paye.channel.SubmissionChannel;
import paye.eoy.output.mapper.PAYETranslationContext;
import paye.eoy.output.mapper.p14.NICategoryMapper;
import paye.eoy.validator.PAYEValidationResult;
import paye.multiyear.TaxYear;

/**
 * End-of-year returns validated through SubmissionValidatorFactory as the server's handler calls
 * it: each test changes the complete 1415 return of eoy-return-1415.xml and reads the errors
 * answered, as "number location". The last test asks a mapper whose data differ by channel.
 */
public class EOYValidationTest {

	private String output;
	private PAYEValidationResult result;

	@Test
	public void completeReturnIsAccepted() throws Exception {
		assertEquals(errors(), validate(RETURN_1415, "1415", SubmissionChannel.UNKNOWN));
		assertTrue(output, output.contains("Thank you for your submission"));
		assertEquals(0, result.getQS2Result().getErrorCount());
		assertEquals(0, result.getQS3Result().getErrorCount());
	}

	@Test
	public void headerRules() throws Exception {
		String document = RETURN_1415.replace("2015-04-05", "2014-04-05").replace("<Sender>Employer", "<Sender>Nobody");
		assertEquals(errors("5012 Sender", "7515 Period End"), validate(document, "1415", SubmissionChannel.UNKNOWN));
	}

	@Test
	public void ninoSconAndEconRules() throws Exception {
		String document = in1112(RETURN_1415).replace("AB123456C", "DA123456C")
				.replace("<NICs Tab=\"A\"><AtLEL>5772.00</AtLEL><LELtoPT>2028.00</LELtoPT><PTtoUAP>10000.00",
						"<NICs Tab=\"F\"><SCON>S1234567A</SCON><AtLEL>5772.00</AtLEL><LELtoPT>2028.00</LELtoPT><PTtoUAP>10000.00")
				.replace("</EmployerName>", "</EmployerName><ECON>E30123</ECON>");
		assertEquals(errors("7540 P14 NINO", "7110 P14 SCON", "5012 ECON"), validate(document, "1112", SubmissionChannel.UNKNOWN));
		assertTrue(output, output.contains("The check letter of the SCON is not valid."));
	}

	/**
	 * Earnings above the LEL with none at it: an error in the first P14, none in the second, where
	 * a table of category D holds the earnings at the LEL (aggregation).
	 */
	@Test
	public void nicAggregationRules() throws Exception {
		String document = RETURN_1415.replace("<AtLEL>5772.00", "<AtLEL>0.00")
				.replace("<Emp>600.00</Emp></NICs>", "<Emp>600.00</Emp></NICs><NICs Tab=\"D\"><AtLEL>5772.00</AtLEL>"
						+ "<LELtoPT>100.00</LELtoPT><PTtoUAP>0.00</PTtoUAP><Both>0.00</Both><Emp>0.00</Emp></NICs>");
		List<String> errors = validate(document, "1415", SubmissionChannel.UNKNOWN);
		assertEquals(1, errors.size());
		assertTrue(errors.get(0), errors.get(0).startsWith("7130 P14 Earnings at the Lower Earnings Limit"));
		assertTrue(output, output.contains("EarningsAtLELRule.8"));
	}

	@Test
	public void partTotalsRules() throws Exception {
		String document = RETURN_1415.replace(">complete<", ">P14 part<")
				.replaceAll("(?s)<P35>.*</P35>", "<PartTotals><TotalContributions>3900.00</TotalContributions>"
						+ "<TotalSMP>10.00</TotalSMP></PartTotals>");
		assertEquals(errors("7160 Total of employee's and employer's contributions", "7230 Total of SMP"),
				validate(document, "1415", SubmissionChannel.UNKNOWN));
		assertEquals(1, result.getQS2Result().getErrorCount());
		assertEquals(1, result.getQS3Result().getErrorCount());
	}

	@Test
	public void p35TotalsAndRecoveredAmounts() throws Exception {
		String document = RETURN_1415.replace("<TotalTax>4000.00", "<TotalTax>4100.00").replace("<P14Count>2", "<P14Count>3")
				.replace("<SSP>150.00</SSP>", "<SSP>160.00</SSP><SMP>10.00</SMP><SMPcompensation>20.00</SMPcompensation>");
		assertEquals(errors("7440 Total Tax", "7360 NIC compensation on SMP", "7530 P14 Count", "7335 SSP recovered"),
				validate(document, "1415", SubmissionChannel.UNKNOWN));
		assertEquals(1, result.getQS3Result().getErrorCount());
	}

	@Test
	public void declarationRules() throws Exception {
		String document = RETURN_1415.replace("<CompletedEndOfYearSummary>yes", "<CompletedEndOfYearSummary>no")
				.replace("<EmployeesOutOfUK>no", "<EmployeesOutOfUK>yes")
				.replace("</CheckList>", "<ServicePayments IsIncluded=\"maybe\">yes</ServicePayments></CheckList>");
		assertEquals(errors("7290 P38A Declaration", "7250 Q4 part 2 - Employees out of UK", "5012 Q6 part 2 - Service payments"),
				validate(document, "1415", SubmissionChannel.UNKNOWN));
	}

	/**
	 * A NINO without suffix, a SCON without check letter and a forename starting with a hyphen
	 * pass on paper; a bad NINO is a paper format error. The SCON's check letter is not checked on
	 * paper, and the ECON it needs is DNA there, so it is dropped.
	 */
	@Test
	public void paperChannel() throws Exception {
		String document = in1112(RETURN_1415).replace("AB123456C", "AB123456").replace("CE654321A", "C1234567")
				.replace("<Fore>John", "<Fore>-John")
				.replace("<NICs Tab=\"A\"><AtLEL>5772.00</AtLEL><LELtoPT>2028.00</LELtoPT><PTtoUAP>10000.00",
						"<NICs Tab=\"F\"><SCON>S1234567</SCON><AtLEL>5772.00</AtLEL><LELtoPT>2028.00</LELtoPT><PTtoUAP>10000.00");
		assertEquals(errors("5012 P14 NINO"), validate(document, "1112", SubmissionChannel.Paper));
		assertTrue(output, output.contains("NINORule.paper format [C1234567]"));
		assertEquals(errors("5012 P14 NINO", "5012 P14 SCON", "5012 P14 Forename", "5012 P14 NINO"),
				validate(document, "1112", SubmissionChannel.UNKNOWN));
	}

	/**
	 * One mapper asked for a non-paper and then a paper error of the same year maps each by its
	 * channel's data, and declares the sub-codes of its channel-and-year data.
	 */
	@Test
	public void mapperDataByChannel() throws Exception {
		NICategoryMapper mapper = new NICategoryMapper();
		assertEquals("BR25.2", mapper.mapError(new PAYETranslationContext(TaxYear.TAX_YEAR_1415, SubmissionChannel.UNKNOWN),
				"NICategoryRule", "badtablecode").getBRCode());
		assertEquals("BR25.1paper", mapper.mapError(new PAYETranslationContext(TaxYear.TAX_YEAR_1415, SubmissionChannel.Paper),
				"NICategoryRule", "badtablecode").getBRCode());
		assertEquals(new HashSet<String>(Arrays.asList("no nics", "too many", "badtablecode", "tooshort", "toolong")),
				mapper.getDeclaredSubcodes());
	}

	private static final String RETURN_1415 = resource("/eoy-return-1415.xml");

	private static String in1112(String document) {
		return document.replace("EOY/14-15/1", "EOY/11-12/1").replace("2015-04-05", "2012-04-05");
	}

	private static List<String> errors(String... errors) {
		return Arrays.asList(errors);
	}

	/**
	 * Validates as the server's handler does.
	 *
	 * @return the errors answered, as "number location", in order
	 */
	private List<String> validate(String document, String taxYear, SubmissionChannel channel) throws Exception {
		P38AValidation validation = new P38AValidation(new StringReader(document), taxYear, channel);
		result = validation.result;
		output = validation.response.getDocumentElement().getTextContent();
		List<String> errors = new ArrayList<String>();
		for (String error : validation.errors()) {
			errors.add(error.substring(0, error.indexOf('|')) + " " + error.substring(error.lastIndexOf('|') + 1));
		}
		return errors;
	}

	private static String resource(String name) {
		InputStream in = EOYValidationTest.class.getResourceAsStream(name);
		Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
		try {
			return scanner.next();
		} finally {
			scanner.close();
		}
	}
}
