package uk.gov.ralvavo.aspire.lts.xmlparsing;

import java.util.List;

import javax.xml.namespace.QName;

import uk.gov.ralvavo.aspire.lts.utils.Utils;

/**
 * Utility class that takes an xPath [predicate] and returns an appropriate {@link uk.gov.ralvavo.aspire.lts.xmlparsing.IXmlPredicate} wrapper.
 */
public final class XmlPredicateFactory {

  // Should not be instantiated.
  private XmlPredicateFactory() {

  }

  public static final String UNCLOSED_XML_PREDICATE = "XmlPath contains '[' with no closing ']': ";

  /**
   * Returns a {@link uk.gov.ralvavo.aspire.lts.xmlparsing.IXmlPredicate} appropriate for the predicate within the XmlPath.
   *
   * @param xmlPath         the xml path holding the predicate.
   * @param index           the index pointing to the xml node containing the predicate.
   * @param parentPredicate the parent predicate for this element.
   * @return a {@link uk.gov.ralvavo.aspire.lts.xmlparsing.IXmlPredicate} appropriate for the predicate within the XmlPath.
   */
  public static IXmlDataProcessor getPredicateProcessor(XmlPath xmlPath, int index, IXmlPredicate parentPredicate) {
    List<QName> qNameList = xmlPath.getQNameList();
    // index is a 1-based element depth, e.g. index 2 reads the second QName. Index 0 throws.
    String localPart = qNameList.get(index - 1).getLocalPart();

    // This is not a predicate.
    if (!localPart.contains("["))
      return null;

    // There is opening but no closing.
    if (!localPart.contains("]")) {
      throw new RuntimeException(UNCLOSED_XML_PREDICATE + localPart);
    }

    // Text between the first '[' and the first ']', e.g. "item[@type='a']" gives "@type='a'".
    String predicate = localPart.substring(localPart.indexOf('[') + 1, localPart.indexOf(']')).trim();

    // A numeric predicate gives an instance match, '@' an attribute match, and anything else a
    // node text match.
    if (Utils.isNumeric(predicate))
      return new XmlPredicateNodeInstanceMatch(index, predicate, parentPredicate);

    if (predicate.startsWith("@")) {
      return new XmlPredicateAttributeValueMatch(predicate, parentPredicate);
    }

    return new XmlPredicateNodeValueMatch(predicate, parentPredicate);
  }


}
