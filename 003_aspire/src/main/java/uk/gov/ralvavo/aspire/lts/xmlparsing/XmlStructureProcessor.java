package uk.gov.ralvavo.aspire.lts.xmlparsing;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * Base implementation of {@link IXmlStructureProcessor} with empty handlers. It should be extended by all implementations of that interface.
 */
public class XmlStructureProcessor implements IXmlStructureProcessor {

  /**
   * {@inheritDoc}
   */
  @Override
  public void processStartDocumentEvent() {

    /* Meant to be overridden */
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void processStartElementEvent(List<QName> name) {

    /* Meant to be overridden */
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void processEndElementEvent(List<QName> name) {

    /* Meant to be overridden */
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void processEndDocumentEvent() {

    /* Meant to be overridden */
  }
}
