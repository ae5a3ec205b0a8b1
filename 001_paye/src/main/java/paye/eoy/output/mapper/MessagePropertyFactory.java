package paye.eoy.output.mapper;

import paye.multiyear.TaxYear;
import paye.p38a.output.mapper.P38AMessageProperties;

import java.util.Properties;

/**
 * The end-of-year message texts, keyed by the message keys of the mappers' rows. One set serves
 * every tax year.
 */
public final class MessagePropertyFactory {

  private static final Properties MESSAGES = P38AMessageProperties.load("/EOYMessages.properties");

  private MessagePropertyFactory() {
  }

  public static Properties getInstance(final TaxYear taxYear) {
    return MESSAGES;
  }
}
