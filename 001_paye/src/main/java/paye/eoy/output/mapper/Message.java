package paye.eoy.output.mapper;

import paye.multiyear.TaxYear;

/**
 * Utility class to provide access to the messages properties for the supported EoY tax years.
 * 
 */
public final class Message {

  /**
   * Utility constructor to prevent instantiation of this class of static methods.
   */
  private Message() {
    super();
  }

  /**
   * Look up a message in the message properties for a particular tax year.
   * 
   * @param taxYear
   *          the tax year concerned
   * @param key
   *          the key in the properties
   * @return the associated message
   */
  public static String lookupMessage(final TaxYear taxYear, final String key) {
    // Goes straight to MessagePropertyFactory for the given year, unlike the mappers, which
    // receive their properties through getMessageProperties.
    return MessagePropertyFactory.getInstance(taxYear).getProperty(key);
  }

}
