/*
 * Turns a predicate such as @name='value' into a flag that holds while inside the element carrying
 * that attribute value, and only while the parent predicate holds. processAttributeEvent records
 * the depth of the matching element, processEndElementEvent clears it when an element at that
 * depth closes, and isMatched reports whether a depth is recorded.
 */
package uk.gov.ralvavo.aspire.lts.xmlparsing;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * A type of {@link uk.gov.ralvavo.aspire.lts.xmlparsing.IXmlPredicate} wrapper that returns true when an attribute is matched.
 */
public class XmlPredicateAttributeValueMatch extends XmlDataProcessor implements IXmlPredicate {

  private final String attributeName;

  private final String attributeValue;

  private int matchingNameLength;

  public XmlPredicateAttributeValueMatch(String predicate, IXmlPredicate parentPredicate) {
    super(parentPredicate);

    if (predicate.indexOf('=') < 1)
      throw new RuntimeException(BAD_FORMAT + predicate);

    // substring starts at 1 to drop the '@', and indexOf('=') below 1 was rejected above; for
    // "@type = 'x'" the name becomes "type" and the value "x".
    this.attributeName = predicate.substring(1, predicate.indexOf('=')).trim();

    String attrVal = predicate.substring(predicate.indexOf('=') + 1).trim();

    // Quotes are required with at least one character between them, so "''" (length 2) is
    // rejected.
    if (attrVal.startsWith("'") && attrVal.endsWith("'") && attrVal.length() > 2) {
      this.attributeValue = attrVal.substring(1, attrVal.length() - 1);

    } else
      throw new RuntimeException(BAD_FORMAT + predicate);
  }

  public static final String BAD_FORMAT = "Attribute match needs format " + "@name='value'" + " but was: ";

  @Override
  public void processAttributeEvent(List<QName> name, String attrName, String attrValue) {

    if (isParentPredicateMatched()) {
      if (this.attributeName.equals(attrName) && this.attributeValue.equals(attrValue))
        matchingNameLength = name.size();
    }
  }

  @Override
  public void processEndElementEvent(List<QName> name) {

    if (matchingNameLength > 0) {
      if (name.size() == matchingNameLength)
        matchingNameLength = 0;
    }
  }


  @Override
  public boolean isMatched() {

    return matchingNameLength > 0;
  }

}
