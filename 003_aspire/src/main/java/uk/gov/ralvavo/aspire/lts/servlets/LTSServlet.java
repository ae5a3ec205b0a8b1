/*
 * Accepts a multipart upload, keeps only its first part, and passes it to the one-argument
 * LTSRequestController.routeRequest. The returned XML is pretty-printed and, when the client
 * parameter is "thin", wrapped in an HTML page with a textarea. Parts after the first are deleted
 * right away and the first in the finally block, so uploaded data does not outlive the request.
 * All failures, including a non-multipart request, go to handleException, which redirects thin
 * clients when nothing has been committed yet and otherwise writes plain text.
 */
package uk.gov.ralvavo.aspire.lts.servlets;

import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.net.URLEncoder;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.jdom.Document;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import uk.gov.ralvavo.aspire.esps.lts.logger.LoggerFactory;
import uk.gov.ralvavo.aspire.lts.LTSException;
import uk.gov.ralvavo.aspire.lts.requestprocessors.LTSRequestController;
import uk.gov.ralvavo.aspire.lts.responder.ResponderException;
import uk.gov.ralvavo.aspire.lts.utils.Constants;
import uk.gov.ralvavo.aspire.lts.utils.MessageResponse;

public class LTSServlet extends HttpServlet {

    private static final long serialVersionUID = -8873623274436487894L;

    protected static final String SUBMISSION_FILENAME_PREFIX = "RIMValidator_";
    
    /* (non-Javadoc)
	 * @see javax.servlet.GenericServlet#init(javax.servlet.ServletConfig)
	 */
	@Override
	public void init(ServletConfig config) throws ServletException {
		// Only delegates; the superclass keeps the config for getServletConfig.
		super.init(config);
	}

