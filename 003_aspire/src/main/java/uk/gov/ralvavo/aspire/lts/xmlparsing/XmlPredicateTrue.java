package uk.gov.ralvavo.aspire.lts.xmlparsing;

/**
 * A type of {@link uk.gov.ralvavo.aspire.lts.xmlparsing.IXmlPredicate} that always returns true.
 */
public class XmlPredicateTrue implements IXmlPredicate {

  /**
   * Stateless; returns true before, during and after parsing.
   */
  @Override
  public boolean isMatched() {

    return true;
  }
}
