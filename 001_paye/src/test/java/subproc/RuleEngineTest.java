package subproc;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import processingError.ProcessingError;

/**
 * The rule engine's branches, through the P38A rules and mappers: one return whose header Key of
 * Type TaxOfficeNumber is "12A" (the Reference Key beside it is not an office number), a surname
 * "1Smith", a work type over 35 characters, P38ACompleted "no" and P46Held "yes" with a count of 1.
 */
public class RuleEngineTest {

	@Test
	public void bindingsInvocationAndDiscovery() throws Exception {
		P38AValidation validation = new P38AValidation("/p38a/engine-1415.xml", "1415");

		assertEquals(Arrays.asList(
				// Attribute[] then String setters of one property: only the TaxOfficeNumber Key's text is checked
				"7700|The HMRC office number must be three digits greater than zero.|HMRC Office Number",
				// invocation at the end of Name, with Sur delivered before
				"7795|The employee's surname must start with a letter.|P38A Employees surname",
				// error passed on: the handler returns false, the rule skips its own check
				"5012|The value of this field is not in the correct format. Please correct it and try again.|P38A Work Type",
				// error taken over by the default handler (a declared subcode); rule and mapper found in a sub-package
				"5012|The P38A completed declaration can only be 'yes'.|P38A Completed Declaration",
				"7740|When the P46 held declaration is made the P38A count must be zero.|P46 Held Declaration"),
				validation.errors());
		List<String> ruleNames = new ArrayList<String>();
		for (ProcessingError error : validation.result.getProcessingErrors()) {
			ruleNames.add(error.getRuleName() + "." + error.getSubCode());
		}
		assertEquals(Arrays.asList("P38AHMRCOfficeNumberRule.format", "P38ASurnameRule.bad first character",
				"/IRenvelope/P38AReturn/Employee/WorkType.length", "P38ACompletedRule.value", "P46HeldRule.must be zero"),
				ruleNames);
	}
}
