package uk.gov.ralvavo.aspire.lts.responder;

import java.io.File;

import org.jdom.Document;
import org.jdom.transform.XSLTransformException;
import org.jdom.transform.XSLTransformer;

/**
 * The Main responder class.
 */
public class Responder
{      
   /**
    * Creates and returns a new instane of <code>Document</code> that
    * represents the response message described by the data held in 
    * <code>response</code>.
    * @param responseData An instance of <code>ResponseData</code> 
    * that describes each value conatined in the response message.
    * @return An instance of <code>Document</code> representing the 
    * response.
    * @throws NullPointerException If <code>response</code> is <code>null</code>.
    * @throws ResponderException.ResponderException If the response message could not
    * be constructed.
    */
   public static Document createResponse(ResponseData responseData) 
   throws ResponderException
   {      
      Document response = null;

      // The data is required, and a null is rejected.
      if (responseData == null)
         throw new NullPointerException("response");

      File xsltStylesheet = responseData.getXsltStylesheet();
      
      // The stylesheet is checked before anything is built. A missing, non-regular, unreadable or
      // zero-length file gives a ResponderException instead of a failure part way through.
      if (xsltStylesheet.exists() == false ||
          xsltStylesheet.isFile() == false ||          
          xsltStylesheet.canRead() == false ||
          xsltStylesheet.length() == 0)           
      {
         throw new ResponderException( 
               "The file \"" + xsltStylesheet.getAbsolutePath() +
               "\" is missing, empty or inaccessible.");
      }
         
      final ResponseBuilder builder = 
         ResponseBuilderFactory.createBuilder(responseData);

      if (builder != null)
      {
         response = builder.build();

         try
         {
            // Now do the transform
            XSLTransformer transformer = new XSLTransformer(xsltStylesheet);
            // The transform output replaces the built document, so the caller never receives the
            // untransformed tree. The stylesheet is read again on every call.
            response = transformer.transform(response);
         }
         catch (XSLTransformException xslte)
         {
            throw new ResponderException(
                  "Unable to transform the response message", xslte);
         }
      }
      
      return response;
   }
}
