package paye.eoy.bizrules.p14.nic;

import bizrules.binding.ValueBinder;

import java.math.BigInteger;

import paye.channel.SubmissionChannel;
import paye.eoy.bizrules.helpers.Mod19;
import paye.eoy.bizrules.p14.AbstractP14BusinessRule;
import paye.eoy.types.ReturnType;
import paye.multiyear.ActiveTaxYear;
import paye.multiyear.TaxYear;

import xmldoc.Attribute;
import xmldoc.DocumentError;

/**
 * Checks the SCON of the NICs table against the NI category and validates its format:
 * first char S, a valid second char and, for non-paper submissions, a MOD19 check char.
 * 
 * State Entered When State Executed
 * ENTERING NICs Table (P14 returns) SCON RULE
 * ENTERING NICs Table (P14Amended returns) SCON RULE
 * 
 * Applicable to Return Types
 * Original
 * Amended
 * 
 * Valid for period leading up to tax year 2011/12 (inclusive).
 */
public final class SCONRule extends AbstractP14BusinessRule {
	public static final String REQUIRED = "required";
	// code to represent a situation where there's an SCON number but it is not allowed
	public static final String NOTREQUIRED = "notrequired";
	// code for incorrect format
	public static final String FORMAT = "format";
	// code for incorrect MOD19 value
	public static final String MOD19 = "MOD19";
	// code for incorrect length
	public static final String LENGTH = "length";
	// code for second character invalid
	public static final String SECONDCHAR = "second char";
	// code for first character invalid
	public static final String FIRSTCHAR = "first char";

	// correct length of SCON number
	private final static int SCON_LENGTH = 9;
	// scon number to be checked
	private String scon;
	// nicategory to check against
	private String niCategory = "";
	// valid second characters of SCON number
	private static String validSecondChar = "012468";
	// list of nic categories for which there must be an SCON number
	private static final String REQUIRED_FOR = "FGHKSV";
	// list of all subcodes this rule can raise
	private final String[] subcodes = { REQUIRED, NOTREQUIRED, FORMAT, MOD19, LENGTH, SECONDCHAR, FIRSTCHAR };

	public static final ActiveTaxYear[] TAX_YEARS = TaxYear.until( TaxYear.TAX_YEAR_1112 );

	@Override
	public String[] getSubcodes() {
		return subcodes;
	}

	@Override
	protected void reset() {
		this.scon = "";
		this.niCategory = "";
	}

	/**
	 * Takes the NI category from the value of the Tab attribute, if present.
	 */
	public void setNiCategory( Attribute[] attribute ) {
		// If Tab appears more than once, the last non-null value wins. A null value keeps the
		// category already set.
		for( Attribute element : attribute ) {
			if( "Tab".equals( element.getLocalName() ) ) {
				String data = element.getValue();
				if( data != null ) {
					this.niCategory = data;
				}
			}
		}
	}

	public void setScon( String value ) {
		this.scon = value;
	}

	@Override
	protected void initializeValueBindings() {
		ValueBinder binder = getValueBinder();
		binder.add( "/IRenvelope/EndOfYearReturn/P14/NICs", "NiCategory" );
		binder.add( "/IRenvelope/EndOfYearReturn/P14Amended/NICs", "NiCategory" );
		binder.add( "/IRenvelope/EndOfYearReturn/P14/NICs/SCON", "scon" );
		binder.add( "/IRenvelope/EndOfYearReturn/P14Amended/NICs/SCON", "scon" );
	}

	/**
	 * Cases :
	 * no SCON && Cat NOT in required categories => OK
	 * SCON && Cat in required categories => format checked
	 * SCON && Cat NOT in required categories => format checked and not required
	 * no SCON && Cat in required categories => required
	 * 
	 */
	@Override
	public void processRule() {
		// An empty category is never treated as a required one.
		boolean isCategoryARequiredCategory = !niCategory.equals( "" ) && REQUIRED_FOR.indexOf( niCategory ) != -1;
		// A null SCON and an empty SCON both count as absent.
		boolean hasSCON = scon != null && !"".equals( scon );

		if( hasSCON ) {
			// Format errors and NOTREQUIRED can both be raised for the same SCON.
			checkSCONFormatting();

			if( !isCategoryARequiredCategory ) {
				// Has SCON && not in Categories
				raiseError( NOTREQUIRED );
			}
		} else if( isCategoryARequiredCategory ) {
			// no SCON && In Categories
			raiseError( REQUIRED );
		}
		// This runs after every evaluation, so one NICs table's SCON or category never carries
		// into the next.
		reset();
	}

