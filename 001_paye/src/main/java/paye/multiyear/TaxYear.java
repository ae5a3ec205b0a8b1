package paye.multiyear;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Type-safe enumeration of tax years. Each year exists as a single instance, so equality and
 * ordering are tested by identity (==) throughout.
 */
public abstract class TaxYear
{
  public static final String TAX_YEAR = "TAX_YEAR";

  // maps tax year strings to concrete objects
  private static final Map<String, TaxYear> taxYearMap = new HashMap<String, TaxYear>();

  /**
   * Static fields initialise top to bottom, so these instances must be declared before ALL_ACTIVE,
   * ALL and the static block that read them.
   */
  public static final InactiveTaxYear TAX_YEAR_0304          = new InactiveTaxYear("0304");
  public static final InactiveTaxYear TAX_YEAR_0405          = new InactiveTaxYear("0405");
  public static final InactiveTaxYear TAX_YEAR_0506          = new InactiveTaxYear("0506");
  public static final InactiveTaxYear TAX_YEAR_0607          = new InactiveTaxYear("0607");
  public static final InactiveTaxYear TAX_YEAR_0708          = new InactiveTaxYear("0708");
  public static final ActiveTaxYear TAX_YEAR_0809          = new ActiveTaxYear("0809");
  public static final ActiveTaxYear TAX_YEAR_0910          = new ActiveTaxYear("0910");
  public static final ActiveTaxYear TAX_YEAR_1011          = new ActiveTaxYear("1011");
  public static final ActiveTaxYear TAX_YEAR_1112          = new ActiveTaxYear("1112");
  public static final ActiveTaxYear TAX_YEAR_1213          = new ActiveTaxYear("1213");
  public static final ActiveTaxYear TAX_YEAR_1314          = new ActiveTaxYear("1314");
  public static final ActiveTaxYear TAX_YEAR_1415          = new ActiveTaxYear("1415");
  /**
   * Neither sentinel appears in ALL or ALL_ACTIVE. isAfter and isBefore therefore treat every year
   * in ALL as earlier than a sentinel.
   */
  public static final TaxYear UNSUPPORTED            = new InactiveTaxYear("Tax Year Unsupported");
  public static final TaxYear UNKNOWN                = new InactiveTaxYear("Tax Year Unknown");

  /**
   * Must stay in chronological order, because since, between, until and isSince work from array
   * positions. A year must be listed here for positionOf to find it.
   */
  public static final ActiveTaxYear[] ALL_ACTIVE = {
    TAX_YEAR_0809, TAX_YEAR_0910, TAX_YEAR_1011,
    TAX_YEAR_1112, TAX_YEAR_1213, TAX_YEAR_1314,
    TAX_YEAR_1415
  };
  
  /**
   * isAfter and isBefore take their ordering only from positions in this array. A new year has to
   * be appended here as well as to ALL_ACTIVE and the static block.
   */
  private static final TaxYear[] ALL = {
                                        TAX_YEAR_0304, TAX_YEAR_0405, TAX_YEAR_0506, TAX_YEAR_0607, //obsolete years
                                        TAX_YEAR_0708, //inactive but not obsolete 
                                        TAX_YEAR_0809, TAX_YEAR_0910, TAX_YEAR_1011,
                                        TAX_YEAR_1112, TAX_YEAR_1213, TAX_YEAR_1314, TAX_YEAR_1415
  };

  /**
   * Shared empty result, returned whenever the requested year is not in ALL_ACTIVE.
   */
  public static final ActiveTaxYear[] NONE = new ActiveTaxYear[]{};
  
  /**
   * Returns the given year and every later active year, in order. For example,
   * since(TAX_YEAR_1213) has position 4, giving 7 - 4 = 3 entries: 1213, 1314 and 1415. A year not
   * in ALL_ACTIVE, or null, gives NONE.
   */
  public static final ActiveTaxYear[] since(ActiveTaxYear startingYear)
  {
    ActiveTaxYear[] result;
    int startingPos = positionOf(startingYear);

    if (startingPos >= 0) {
      result = new ActiveTaxYear[ALL_ACTIVE.length - startingPos];

      int j = 0;
      for (int i = startingPos; i < ALL_ACTIVE.length; i++) {  
        result[j++] = ALL_ACTIVE[i];
      }
    } 
    else {
      result = TaxYear.NONE;
    }

    return result;
  }
  
  /**
   * Wraps the single year without checking that it is in ALL_ACTIVE.
   */
  public static final ActiveTaxYear[] only(ActiveTaxYear year)
  {
    return new ActiveTaxYear[] {year};
  }
  
