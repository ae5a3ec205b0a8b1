/*
 * Checks that a document contains an IRenvelope element directly beneath one of a configured set
 * of parent paths. getEventBindings ties startElement to the start of IRenvelope in each given
 * namespace, and ties endDocument to the end of the document. startElement compares the envelope's
 * parent XPath with each configured path and sets a flag on a match. endDocument then raises the
 * "No IR Envelope" error if the flag is still unset. The check runs entirely through these events,
 * so processRule is empty.
 */
package hmrc.validator.rules;

import bizrules.AbstractBusinessRule;
import bizrules.binding.DocumentEventBinding;
import bizrules.registry.DocumentEventDetail;
import bizrules.registry.StartElementDetail;

import java.util.ArrayList;
import java.util.List;

import xmldoc.DocumentEventType;
import xmldoc.ElementReference;
import xmldoc.SimpleElementReference;

/**
 * Registers the presence of an IR Envelope below one of the configured parent XPaths and raises an error at the end
 * of the document if none was found.
 */

public class IREnvelopeRule extends AbstractBusinessRule
{

  public static final String NO_IR_ENVELOPE = "No IR Envelope";

  /**
   * Used by the constructors that take no parent path, so an envelope only counts when its parent
   * is the GovTalk message body.
   */
  private static final String DEFAULT_PARENT_XPATH = "/GovTalkMessage/Body";

  private final String[] namespaces;

  private final List<String> parentXPaths = new ArrayList<String>();

  /**
   * Written by startElement and read by endDocument; nothing in this class sets it back to false
   * once it is true.
   */
  private boolean irEnvelopeDetected = false;

  private final String[] subcodes ={NO_IR_ENVELOPE};


  public String[] getSubcodes() {
    return subcodes;
  }


  public IREnvelopeRule(String namespace)
  {
    this(new String[]{namespace}, DEFAULT_PARENT_XPATH);
  }

  public IREnvelopeRule(String namespace, String parentXPath)
  {
    this(new String[]{namespace}, parentXPath);
  }

  public IREnvelopeRule(String[] namespaces)
  {
    this(namespaces, DEFAULT_PARENT_XPATH);
  }

  public IREnvelopeRule(String[] namespaces, String parentXPath)
  {
    this.namespaces = namespaces;
    this.parentXPaths.add(parentXPath);
  }

  /**
   * Duplicate paths are kept, which only repeats a comparison in startElement.
   */
  public IREnvelopeRule(String[] namespaces, String[] parentXPaths)
  {
    this.namespaces = namespaces;
    for (String parentXPath : parentXPaths)
    {
      this.parentXPaths.add(parentXPath);
    }
  }

  protected String[] getInvocationPoints()
  {
    return new String[0];
  }

  protected String[] getApplicableNamespaces()
  {
    return new String[0];
  }

  protected void initializeValueBindings()
  {
  }

  protected void initializeEventBindings()
  {
  }

  public void processRule()
  {
    // not used
  }

  /**
   * Returns false here, while detection and error raising happen through the event bindings from
   * getEventBindings.
   */
  public boolean isActive()
  {
    return false;
  }

  public void startElement(DocumentEventDetail detail)
  {
    StartElementDetail startDetail = (StartElementDetail) detail;
    ElementReference parentElementReference = startDetail.getParentElementReference();
    // An element with no parent reference can match no configured path, so it is skipped.
    if (parentElementReference != null)
    {
      for (String parentXPath : parentXPaths) {
        // Exact string match: a parent of "/GovTalkMessage/Body" satisfies the default path, but
        // "/GovTalkMessage/Body/Other" does not.
        if (parentElementReference.getXPath().equals(parentXPath))
        {
          irEnvelopeDetected = true;
        }
      }
    }
  }

  public void endDocument(DocumentEventDetail detail)
  {
    if (!irEnvelopeDetected)
    {
      raiseError(NO_IR_ENVELOPE);
    }
  }

  public List<DocumentEventBinding> getEventBindings()
  {
    List<DocumentEventBinding> bindings = new ArrayList<DocumentEventBinding>();
    for (String namespace : namespaces) {
      // One start binding per namespace, so an envelope in any of the given namespaces reaches
      // startElement.
      ElementReference irEnvelopeRef = SimpleElementReference.makeReference(namespace, "/IRenvelope");
      bindings.add(new DocumentEventBinding(this, irEnvelopeRef, "startElement", DocumentEventType.startElement));
    }
    // The end-of-document event is tied to no element, so it is added once with a null reference
    // after the namespace loop.
    bindings.add(new DocumentEventBinding(this, null, "endDocument", DocumentEventType.endDocument));
    return bindings;
  }
}
