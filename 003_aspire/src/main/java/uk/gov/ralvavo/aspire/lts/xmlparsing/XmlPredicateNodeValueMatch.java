/*
 * Turns a predicate such as name='value' into a flag that holds from the chars event where an
 * element with that local name has exactly that text until an element at the same depth ends.
 * processCharsEvent stores the depth of the list, processEndElementEvent resets it to zero, and
 * isMatched reports whether it is non-zero.
 */
package uk.gov.ralvavo.aspire.lts.xmlparsing;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * A type of {@link uk.gov.ralvavo.aspire.lts.xmlparsing.IXmlPredicate} wrapper that returns true when a node is matched.
 */
public class XmlPredicateNodeValueMatch extends XmlDataProcessor implements IXmlPredicate {

  private final String nodeName;

  private final String nodeText;

  private int matchingNameLength;

  public XmlPredicateNodeValueMatch(String predicate, IXmlPredicate parentPredicate) {
    super(parentPredicate);

    if (predicate.indexOf('=') < 1)
      throw new RuntimeException(BAD_FORMAT + predicate);

    this.nodeName = predicate.substring(0, predicate.indexOf('=')).trim();

    String value = predicate.substring(predicate.indexOf('=') + 1).trim();

    if (value.startsWith("'") && value.endsWith("'") && value.length() > 2) {
      this.nodeText = value.substring(1, value.length() - 1);
    } else
      throw new RuntimeException(BAD_FORMAT + predicate);
  }

  public static final String BAD_FORMAT = "Node match needs format " + "name='value'" + " but was: ";

  @Override
  public void processCharsEvent(List<QName> name, String value) {
    // The name list must be non-empty, since its last element is read before the parent check.
    QName lastQName = name.get(name.size() - 1);

    if (isParentPredicateMatched()) {
      // Only the local part is compared, so the namespace is ignored; each chars value is compared
      // whole, e.g. status='open' needs a value of exactly "open".
      if (this.nodeName.equals(lastQName.getLocalPart()) && this.nodeText.equals(value))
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