  /**
   * Both ends are inclusive. For example, between(TAX_YEAR_0910, TAX_YEAR_1112) covers positions 1
   * to 3, which is three years. NONE is returned when startingYear is not active, and the assert
   * is evaluated only when assertions are enabled.
   */
  public static final ActiveTaxYear[] between(ActiveTaxYear startingYear, ActiveTaxYear endingYear)
  {
    ActiveTaxYear[] result;
    int startingPos = positionOf(startingYear);
    int endingPos = positionOf(endingYear);
    
    assert startingPos < endingPos : "Starting year must be earlier than ending year";
    
    if (startingPos >= 0) {
      result = new ActiveTaxYear[endingPos-startingPos + 1];

      int j = 0;
      for (int i = startingPos; i <= endingPos; i++) {  
        result[j++] = ALL_ACTIVE[i];
      }
    } 
    else {
      result = TaxYear.NONE;
    }

    return result;
  }

  /**
   * Returns every active year from the first up to and including the given one. For example,
   * until(TAX_YEAR_0910) gives 0809 and 0910.
   */
  public static final ActiveTaxYear[] until(ActiveTaxYear endingYear)
  {
    ActiveTaxYear[] result;
    int endingPos = positionOf(endingYear);

    if (endingPos >= 0) {
      result = new ActiveTaxYear[endingPos + 1];

      for (int i = 0; i <= endingPos; i++) {  
        result[i] = ALL_ACTIVE[i];
      }
    } 
    else {
      result = TaxYear.NONE;
    }

    return result;
  }

  /**
   * -1 means the year is not in ALL_ACTIVE, which includes null.
   */
  private static int positionOf(ActiveTaxYear year)
  {
    int result = -1;
    
    for (int i = 0; i < ALL_ACTIVE.length; i++) {
      if (ALL_ACTIVE[i] == year) {
        result = i;
        break;
      }
    }
    
    return result;
  }

  // static initializer block
  static
  {
    addValue(TAX_YEAR_0304);
    addValue(TAX_YEAR_0405);
    addValue(TAX_YEAR_0506);
    addValue(TAX_YEAR_0607);
    addValue(TAX_YEAR_0708);
    addValue(TAX_YEAR_0809);
    addValue(TAX_YEAR_0910);
    addValue(TAX_YEAR_1011);
    addValue(TAX_YEAR_1112);
    addValue(TAX_YEAR_1213);
    addValue(TAX_YEAR_1314);
    addValue(TAX_YEAR_1415);
    // NOTE: the UNSUPPORTED and UNKNOWN values are deliberately not added
    // to the TaxYear map, so that they cannot be accessed using the fromXxxx 
    // methods below
  }

  /**
   * Each thread holds its own mapping. On a thread that never called setIRNamespaceMapping this
   * holds null, so getIREnvelopeNamespaceString throws NullPointerException there.
   */
  private static final ThreadLocal<IRNamespaceMapping> IR_NS_MAPPING = new ThreadLocal<IRNamespaceMapping>();

  /**
   * Set the mapping between TaxYear and IR Namespace for the current
   * thread. This must be configured before using any of the
   * getEnvelopeNamespace methods.
   * @param mapping A mapping to apply to the current thread.
   */
  public static void setIRNamespaceMapping(IRNamespaceMapping mapping)
  {
    IR_NS_MAPPING.set(mapping);
  }

  /**
   * The key is yearString, for example "0405". A second year with the same string would replace
   * the first.
   */
  private static void addValue(TaxYear taxYear)
  {
    // refer to TaxYear by its String identifier because taxYears are treated as
    // singletons!
    taxYearMap.put(taxYear.toString(), taxYear);
  }

  private final String yearString;

  protected TaxYear(String yearString)
  {
    this.yearString = yearString;
  }

  public String toString()
  {
    return yearString;
  }

  /**
   * Translate from a raw String to a TaxYear object (e.g. "0405" to TAX_YEAR_0405) 
   * without throwing an Exception.
   * @param rawTaxYearString A String, e.g. "0405"
   * @return A TaxYear object corresponding to the given rawTaxYearString, or null if
   * the supplied String is not valid.
   */
  public static TaxYear fromRawString(String rawTaxYearString)
  {
    // Returns null for unregistered strings, which include the two sentinel names.
    return taxYearMap.get(rawTaxYearString);
  }

