package uk.gov.ralvavo.aspire.lts.responder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.DefaultJDOMFactory;
import org.jdom.Document;
import org.jdom.Element;

/**
 * A composite message builder.
 */
public class CompositeBuilder implements ResponseBuilder
{
   /**
    * The name of the element to use when building an instance of 
    * <code>Document</code> from this builder.
    */
   private String rootElementName;
   
   /**
    * Optional list of <code>ResponseBuilder</code> objects that collectively
    * make up the response message.
    */
   private List<ResponseBuilder> builders;

   /**
    * Create a new instance of <code>CompositeBuilder</code>. 
    * @param rootElement The name of the root for the <code>Document</code>
    * objects that will be created by this builder.
    */
   public CompositeBuilder(String rootElement)
   {
      // The root name is required, and a null is rejected here rather than later when build
      // creates the element.
      if (rootElement == null)
         throw new NullPointerException("rootElement");

      rootElementName = rootElement;
   }
   
   /**
    * {@inheritDoc}
    */
   public void add(ResponseBuilder builder)
   {
      // The list is created only on the first add, so a builder that never receives a child keeps
      // it null.
      if (builders == null)
         builders = new ArrayList<ResponseBuilder>(2);
      
      builders.add(builder);
   }
      
   /**
    * {@inheritDoc}
    */
   public Document build() throws ResponderException
   {
      // Create a new instance of a Document with the specified root element name
      Element rootElement = new Element(rootElementName);
      
      if (builders != null)
      {
         // Add the content from the child builders to the Document
         for (ResponseBuilder currBuilder : builders)
         {
            // A child returning null is skipped. The child root is cloned because a JDOM element
            // already attached to a document cannot be added to another parent.
            Document currDoc = currBuilder.build();
            
            if (currDoc != null)
               rootElement.addContent((Element)currDoc.getRootElement().clone());
         }
      }
   
      return new DefaultJDOMFactory().document(rootElement);
   }
   
   public Iterator<ResponseBuilder> getChildren()
   {
      // Returns null rather than an empty iterator when no child was added, as the ResponseBuilder
      // contract states.
      return (builders != null ? builders.iterator() : null);
   }   
}
