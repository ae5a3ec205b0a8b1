/*
 * Builds a tree of nodes keyed by QName that mirrors the configured XML paths, with each node
 * holding the processors to run at that position. A node built with a parent adds itself to that
 * parent's child set, and getChildNodeFor steps down one level by scanning those children in turn.
 * addProcessor re-sorts the list after every insertion with XmlStructureProcessorComparator, so
 * predicates come before XmlFunction readers.
 */
package uk.gov.ralvavo.aspire.lts.xmlparsing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

public class XmlPathNode {

  private QName qName;

  private final XmlPathNode parentNode;

  private final Set<XmlPathNode> childNodes;

  private final List<IXmlStructureProcessor> processors;

  /**
   * Root constructor: qName stays null and there is no parent, so isNodeFor returns false for any
   * non-null name.
   */
  XmlPathNode() {
    parentNode = null;

    childNodes = new HashSet<XmlPathNode>();

    processors = new ArrayList<IXmlStructureProcessor>();
  }

  public XmlPathNode(QName qName, XmlPathNode parentNode) {
    this.qName = qName;

    this.parentNode = parentNode;

    childNodes = new HashSet<XmlPathNode>();

    processors = new ArrayList<IXmlStructureProcessor>();

    // Add this child node to the parent.
    if (parentNode != null)
      parentNode.childNodes.add(this);
  }

  public XmlPathNode getChildNodeFor(QName childQName) {

    for (XmlPathNode childNode : childNodes) {
      if (childNode.qName.equals(childQName))
        return childNode;
    }

    return null;
  }

  public boolean isNodeFor(QName name) {

    return name.equals(this.qName);
  }

  public void addProcessor(IXmlStructureProcessor processor) {

    // Collections.sort is stable, so processors the comparator ranks equal keep the order in which
    // they were added.
    processors.add(processor);

    // Sort processors.
    Collections.sort(processors, new XmlStructureProcessorComparator());
  }

  protected XmlPathNode getParentNode() {

    return parentNode;
  }

  protected List<IXmlStructureProcessor> getProcessors() {

    return processors;
  }
}
