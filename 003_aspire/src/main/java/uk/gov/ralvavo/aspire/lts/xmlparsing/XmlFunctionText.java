package uk.gov.ralvavo.aspire.lts.xmlparsing;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * Wraps an {@link uk.gov.ralvavo.aspire.lts.xmlparsing.IXmlHarvester} and stores the text in it.
 */
public class XmlFunctionText extends XmlFunction {

  /**
   * {@inheritDoc}
   */
  public XmlFunctionText(IXmlHarvester harvester, XmlPath xmlPathForHarvester, IXmlPredicate parentPredicate) {

    super(harvester, xmlPathForHarvester, parentPredicate);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void processCharsEvent(List<QName> name, String value) {

    // Runs once per characters event, so text split across several events is stored piece by
    // piece, each while the parent predicate holds.
    if (isParentPredicateMatched()) {
      // If parent predicate is matched, store value.
      storeInHarvester(value);
    }

  }
}