	private void checkSCONFormatting() {

		// Non-paper SCONs must be exactly 9 characters, while paper allows 8 (no check char) or 9.
		// Either way, charAt(1) below is in range.
		if( getSubmissionChannel() != SubmissionChannel.Paper && scon.length() != SCON_LENGTH ) {
			raiseError( FORMAT, scon );
		} else if( getSubmissionChannel() == SubmissionChannel.Paper && scon.length() != SCON_LENGTH && scon.length() != SCON_LENGTH-1 ) {
			raiseError( FORMAT, scon );
		} else {
			char firstChar = scon.charAt( 0 );
			char secondChar = scon.charAt( 1 );
			// This takes characters 1 to 7, including the second char. For example, "S1234567A"
			// gives "1234567" with check char 'A'.
			String numericPart = scon.substring( 1, SCON_LENGTH-1 );
			char mod19CheckChar;
			// If it's a regular submission then we need to look for the check digit as the last character.
			// For paper channel submissions this does not need to be there so we need to allow 8 length or 9.
			if( getSubmissionChannel() != SubmissionChannel.Paper ) {
				mod19CheckChar = scon.charAt( SCON_LENGTH-1 );
			} else {
				// SCON does not have a check char therefore we need to handle this case.
				if (scon.length() == SCON_LENGTH) {
					char finalChar = scon.charAt( scon.length()-1 );
					// If this final char isn't a letter then the SCON is wrong.
					if( !Character.isLetter( finalChar )) {
						raiseError( FORMAT, scon );
					}
				}
				// '-' marks that no check char was taken, which skips the check char tests below.
				mod19CheckChar = '-';
			}

			if( firstChar != 'S' ) {
				raiseError( FIRSTCHAR, scon );
			} else if( validSecondChar.indexOf( secondChar ) == -1 ) {
				raiseError( SECONDCHAR, scon );
			} else if( mod19CheckChar != '-' && Mod19.CHECK_LETTERS.indexOf( mod19CheckChar ) == -1 ) {
				raiseError( MOD19, scon );
			} else {
				try {
					// This parse only rejects non-numeric text as FORMAT, and the parsed value
					// itself is discarded.
					new BigInteger( numericPart );
					if( mod19CheckChar != '-' && Mod19.calcSCON( numericPart ) != mod19CheckChar ) {
						raiseError( MOD19, scon );
					}
				} catch( NumberFormatException nfe ) {
					raiseError( FORMAT, scon );
				}
			}
		}
	}

	@Override
	protected ReturnType[] getActiveReturnTypes() {
		return new ReturnType[] { ReturnType.ORIGINAL, ReturnType.AMENDED };
	}

	@Override
	protected ActiveTaxYear[] getApplicableTaxYears() {
		return TAX_YEARS;
	}

	@Override
	protected String[] getInvocationPoints() {
		return new String[] { "/IRenvelope/EndOfYearReturn/P14Amended/NICs", "/IRenvelope/EndOfYearReturn/P14/NICs" };
	}

	@Override
	protected void initializeEventBindings() {
		// No event bindings.
	}

	@Override
	protected void initializeErrorBindings() {
		getErrorBinder().add( "/IRenvelope/EndOfYearReturn/P14/NICs/SCON", "handleError" );
		getErrorBinder().add( "/IRenvelope/EndOfYearReturn/P14Amended/NICs/SCON", "handleError" );
	}

	@Override
	public boolean handleError( DocumentError error ) {
		// Returns true only for the "format" subcode. Every other document error gets false.
		if( error.getSubCode().equals( "format" ) ) {
			return true;
		}

		return false;
	}

}
