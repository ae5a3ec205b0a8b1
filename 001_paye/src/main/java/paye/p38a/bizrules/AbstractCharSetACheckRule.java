/*
 * Checks a string supplied by a subclass against a fixed whitelist of characters, raising a
 * "format" error on any other character; the parent double-check rule calls it.
 */
package paye.p38a.bizrules;

import java.util.regex.Pattern;

/**
 *  Abstract class for enforcing characterset format checking on String values.
 */
public abstract class AbstractCharSetACheckRule 
    extends AbstractP38ADoubleCheckFormatRule
{
  private static final Pattern CHAR_SET_A_PATTERN = Pattern.compile("[A-Za-z0-9 .,\\-\\(\\)/=!\"%&*;<>'+:?]*");
  
  public AbstractCharSetACheckRule() 
  {
    super();
  }

  protected void doubleCheckRule() 
  {
    String value = getStringValue();
    
    // A null value is skipped, and an empty string passes because the pattern ends with *.
    if (value != null) {
      if (!CHAR_SET_A_PATTERN.matcher(value).matches()) {
        raiseError("format", value);
      }
    }
  }

  protected abstract String getStringValue();
}
