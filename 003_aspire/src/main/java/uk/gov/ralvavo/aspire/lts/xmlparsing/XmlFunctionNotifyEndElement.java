package uk.gov.ralvavo.aspire.lts.xmlparsing;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * Wraps an {@link uk.gov.ralvavo.aspire.lts.xmlparsing.IXmlHarvester} in order to pass the processEndElementEvent notification to it.
 */
public class XmlFunctionNotifyEndElement extends XmlFunction {

  /**
   * Depth of the harvester's path, read once at construction. Only this depth is compared here;
   * the element names themselves are not checked.
   */
  private final int xmlPathSize;

  /**
   * {@inheritDoc}
   */
  public XmlFunctionNotifyEndElement(IXmlHarvester harvester, XmlPath xmlPathForHarvester, IXmlPredicate parentPredicate) {
    super(harvester, xmlPathForHarvester, parentPredicate);

    xmlPathSize = xmlPathForHarvester.getQNameList().size();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void processEndElementEvent(List<QName> name) {
    // Notify the harvester only when the element is at the harvester's path depth.
    if (isParentPredicateMatched() && xmlPathSize == name.size()) {
      getHarvester().processEndElementEvent(name);
    }
  }
}