  /**
   * Translate from a raw String to a TaxYear object (e.g. "0405" to TAX_YEAR_0405) 
   * throwing an Exception if the original is not a valid rawTaxYearString.
   * @param taxYearString A String, e.g. "0405"
   * @return A TaxYear object corresponding to the given rawTaxYearString.
   * @throws IllegalArgumentException if the taxYearString does not represent a valid TaxYear.
   */
  public static TaxYear fromString(String taxYearString)
  {
    TaxYear result = fromRawString(taxYearString);
    
    if (result == null) {
      throw new IllegalArgumentException("Cannot map '" + taxYearString + "' to a TaxYear");
    }
    
    return result;
  }

  /**
   * Attempt to estimate a TaxYear object based on mapping the current date (retrieved via
   * Calendar.getInstance) to the actual date range for each tax year.
   * @return A best guess at a TaxYear based the current date (or TaxYear.UNSUPPORTED if no
   * guess can be made).
   */
  public static TaxYear estimateFromCurrentDate()
  {
    // arrange for a Calendar to represent 15th April for the current year
    Calendar cal = Calendar.getInstance();
    // Every date in the same calendar year maps to 15 April, so the estimate depends only on the
    // year, even across the April boundary.
    cal.set(Calendar.MONTH, Calendar.APRIL);
    cal.set(Calendar.DATE, 15);
    cal.clear(Calendar.HOUR);
    cal.clear(Calendar.MINUTE);
    cal.clear(Calendar.SECOND);
    cal.clear(Calendar.MILLISECOND);

    // guess which tax year we're in based only on the year (i.e. ignore month and day)
    return estimateFromPeriodEndDate(cal.getTime());
  }

  /**
   * Attempt to estimate a TaxYear object based on mapping the given date to the actual 
   * date range for each tax year.
   * @param periodEndDate the date to check.
   * @return A best guess at the TaxYear corresponding to the given date (or TaxYear.UNSUPPORTED
   * if no guess can be made).
   */
  public static TaxYear estimateFromPeriodEndDate(Date periodEndDate)
  {
    TaxYear result;

    // Each range includes its start date and excludes its end date, so a date equal to a boundary
    // belongs to the later year. Dates before the first boundary or on or after the last one give
    // UNSUPPORTED. A null date throws NullPointerException.
    if (!periodEndDate.before(DateHelper.april6th2003) && periodEndDate.before(DateHelper.april6th2004))
    {
      result = TAX_YEAR_0304;
    }
    else if (!periodEndDate.before(DateHelper.april6th2004) && periodEndDate.before(DateHelper.april6th2005))
    {
      result = TAX_YEAR_0405;
    }
    else if (!periodEndDate.before(DateHelper.april6th2005) && periodEndDate.before(DateHelper.april6th2006))
    {
      result = TAX_YEAR_0506;
    }
    else if (!periodEndDate.before(DateHelper.april6th2006) && periodEndDate.before(DateHelper.april6th2007))
    {
      result = TAX_YEAR_0607;
    }
    else if (!periodEndDate.before(DateHelper.april6th2007) && periodEndDate.before(DateHelper.april6th2008))
    {
      result = TAX_YEAR_0708;
    }
    else if (!periodEndDate.before(DateHelper.april6th2008) && periodEndDate.before(DateHelper.april6th2009))
    {
      result = TAX_YEAR_0809;
    }
    else if (!periodEndDate.before(DateHelper.april6th2009) && periodEndDate.before(DateHelper.april6th2010))
    {
      result = TAX_YEAR_0910;
    }
    else if (!periodEndDate.before(DateHelper.april6th2010) && periodEndDate.before(DateHelper.april6th2011))
    {
      result = TAX_YEAR_1011;
    }
    else if (!periodEndDate.before(DateHelper.april6th2011) && periodEndDate.before(DateHelper.april6th2012))
    {
      result = TAX_YEAR_1112;
    }
    else if (!periodEndDate.before(DateHelper.april6th2012) && periodEndDate.before(DateHelper.april6th2013))
    {
      result = TAX_YEAR_1213;
    }
	else if (!periodEndDate.before(DateHelper.april6th2013) && periodEndDate.before(DateHelper.april6th2014))
	{
	  result = TAX_YEAR_1314;
	}
	else if (!periodEndDate.before(DateHelper.april6th2014) && periodEndDate.before(DateHelper.april6th2015))
	{
	  result = TAX_YEAR_1415;
	}
	else
	{
	  result = UNSUPPORTED;
	}

    return result;
  }

  /**
   * Get the namespace to use in the IR Entry Envelope for this TaxYear.
   * @return The namespace to use in the IR Entry Envelope for this TaxYear (or null if no such
   * namespace is defined for this TaxYear under the currently configured namespace mapping).
   */
  public String getIREnvelopeNamespaceString()
  {
    // Reads this thread's mapping and may return null for a year the mapping does not cover.
    return IR_NS_MAPPING.get().getIRNamespaceForTaxYear(this);
  }
  
