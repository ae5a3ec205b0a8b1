package uk.gov.ralvavo.aspire.lts.xmlparsing;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * Xml path, analogous in structure to a file system path, used to locate nodes.
 */
public class XmlPath {

  // Holds the hierarchy of Xml nodes.
  private final List<QName> qNameList;

  /**
   * Constructs an {@link uk.gov.ralvavo.aspire.lts.xmlparsing.XmlPath} using the {@link javax.xml.namespace.QName} list provided.
   *
   * @param xmlPath the {@link javax.xml.namespace.QName} list to be used for this {@link uk.gov.ralvavo.aspire.lts.xmlparsing.XmlPath}.
   */
  public XmlPath(List<QName> xmlPath) {

    // Keeps the given list itself, so later changes to that list change this path and its hash
    // code.
    qNameList = xmlPath;
  }

  static final String BAD_XML_PATH = "XmlPath must start with '/' but was ";

  static final String NAMESPACE_MISSING = "Namespace element missing from ";

  static final String NAMESPACE_UNDEFINED = " couldn't be built because of undefined namespace ";

  /**
   * Parses a string xPath into a {@link java.util.List} of {@link javax.xml.namespace.QName}s.
   * Every path element must carry a namespace prefix defined in the namespace map.
   *
   * @param xmlPathAsString the XML path in simple string format.
   * @param namespaceMap    the map of namespace prefixes and their full text.
   */
  public XmlPath(String xmlPathAsString, Map<String, String> namespaceMap) {

    if (!xmlPathAsString.startsWith("/"))
      throw new RuntimeException(BAD_XML_PATH + xmlPathAsString);

    qNameList = new ArrayList<QName>();
    // Drops the leading '/', e.g. "/ns:a/ns:b" gives ["ns:a", "ns:b"]. A trailing '/' is dropped
    // by split, while "/" alone or "//" yields an empty segment that fails the prefix check.
    final String[] paths = xmlPathAsString.substring(1).split("/");

    for (String path : paths) {
      String namespace = "";

      // A namespace prefix is required for every path element.
      if (!path.contains(":"))
        throw new RuntimeException(NAMESPACE_MISSING + xmlPathAsString);

      final String ns = path.substring(0, path.indexOf(':')).trim();

      if (namespaceMap.containsKey(ns)) {
        namespace = namespaceMap.get(ns);
      } else {
        throw new RuntimeException(xmlPathAsString + NAMESPACE_UNDEFINED + ns);
      }

      // Everything after the first ':' is kept, including any [...] predicate, e.g. "ns:item[2]"
      // has local part "item[2]".
      path = path.substring(path.indexOf(':') + 1);

      qNameList.add(new QName(namespace, path.trim()));
    }
  }

  /**
   * Returns the list of {@link javax.xml.namespace.QName}s that represents this XML path.
   *
   * @return the list of {@link javax.xml.namespace.QName}s that represents this XML path.
   */
  public List<QName> getQNameList() {
    return qNameList;
  }

  /**
   * Returns true if the path given in the parameter is the same as this XmlPath.
   *
   * @param otherQNameList another QName list to compare with this one.
   * @return true if the supplied QName list is the same as this one.
   */
  public boolean matches(List<QName> otherQNameList) {

    if (qNameList.size() != otherQNameList.size())
      return false;

    for (int i = 0; i < qNameList.size(); i++) {
      if (!qNameList.get(i).equals(otherQNameList.get(i)))
        return false;
    }

    return true;
  }

  /**
   * Overriding regular equals method to guarantee that only their references are compared.
   *
   * @param o the object being compared.
   * @return true if the object being compared is the same reference as this object.
   */
  @Override
  @Deprecated
  public boolean equals(Object o) {

    // Two paths built from the same string are not equal, so map lookups need the stored instance;
    // matches compares content. Equal references still give equal hash codes.
    return this == o;
  }

  /**
   * Returns the hash code of the underlying QName list.
   *
   * @return the hash code of the underlying QName list.
   */
  @Override
  public int hashCode() {
    return qNameList.hashCode();
  }
}
