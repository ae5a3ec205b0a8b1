package paye.eoy.output.mapper;

import com.gsl.logging.LoggerFactory;

import ericResponse.output.error.ERErrorDetail;
import ericResponse.output.error.EricErrorType;
import ericResponse.output.error.EricResponseErrors;
import ericResponse.output.translator.TranslationContext;
import ericResponse.output.translator.mapper.ErrorMapper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import paye.channel.SubmissionChannel;
import paye.multiyear.TaxYear;

/**
 * Specific extension (of {@link ErrorMapper}) to deal with the mapping specific to EOY (P35).
 * Subclasses have the ability to cover cross-year (when messages don't currently change).
 * 
 */
public abstract class AbstractEOYErrorMapper implements ErrorMapper {

  /**
   * The parent logger.
   */
  protected static final Logger LOGGER = LoggerFactory.getLogger("paye.eoy.output.mapper");

  /**
   * Per tax year and channel, a map of sub-codes (BR Names) to {@link ERErrorDetail}.
   */
  private final Map<List<Object>, Map<String, ERErrorDetail>> errorDetailMaps = new HashMap<List<Object>, Map<String, ERErrorDetail>>();

  private String name;

  /**
   * Constructor, setting up the name.
   */
  public AbstractEOYErrorMapper() {
    // Overridable call from the constructor: it runs before subclass fields are initialised, so an
    // override of setupName must not read them.
    setupName();
  }

  /**
   * Get (and build if required) an error detail map for the tax year and channel of the current translation context.
   * 
   * @param context
   *          the translation context
   * @return the map of sub-code to error detail
   */
  protected Map<String, ERErrorDetail> getErrorDetailMap(final TranslationContext context) {

    final TaxYear year = getTaxYearFromTranslationContext(context);
    final SubmissionChannel channel = getSubmissionChannelFromTranslationContext(context);
    final List<Object> key = Arrays.<Object>asList(year, channel);
    Map<String, ERErrorDetail> errorDetailMap = errorDetailMaps.get(key);

    if (errorDetailMap == null) {
      errorDetailMap = new HashMap<String, ERErrorDetail>();
      // Each row is {sub-code, code or "DO-NOT-MAP", BR code, optional error type}.
      final String[][] subCodeData = getErrorMapData(channel, year);
      final Properties messageProperties = getMessageProperties(year);

      for (int index = 0; index < subCodeData.length; index++) {

        final String[] subCodeDataRow = subCodeData[index];
        final String subCode = subCodeDataRow[0];
        // The result may be null or only partly filled for a malformed row, and it is stored
        // either way.
        final ERErrorDetail detail = buildDetail(year, subCodeDataRow, messageProperties);

        // A duplicate is only logged; the later row replaces the earlier one.
        if (errorDetailMap.containsKey(subCode)) {
          LOGGER.log(Level.SEVERE, "Duplicate sub-code in eric error mapper: " + getClass().getName());
        }

        errorDetailMap.put(subCode, detail);

      }
      // Merge in generic mappings
      mergeInGenericMappings(year, errorDetailMap, messageProperties);
      // Stored only after the merge, so the cached map already holds the generic entries, which
      // may overwrite rows from the table.
      errorDetailMaps.put(key, errorDetailMap);

    }
    return errorDetailMap;

  }

  /**
   * Get the mapping data for the given channel and tax year.
   * 
   * @param channel
   *          the channel in question
   * @param taxYear
   *          the year in question
   * @return the array of error mappings, each being an array of String
   */
  protected String[][] getErrorMapData(final SubmissionChannel channel, final TaxYear taxYear) {
    // Default, just call the channel and year independent method
    return getErrorMapData();
  }

  /**
   * Build the default array of data defining how each BR results in an error detail.
   * 
   * @return the array of error mappings, each being an array of String
   */
  protected String[][] getErrorMapData() {
    throw new UnsupportedOperationException(
        "Subclass must override getErrorMapData() or getErrorMapData(final SubmissionChannel channel, final TaxYear taxYear)");
  }

  /**
   * Look up and return properties from the map keyed by {@link TaxYear}.
   * 
   * @param taxYear
   *          the tax year in question
   * @return the properties
   */
  protected abstract Properties getMessageProperties(final TaxYear taxYear); // NOPMD

  /**
   * Merge in mappings for any relevant generic BR errors.
   * 
   * @param errorDetailMap
   *          the map to alter for the given tax year
   * @param messageProperties
   *          the message properties used for text lookup
   * @param taxYear
   *          the tax year being handled
   */
  protected void mergeInGenericMappings(final TaxYear taxYear, final Map<String, ERErrorDetail> errorDetailMap, // NOPMD
      final Properties messageProperties) {
    // Default is nothing - subclass can override

  }