  /**
   * Get the set of all supported TaxYears
   * @return the set of all supported TaxYears
   */
  public static TaxYear[] getAllTaxYears()
  {
    // Order follows HashMap iteration, not chronology. Inactive years are included, but the
    // sentinels never are.
    TaxYear[] result = new TaxYear[taxYearMap.size()];
    int i = 0;
    
    for (String key : taxYearMap.keySet()) {
      result[i++] = taxYearMap.get(key);
    }
    
    return result;
  }
  
  /**
   * Get the set of all unique namespaces in use by supported TaxYears
   * @return the set of all unique namespaces in use by supported TaxYears 
   * (as an array of String objects)
   */
  public static String[] getUniqueNamespaces()
  {
    String namespaceStrings[];
    int namespaceCounter = 0;
    TaxYear[] taxYears = TaxYear.getAllTaxYears();
    Set<String> namespaces = new HashSet<String>();
    
    // iterate over all tax years, storing each one's namespace in a HashSet
    for (TaxYear taxYear : taxYears) {
      // Years with no namespace are skipped. On a thread with no mapping, the first call throws.
      String namespace = taxYear.getIREnvelopeNamespaceString();
      
      if (namespace != null) {
        namespaces.add(namespace);
      }
    }
    
    // note: HashSets are unordered, therefore the String[] returned
    // in this method will NOT be in the order defined by the
    // internals of the TaxYear class
    namespaceStrings = new String[namespaces.size()];
    
    for (String namespaceString : namespaces) {
      namespaceStrings[namespaceCounter] = namespaceString;
      namespaceCounter++;
    }
      
    return namespaceStrings;
  }
  
  /**
   * Get the namespaces to use in the IR Entry Envelope for all TaxYears since the given starting 
   * year.
   * @param firstYear the first tax year to include
   * @return an array of namespaces to use in the IR Entry Envelope, one per tax year since 
   * firstYear, or an array of length 0 if firstYear is not an active tax year.
   */
  public static String[] getNamespacesSince(ActiveTaxYear firstYear)
  {
    String[] namespaceStrings;
    // Unlike getUniqueNamespaces, entries keep chronological order and may be null, since nothing
    // filters them.
    TaxYear[] taxYears = TaxYear.since(firstYear);
    
    namespaceStrings = new String[taxYears.length];
    
    for (int i = 0; i < taxYears.length; i++) {
      namespaceStrings[i] = taxYears[i].getIREnvelopeNamespaceString();
    }
 
    return namespaceStrings;
  }
  
  /**
   * Test if this TaxYear represents a 'current' tax year (or not).
   * @return true if this is a 'current' tax year, false if this tax year is obsolete.
   */
  abstract public boolean isActive();
  
  /**
   * Test if this tax year is effectively after the supplied tax year
   * @param forComparison TaxYear to check
   * @return true if this tax year comes after forComparison
   */
  public boolean isAfter(TaxYear forComparison)
  {
    // Whichever of the two years is met first in ALL decides: meeting forComparison first means
    // this year is later. Equal years give false. A year missing from ALL is never met, so
    // UNKNOWN.isAfter(TAX_YEAR_0405) is true.
    boolean result = false;
    
    if (this != forComparison) {
      for (TaxYear ty : TaxYear.ALL) {
        if (ty == forComparison) {
          result = true;
          break;
        }
        else if (ty == this) {
          break;
        }
      }
    }
    
    return result;
  }

  /**
   * Test if this tax year is effectively before the supplied tax year
   * @param forComparison TaxYear to check
   * @return true if this tax year comes before forComparison
   */
  public boolean isBefore(TaxYear forComparison)
  {
    // Mirror of isAfter: meeting this year first in ALL means it is earlier.
    boolean result = false;
    
    if (this != forComparison) {
      for (TaxYear ty : TaxYear.ALL) {
        if (ty == this) {
          result = true;
          break;
        }
        else if (ty == forComparison) {
          break;
        }
      }
    }
    
    return result;
  }

  /**
   * Test whether this tax year is the supplied tax year or a later active one
   */
  public boolean isSince(ActiveTaxYear forComparison)
  {
    // True only when this is forComparison or a later active year. Inactive years and the
    // sentinels always give false.
    boolean result = false;
    ActiveTaxYear[] years = since(forComparison);
    
    for (TaxYear ty : years) {
      if (ty == this) {
        result = true;
      }
    }
    
    return result;
  }
}
