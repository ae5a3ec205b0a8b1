package uk.gov.ralvavo.aspire.lts.xmlparsing;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * A type of {@link uk.gov.ralvavo.aspire.lts.xmlparsing.IXmlPredicate} wrapper that returns true during a specific repetition of the node at xml index.
 */
public class XmlPredicateNodeInstanceMatch extends XmlDataProcessor implements IXmlPredicate {

  // The index of the xml node in the XmlPath at which to start matching.
  private final int index;

  // The number of instances of the node matched that will trigger this predicate.
  private final int targetNumberOfMatches;

  // The current number of instances of the node matched
  private int currentNumberOfMatches = 0;

  public XmlPredicateNodeInstanceMatch(int index, String targetNumberOfMatches, IXmlPredicate parentPredicate) {
    super(parentPredicate);

    this.index = index;
    this.targetNumberOfMatches = Integer.parseInt(targetNumberOfMatches);
  }

  @Override
  public void processStartElementEvent(List<QName> name) {
    if (isParentPredicateMatched()) {
      // Counts each start at this depth while the parent holds and never resets. E.g. [2] holds
      // from the second such start until the third.
      if (name.size() == index) {
        currentNumberOfMatches++;
      }
    }
  }

  @Override
  public boolean isMatched() {
    return isParentPredicateMatched() && currentNumberOfMatches == targetNumberOfMatches;
  }
}
