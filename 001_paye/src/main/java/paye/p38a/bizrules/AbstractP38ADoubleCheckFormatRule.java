package paye.p38a.bizrules;

import xmldoc.DocumentError;

public abstract class AbstractP38ADoubleCheckFormatRule extends AbstractP38ABusinessRule {

  /**
   * Set by handleError on a format or length error. processRule then skips doubleCheckRule, so the
   * same value is not reported twice.
   */
  private boolean formatErrorSeen = false;

  public AbstractP38ADoubleCheckFormatRule() {
    super();
  }

  public String[] getSubcodes() 
  {
    return new String[] { "format", "length"};
  }

  protected void initializeEventBindings() 
  {
  }

  public void processRule() 
  {
    if (!formatErrorSeen) {
      doubleCheckRule();
    }
    
    // Cleared after every call, so one bad value does not suppress the check of the next.
    formatErrorSeen = false;
  }

  abstract protected void doubleCheckRule();
  
  protected void initializeErrorBindings() 
  {
	initializeDoubleCheckErrorBindings();
	// Global error handler - used to catch errors about the Format of
	// the fields

  }
  
  abstract protected void initializeDoubleCheckErrorBindings();
  
  public boolean handleError(DocumentError err) 
  {
    if (err.getSubCode().equals("format") ||
        err.getSubCode().equals("length")) 
    {
      formatErrorSeen = true;  // Flag that there is a format error to deal with
    }
    return false; // Don't handle I'll deal with it.
  }
}
