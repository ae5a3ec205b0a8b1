package uk.gov.ralvavo.aspire.lts.xmlparsing;

import java.util.Comparator;

class XmlStructureProcessorComparator implements Comparator<IXmlStructureProcessor> {

  @Override
  public int compare(IXmlStructureProcessor comp1, IXmlStructureProcessor comp2) {
    // Predicates should pass their notifications to the processors.
    // Processors should notify the data processors after the predicates [if any] have been notified of succeeding events.

    if (comp1 instanceof IXmlPredicate || comp2 instanceof IXmlPredicate) {
      // Any pair containing a predicate is decided by predicate rank. Otherwise start and end
      // notifiers go first, e.g. [text, notifyStart] sorts to [notifyStart, text].
      return comparePredicate(comp1, comp2);
    } else if (comp1 instanceof XmlFunctionNotifyStartElement || comp1 instanceof XmlFunctionNotifyEndElement) {
      // Two notifiers rank equal and keep their insertion order.
      return (comp2 instanceof XmlFunctionNotifyStartElement || comp2 instanceof XmlFunctionNotifyEndElement) ? 0 : -1;
    } else if (comp2 instanceof XmlFunctionNotifyStartElement || comp2 instanceof XmlFunctionNotifyEndElement) {
      return 1;
    }

    return 0;
  }

  /**
   * Predicates precede XmlFunctions. Two predicates, or a predicate and another processor, rank
   * equal and keep insertion order under the stable sort.
   */
  private int comparePredicate(IXmlStructureProcessor comp1, IXmlStructureProcessor comp2) {
    // A predicate always comes before a data reader.
    if (comp1 instanceof IXmlPredicate && comp2 instanceof XmlFunction) {
      return -1;
    } else if (comp1 instanceof XmlFunction && comp2 instanceof IXmlPredicate) {
      return 1;
    }

    return 0;
  }


}
