package uk.gov.ralvavo.aspire.lts.xmlparsing;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * Wraps an {@link uk.gov.ralvavo.aspire.lts.xmlparsing.IXmlHarvester} in order to pass the processStartElementEvent notification to it.
 */
public class XmlFunctionNotifyStartElement extends XmlFunction {

  /**
   * Depth of the harvester's path, e.g. 2 for /ns:a/ns:b. Only events whose name list has exactly
   * this size reach the harvester.
   */
  private final int xmlPathSize;

  /**
   * {@inheritDoc}
   */
  public XmlFunctionNotifyStartElement(IXmlHarvester harvester, XmlPath xmlPathForHarvester, IXmlPredicate parentPredicate) {
    super(harvester, xmlPathForHarvester, parentPredicate);

    xmlPathSize = xmlPathForHarvester.getQNameList().size();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void processStartElementEvent(List<QName> name) {
    // Notify the harvester only when the element is at the harvester's path depth.
    if (isParentPredicateMatched() && xmlPathSize == name.size()) {
      getHarvester().processStartElementEvent(name);
    }
  }
}
