/*
 * Accepts a multipart upload with a submission file part and a tax year field, passes both to
 * LTSRequestController.routeRequest, and writes the returned XML back pretty-printed. doPost runs
 * in two phases. The first parses the parts and builds the response before anything is written, so
 * its failures go to handleException with a redirect allowed. The second writes the body, wrapped
 * in an HTML page when the client parameter is "thin", and its failures go to handleException with
 * redirects disallowed. GET requests get only a plain message.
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

import uk.gov.ralvavo.aspire.esps.common.io.NonClosableInputStream;
import uk.gov.ralvavo.aspire.esps.lts.logger.LoggerFactory;
import uk.gov.ralvavo.aspire.lts.LTSException;
import uk.gov.ralvavo.aspire.lts.requestprocessors.LTSRequestController;
import uk.gov.ralvavo.aspire.lts.utils.Constants;
import uk.gov.ralvavo.aspire.lts.utils.MessageResponse;

public class LTSPAYEEoYServlet extends HttpServlet {

	private static final long serialVersionUID = 5766863539638771222L;

	protected static final String SUBMISSION_FILENAME_PREFIX = "RIMValidator_";

	/* (non-Javadoc)
	 * @see javax.servlet.GenericServlet#init(javax.servlet.ServletConfig)
	 */
	@Override
	public void init(ServletConfig config) throws ServletException {
		// Only delegates; the superclass keeps the config so that getServletConfig and
		// getInitParameter work later.
		super.init(config);
	}
	
	/* (non-Javadoc)
	 * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // we dont need to handle get requests!
        System.err.println("HTTP request method 'GET' is not supported");
        // No error status is set, so the client gets this text with the container's default
        // status.
        PrintWriter out = response.getWriter();
        out.println("HTTP request method 'GET' is not supported");
   	}
	
	/* (non-Javadoc)
	 * @see javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		NonClosableInputStream in = null;
        // Both stay null when the matching part is missing, and are then passed to routeRequest as
        // null.
        String taxYear = null;
        FileItem fileItem = null;
        try {
            // Declared outside the inner try so the writing phase can use them; the inner catch
            // returns, so reqResponse is always assigned when that phase runs.
            MessageResponse reqResponse;
            PrintStream responseOut;
            try {

			// validate the Mime types that we got in the request
			if (!ServletFileUpload.isMultipartContent(request)) { // Check that
																	// we have
																	// a file
																	// upload
																	// request
				throw new ServletException("Request is not Multipart..");
			}

			List dataItems = null;

			// Create a factory for disk-based file items
			DiskFileItemFactory fileItemFactory = new DiskFileItemFactory();
			// Set factory constraints for disk-based file items
			// make threshold 1MByte
			fileItemFactory.setSizeThreshold(Constants.MAX_MEMORY_LIMIT);

			// Create a new file upload handler
			ServletFileUpload fileUpload = new ServletFileUpload(fileItemFactory);
			
			// Parse the request
			try {
				// parseRequest reads the whole body at once; the factory keeps parts up to the
				// size threshold in memory and spills larger ones to temporary files.
				dataItems = fileUpload.parseRequest(request);
			} catch (FileUploadException fue) {
				// Wrapped so that handleException audits it through its LTSException branch, here
				// with null namespace and correlation id arguments.
				throw new LTSException(fue, null, null);
			}
			
			// When parsing yields no parts, fileItem and taxYear both stay null.
			if (dataItems != null && dataItems.size() > 0) {
			
				int n = dataItems.size();
				for (int i=0; i<n; i++) {

					FileItem currFileItem = (FileItem)dataItems.get(i);
					
					// Field names are matched ignoring case; if the same name appears twice, the
					// later part wins because the loop overwrites the earlier one.
					if (currFileItem.getFieldName().equalsIgnoreCase("submissionFile")) {

						fileItem = currFileItem;

					}
					else if (currFileItem.getFieldName().equalsIgnoreCase("hiddenTaxYear")) {

			            // getString decodes the field with the part's declared charset, or the
			            // library default when none is given.
			            taxYear = currFileItem.getString();

			        }

				}
			}

	        request.getRemoteHost();
	        request.getRequestURL();
	        
            // Runs before any output is written, so a failure here can still become a redirect;
            // the result carries either a JDOM document or an OM response, read below.
            reqResponse = new LTSRequestController().routeRequest(fileItem, taxYear);
            // Set before the output stream is fetched, so the charset is part of the header.
            response.setContentType("text/html; charset=UTF-8");

            responseOut = null;
            } 
            catch (Exception e) {
                // Catches everything from the first phase, including the ServletException for
                // non-multipart requests, so none of them reach the container.
                handleException(e, request, response, true);
                // nothing has been written to the response yet, so a redirect is still possible
                return;
            }
            
            try {
            try{
                // Autoflush pushes each println into the servlet stream, which is why errors after
                // this point are handled with redirects disallowed.
                responseOut = new PrintStream(response.getOutputStream(), true, "UTF-8");
            } catch (IOException ioe) {
                throw new LTSException(ioe, null, null);
            }
            
			// This opening block and the closing block below test the same parameter and must
			// stay in step. The textarea opened here is closed there. Other clients get only the
			// serialised XML.
			if ("thin".equals(request.getParameter("client"))) {
				// The page opened here ends inside a textarea, so the XML written next shows as
				// the textarea's text rather than as markup.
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
				responseOut.println("<div align='right'><font size='2'><b> <i> LTS 2018 </i> </b></font></div>");
				responseOut
						.println("<div class='columns'> <div class='column'><div class='portlet no-title-bar'><div class='portlet-header'><h2>&nbsp;</h2></div> <div class='portlet-body'>");

				responseOut.println("<form><TABLE><DIV>Validator Response</DIV><TR><TD valign='top'><textarea rows='25' cols='110'>");
			}

	        	// Pretty format indents the elements and declares UTF-8, which matches the
	        	// PrintStream's encoding.
	        	Format format = Format.getPrettyFormat();
    	        XMLOutputter serializer = new XMLOutputter(format);

                // The JDOM document takes precedence; the OM response is used only when no
                // document was produced.
                if (reqResponse.getDocResponse() != null) {
                    serializer.output(reqResponse.getDocResponse(), responseOut);
                }
                else if(reqResponse.getOMResponse() != null){        
                	// The OM response is turned back into text and reparsed with SAXBuilder so
                	// that it gets the same pretty format; a parse failure is caught below.
                	Document responseDoc = new SAXBuilder().build(new StringReader(reqResponse.getOMResponse().toString()));
                        serializer.output(responseDoc, responseOut);
                }
                else {
                    // no response was produced, so print an appropriate message
                    responseOut.println("There is no response to report. Make sure the submission is a PAYE EOY submission.");
                }

            // Closes the textarea, table, form and page opened by the matching block above.
            if ("thin".equals(request.getParameter("client"))) {
				responseOut.println("</textarea></TD></TR>");
				responseOut.println("<TR><TD> <a href='/LTS/PAYE'>Return to upload page</a>.</TD></TR>");
				responseOut.println("</form></TABLE></div></div></div></div></body></html>");
			}
            } 
	        catch (Exception e) {
			    // false because part of the page may already have been sent; thin clients then get
			    // the plain message appended to what was written.
			    handleException(e, request, response, false);
            } 
	    } 
	    finally {
            if(in != null) {
                try {
                    in.forceClose();
                } 
                catch (IOException ioe) {
                    // A close failure is only logged, so it never replaces the outcome of the
                    // request.
                    LoggerFactory.getAuditLogger().writeLog("Exception during stream cleanup after writing response client:");
                    PrintWriter logOut = new PrintWriter(LoggerFactory.getAuditLogger().getLogStream());
                    ioe.printStackTrace(logOut);
                }
            }
        }
	}
	
    /**
     * Audits the exception (with namespace and correlation id for LTSException, with nulls
     * otherwise), prints its stack trace to the audit log stream, then reports a message. The
     * message is the exception's own, else its cause's, else the class name: a
     * NullPointerException with no message and no cause gives "java.lang.NullPointerException: [no
     * message]". Thin clients are redirected to the message page only when redirectPossible is
     * true; all other cases write plain text to the response.
     */
    private void handleException(Exception e, HttpServletRequest request, HttpServletResponse response, boolean redirectPossible) throws IOException{
        if(e instanceof LTSException){
            LTSException ltse = (LTSException)e;
            LoggerFactory.getAuditLogger().audit(request.getRemoteHost(), ltse.getNamespace(), ltse.getCorrelationId(), "EXCEPTION: ");
        }
        else{
            LoggerFactory.getAuditLogger().audit(request.getRemoteHost(), null, null, "EXCEPTION: ");
        }
        e.printStackTrace(new PrintStream(LoggerFactory.getAuditLogger().getLogStream()));
        try{    
            if(redirectPossible && "thin".equals(request.getParameter( "client" ))) {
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
                // the text follows whatever was already sent.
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