	/* (non-Javadoc)
	 * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // we dont need to handle get requests!
        System.err.println("HTTP request method 'GET' is not supported");
        PrintWriter out = response.getWriter();
        // No error status is set, so this text is sent with the container's default status.
        out.println("HTTP request method 'GET' is not supported");
   	}
	
	/* (non-Javadoc)
	 * @see javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        
        FileItem fileItem = null;

        // The ServletException thrown below for non-multipart requests reaches the generic catch,
        // so it too becomes a handled message.
        try {

			// validate the Mime types that we got in the request
			if (!ServletFileUpload.isMultipartContent(request)) { // Check that
																	// we have
																	// a file
																	// upload
																	// request
				throw new ServletException("Request is not Multipart..");
			}

			List items = null;

			// Create a factory for disk-based file items
			DiskFileItemFactory fileItemFactory = new DiskFileItemFactory();

			// Set factory constraints for disk-based file items
			fileItemFactory.setSizeThreshold(Constants.MAX_MEMORY_LIMIT); // 1 MByte

			// Create a new file upload handler
			ServletFileUpload fileUpload = new ServletFileUpload(fileItemFactory);
			
			// Parse the request
			try {
				// Parts up to the size threshold stay in memory; larger ones are written to
				// temporary files until they are deleted.
				items = fileUpload.parseRequest(request);
			} catch (FileUploadException fue) {
				// Wrapped so that handleException audits it through its LTSException branch.
				throw new LTSException(fue);
			}
			
			if (items != null && items.size() > 0) {
			
				// Parts after the first are ignored, and deleted at once. With no parts at all,
				// fileItem stays null and is passed to routeRequest as null.
				fileItem = (FileItem) items.get(0);
				for (int i = 1; i < items.size(); i++) {
					((FileItem) items.get(i)).delete();
				}
				
		        // A plain form field as the first part is rejected; fileItem is already set, so
		        // the finally block still deletes it.
		        if (fileItem.isFormField()) {
		        	System.err.println("Form Field Submissions are not allowed");
					throw new LTSException("Form Field Submissions are not allowed", null);
		        }
			}

	        request.getRemoteHost();
	        request.getRequestURL();

            // Runs before anything is written, so failures here leave the response uncommitted and
            // a thin client can still be redirected.
            MessageResponse reqResponse = new LTSRequestController().routeRequest(fileItem);
            // Set before the output stream is fetched, so the charset is part of the header.
            response.setContentType("text/html; charset=UTF-8");

            PrintStream responseOut = null;
            try{
                // Autoflush pushes each println into the servlet stream; once the container's
                // buffer is sent, the response is committed and handleException can no longer
                // redirect.
                responseOut = new PrintStream(response.getOutputStream(), true, "UTF-8");
            } catch (IOException ioe) {
                throw new LTSException(ioe, null, null);
            }
			// This opening block and the closing block below test the same parameter and must
			// stay in step. The textarea opened here is closed there.
			if ("thin".equals(request.getParameter("client"))) {
				// The page opened here ends inside a textarea, so the XML written next shows as
				// text.
				responseOut.println("<html>");
				responseOut.println("<head><title>Lts Validation Results</title>");
				responseOut.println("<link rel='stylesheet' href='/LTS/resources/style/hmrc.css' type='text/css'></link>");
				responseOut.println("<link rel='stylesheet' href='/LTS/resources/style/print.css' type='text/css' media='print'></link>");
				responseOut.println("<link rel='stylesheet' href='/LTS/resources/style/header.css' type='text/css'></link>");
				responseOut.println("<link rel='stylesheet' href='/LTS/resources/style/banner.css' type='text/css'></link>");
				responseOut.println("<link rel='stylesheet' href='/LTS/resources/style/portlet.css' type='text/css'></link>");
				responseOut.println("<link rel='stylesheet' href='/LTS/resources/style/footer.css' type='text/css'></link>");
				responseOut.println("<link rel='stylesheet' href='/LTS/resources/style/lists.css' type='text/css'></link>");
				responseOut.println("<link rel='stylesheet' href='/LTS/resources/style/tables.css' type='text/css'></link>");
				responseOut.println("<link rel='stylesheet' href='/LTS/resources/style/forms.css' type='text/css'></link>");
				responseOut.println("<link rel='stylesheet' href='/LTS/resources/style/abt.css' type='text/css'></link>");
				responseOut.println("</head>");
				responseOut.println("<body>");
				responseOut.println("<div id='header'>");
				responseOut
						.println("<img src='/LTS/resources/images/hmrcLogo.gif' alt='HM Revenue &amp; Customs' width='160' height='62' align='left' />");
				responseOut.println("<div id='header-title'>Online services</div>");
				responseOut.println("<a name='main' class='screen-reader'></a>");
				responseOut.println("</div>");
				responseOut.println("<div id='banner'><h1 class='no-menu'>Local Test Service</h1></div>");
				responseOut.println("<div align='right'><font size='2'><b> <i> LTS 2023  </i> </b></font></div>");
				responseOut
						.println("<div class='columns'> <div class='column'><div class='portlet no-title-bar'><div class='portlet-header'><h2>&nbsp;</h2></div> <div class='portlet-body'>");
				responseOut.println("<form><TABLE><DIV>Validator Response</DIV><TR><TD valign='top'><textarea rows='25' cols='110'>");
			}
			
	        try{

	        	// Pretty format indents the elements and declares UTF-8, which matches the
	        	// PrintStream's encoding.
	        	Format format = Format.getPrettyFormat();
    	        XMLOutputter serializer = new XMLOutputter(format);                
                
                // The JDOM document takes precedence; otherwise the OM response is turned back
                // into text and reparsed so it gets the same pretty format.
                if (reqResponse.getDocResponse() != null) {
    	            serializer.output(reqResponse.getDocResponse(), responseOut);
        		}
        		else{
                        Document responseDoc = new SAXBuilder().build(new StringReader(reqResponse.getOMResponse().toString()));
    	            serializer.output(responseDoc, responseOut);
        		}

	        }catch (IOException ioe) {
	        	// Only write failures become a ResponderException; parse errors from SAXBuilder
	        	// are not IOExceptions and reach the generic catch.
	        	throw new ResponderException("Unable to write out the response message", ioe);
	          }			
            // Closes the textarea, table, form and page opened by the matching block above.
            if ("thin".equals(request.getParameter("client"))) {
				responseOut.println("</textarea></TD></TR>");
				responseOut.println("<TR><TD> <a href='/LTS/'>Return to upload page</a>.</TD></TR>");
				responseOut.println("</form></TABLE></div></div></div></div></body></html>");
			}
			
        } catch(LTSException ltse){
            handleException(ltse, request, response);
        } catch (Exception e) {
            handleException(e, request, response);
        } finally {
            // A part over the threshold sits in a temporary file until the item is deleted.
            if (fileItem != null) {
                // Removes the first part's in-memory data or temporary file on success and on
                // every failure path.
                fileItem.delete();
            }
        }
	}

    /**
     * Same audit logging and message choice as the other servlets. Thin clients are redirected
     * unless the page has already been sent in part; other clients, and thin clients then, get a
     * plain-text message.
     */
    private void handleException(Exception e, HttpServletRequest request, HttpServletResponse response) throws IOException{
        if(e instanceof LTSException){
            LTSException ltse = (LTSException)e;
            LoggerFactory.getAuditLogger().audit(request.getRemoteHost(), ltse.getNamespace(), ltse.getCorrelationId(), "EXCEPTION: ");
        }
        else{
            LoggerFactory.getAuditLogger().audit(request.getRemoteHost(), null, null, "EXCEPTION: ");
        }
        e.printStackTrace(new PrintStream(LoggerFactory.getAuditLogger().getLogStream()));
        try{    
            // sendRedirect clears any output still in the buffer, so a partly written page is
            // discarded as long as nothing has been committed.
            if("thin".equals(request.getParameter( "client" )) && !response.isCommitted()) {
                if(e.getMessage() != null){
                    // URLEncoder form-encodes the text, so "Bad file" is sent as msg=Bad+file.
                    response.sendRedirect("/LTS/resources/jsp/msg.jsp?msg=" + URLEncoder.encode(e.getMessage(), "UTF-8"));                
                }
                else if(e.getCause() != null){
                    // String.valueOf turns a null cause message into "null", because
                    // URLEncoder.encode does not accept null.
                    response.sendRedirect("/LTS/resources/jsp/msg.jsp?msg=" + URLEncoder.encode(String.valueOf(e.getCause().getMessage()), "UTF-8"));
                }
                else{
                    response.sendRedirect("/LTS/resources/jsp/msg.jsp?msg=" + URLEncoder.encode(e.getClass().getName() + ": [no message]", "UTF-8"));
                }
            }
            else{

                // On a response that is already committed, this content type has no effect, and
                // the text follows the partial page.
                response.setContentType("text/xml");
                ServletOutputStream responseOut = response.getOutputStream();
                responseOut.print("This file could not be processed. Exception message: ");
                if(e.getMessage() != null){
                    responseOut.print(e.getMessage());                
                }
                else if(e.getCause() != null){
                    // A null cause message is printed as the text "null".
                    responseOut.print(e.getCause().getMessage());
                }
                else{
                    responseOut.print(e.getClass().getName() + ": [no message]");
                }
            }
        }
        catch(IOException ioe){
            // A failure while reporting is only logged, so the original exception stays the one
            // recorded.
            LoggerFactory.getAuditLogger().audit(request.getRemoteHost(), null, null, "Exception while trying to write previous Exception message to the response OutputStream: ");
            ioe.printStackTrace(new PrintStream(LoggerFactory.getAuditLogger().getLogStream()));
        }
    }
}
