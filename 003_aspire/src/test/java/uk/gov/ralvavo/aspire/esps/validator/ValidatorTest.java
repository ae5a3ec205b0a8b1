/*
 * Tests the validator, set up once from validator-config.xml, on envelopes whose body uses the
 * change-of-address namespace. Removing one element from a resource message must give exactly one
 * schema error and a report that counts it. A body namespace that is unregistered or null must be
 * refused with a ServiceNotRegisteredException.
 */
package uk.gov.ralvavo.aspire.esps.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import uk.gov.ralvavo.aspire.esps.validator.config.ServiceNotRegisteredException;
import uk.gov.ralvavo.aspire.esps.validator.config.ValidationType;
import uk.gov.ralvavo.aspire.lts.LTSServerFixture;

/**
 * The validator with the shipped configuration of the LTS home.
 */
public class ValidatorTest {

	private static final String ENVELOPE = "http://www.govtalk.gov.uk/CM/envelope";
	private static final String BODY = "http://www.govtalk.gov.uk/taxation/LTS/ChangeOfAddress/1";

	@BeforeClass
	public static void initialise() throws Exception {
		// The relative path is resolved against the working directory.
		Validator.initialise(new File("validator-config.xml"));
	}

	@Test
	public void envelopeIsValidatedWithTheBody() throws Exception {
		String valid = new String(LTSServerFixture.resource("core/address-valid.xml"), StandardCharsets.UTF_8);
		// This is the only change made to the resource, and the test expects it to produce exactly
		// one error.
		String noQualifier = valid.replace("<Qualifier>request</Qualifier>", "");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		List<ValidationError> errors = new Validator().validate(ENVELOPE, BODY,
				new ByteArrayInputStream(noQualifier.getBytes(StandardCharsets.UTF_8)), out).getProcessingErrors();
		assertEquals(1, errors.size());
		ValidationError error = errors.get(0);
		assertEquals(ValidationType.SCHEMA.toString(), error.getType());
		assertEquals(6010, error.getNumber());
		// The location is an absolute element path without namespace prefixes.
		assertEquals("/GovTalkMessage/Header/MessageDetails/Function", error.getLocation());
		String report = out.toString("UTF-8");
		// Passing the report as the assertion message prints the whole report if the check fails.
		assertTrue(report, report.contains("<rim:ErrorCount xmlns:rim=\"http://www.govtalk.gov.uk/taxation/common/validation-MIS/1\">1</rim:ErrorCount>"));
	}

	@Test
	public void unregisteredOrMissingBodyNamespaceIsRefused() throws Exception {
		for (String namespace : new String[] {"urn:unregistered", null}) {
			try {
				// The stream is empty, so the refusal must come from the namespace alone.
				new Validator().validate(ENVELOPE, namespace, new ByteArrayInputStream(new byte[0]), new ByteArrayOutputStream());
				fail("validated " + namespace);
			} catch (ServiceNotRegisteredException e) {
				// The exception message is the namespace itself, null included.
				if (namespace == null) {
					assertNull(e.getMessage());
				} else {
					assertEquals(namespace, e.getMessage());
				}
			}
		}
	}
}
