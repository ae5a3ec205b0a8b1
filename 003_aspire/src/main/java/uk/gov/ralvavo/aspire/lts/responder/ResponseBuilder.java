package uk.gov.ralvavo.aspire.lts.responder;

import java.util.Iterator;

import org.jdom.Document;

/**
 * Classes implementing this interface are responsible for creating an
 * instance of <code>Document</code> that represents a section of the 
 * XML that makes up the message that will be returned to the submitter.
 */
public interface ResponseBuilder
{   
   /**
    * Builds the message from the data held in this object.
    * @return  An instance of <code>Document</code> that represents the message.
    * @throws ResponderException.ResponderException If the message cannot be built.
    */
   Document build() throws ResponderException;
   
   /**
    * Add the specified sub message to this message.
    * @param builder The message builder for the sub message.
    * @throws UnsupportedOperationException If the target <code>ResponseBuilder</code>
    * does not support this operation.
    */
   void add(ResponseBuilder builder);
   
   /**
    * Returns the child <code>ResponseBuilder</code> objects that are associated
    * with this <code>ResponseBuilder</code>.
    * @return  The child <code>ResponseBuilder</code> objects that are associated
    * with this <code>ResponseBuilder</code> or <code>null</code> if no child 
    * <code>ResponseBuilder</code> objects exist.
    */
   public Iterator<ResponseBuilder> getChildren();
}