  /**
   * Build the detail, looking up message from properties.
   * 
   * @param year
   *          the year in question
   * @param row
   *          the array of strings for the row from the mapping table
   * @param messageProperties
   *          the properties to lookup message in
   * @return the detail, or null if something is wrong
   */
  protected ERErrorDetail buildDetail(final TaxYear year, final String[] row, final Properties messageProperties) {

    ERErrorDetail detail = null;
    try {
      // A zero-length row throws here and null is returned. A "DO-NOT-MAP" row needs only two
      // columns and maps to the shared sentinel, which mapError compares by identity.
      if (row[1].equals("DO-NOT-MAP")) {
        detail = EricResponseErrors.DO_NOT_MAP_DETAIL;
      } else {
        detail = new ERErrorDetail();
        detail.setLocator(getLocator(year, row[0]));
        // A row of two columns throws on row[2] after the code is set, so the partly filled detail
        // is returned, not null.
        int i = 1;
        detail.setCode(row[i++]);
        final String brCode = row[i++];
        detail.setBRCode(brCode);
        if (i < row.length) {
          detail.setErrorType(EricErrorType.fromString(row[i++]));
        }
        // Fetch detail if specified and there is a message properties
        if (messageProperties != null) {
          final String text = messageProperties.getProperty(brCode);
          // Blank or whitespace-only text is ignored, so the detail keeps its default message.
          if (text != null && text.trim().length() > 0) {
            detail.setMessageText(text);
          }
        }
      }
    } catch (final IndexOutOfBoundsException e) {
      LOGGER.log(Level.SEVERE, "Malformed data in eric error mapper: " + (getClass().getName()));
    }

    return detail;

  }

  /**
   * Whether this mapper applies to the tax year of the given context.
   * 
   * @param context
   *          the translation context
   * @return true if the tax year is one of the active tax years
   */
  public boolean isActive(final TranslationContext context) {

    final TaxYear year = getTaxYearFromTranslationContext(context);

    // Simply See if this year is declared in the active tax years
    final TaxYear[] taxYears = getActiveTaxYears();
    for (final TaxYear element : taxYears) {
      // Compared by identity, so each tax year must be a single shared instance.
      if (year == element) {
        return true;
      }
    }
    // Nope not supported in this year
    return false;

  }

  /**
   * Get active tax years.
   * 
   * @return the tax year this active in - used for isActive(TranslationContext)
   */
  protected abstract TaxYear[] getActiveTaxYears();

  /**
   * Get the tax year from the translation context.
   * 
   * @param context
   *          the context
   * @return the tax year in the context
   */
  protected TaxYear getTaxYearFromTranslationContext(final TranslationContext context) {
    // Every context passed to a mapper must be a PAYETranslationContext, or this cast throws
    // ClassCastException.
    return ((PAYETranslationContext) context).getTaxYear();
  }

  /**
   * Get the submission channel from the translation context.
   * 
   * @param context
   *          the context
   * @return the submission channel in the context
   */
  protected SubmissionChannel getSubmissionChannelFromTranslationContext(final TranslationContext context) {
    return ((PAYETranslationContext) context).getChannel();
  }

  /**
   * Get the locator, from which the field (i.e. block/record) can be derived.
   * 
   * @param subCode
   *          the sub-code mapped
   * @return the locator
   */
  protected String getLocator(final String subCode) {
    // One of the two getLocator methods must be overridden. buildDetail catches only
    // IndexOutOfBoundsException, so this exception escapes from it.
    throw new UnsupportedOperationException(
        "Subclass must override getLocator(String subCode) or getLocator(final TaxYear taxYear, String subCode)");
  }

  /**
   * Get the locator, from which the field (i.e. block/record) can be derived.
   * 
   * @param taxYear
   *          the tax year mapped
   * @param subCode
   *          the sub-code mapped
   * @return the locator
   */
  protected String getLocator(final TaxYear taxYear, final String subCode) {
    // Default, just call the year independent method
    return getLocator(subCode);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ERErrorDetail mapError(final TranslationContext context, final String ruleName, final String subCode) {

    if (isActive(context)) {
      final Map<String, ERErrorDetail> errorDetailMap = getErrorDetailMap(context);
      if (errorDetailMap != null) {
        final ERErrorDetail detail = errorDetailMap.get(subCode);
        // Check message is present (if mapped)
        if (detail != null && detail != EricResponseErrors.DO_NOT_MAP_DETAIL
            && detail.getMessageText().length() == 0) {
          LOGGER.log(Level.SEVERE, "Eric response message not found: " + detail);
        }
        return detail;
      }
    }
    // Null both when the mapper is inactive for the year and when the sub-code has no row.
    return null;

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Set<String> getDeclaredSubcodes() {
    final Set<String> mappedCodesSet = new HashSet<String>();

    // The data of every tax year and channel, as a subclass may override only
    // getErrorMapData(channel, taxYear).
    for (final TaxYear year : TaxYear.ALL_ACTIVE) {
      for (final SubmissionChannel channel : SubmissionChannel.values()) {
        for (final String[] dataRow : getErrorMapData(channel, year)) {
          mappedCodesSet.add(dataRow[0]);
        }
      }
    }

    return mappedCodesSet;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getName() {
    return name;
  }

  /**
   * Setup the name in the child classes.
   */
  protected void setupName() {
    // Simple name only, so two mappers with the same class name in different packages get the same
    // name.
    this.name = getClass().getSimpleName();
  }

}
