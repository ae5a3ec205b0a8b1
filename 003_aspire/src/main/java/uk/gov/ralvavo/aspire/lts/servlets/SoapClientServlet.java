package uk.gov.ralvavo.aspire.lts.servlets;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

import uk.gov.ralvavo.aspire.esps.lts.logger.AuditLogger;
import uk.gov.ralvavo.aspire.esps.lts.logger.LoggerFactory;
import uk.gov.ralvavo.aspire.lts.LTSSystemException;
import uk.gov.ralvavo.aspire.lts.connectors.soap.http.xmlprocessor.http.HttpSoapClientServletRequestImpl;
import uk.gov.ralvavo.aspire.lts.connectors.soap.http.xmlprocessor.http.ServletInputStreamAdapter;

public class SoapClientServlet extends HttpServlet{

	private static final long serialVersionUID = 1L;
	
	private static AuditLogger logger = LoggerFactory.getAuditLogger();
	
	private static final String PAYLOAD = "PAYLOAD";
	private static final String FILENAME= "FILENAME";
	private static final String ITEM = "ITEM";

	/**
	 * Process the HTTP upload request, validate it, and respond (HTTP) back to the client
	 * 
	 * @param request {@link HttpServletRequest} instance holding the original request
	 * @param response {@link HttpServletResponse} instance to write response to
	 * @throws ServletException
	 * @throws IOException
	 */
	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		logger.audit("Processing SOAP message received via file upload.");
		
		// get the payload and filename from request
		Map<String, Object> data = getDataFromRequest(request);
		ServletInputStream payload = new ServletInputStreamAdapter((InputStream)data.get(PAYLOAD));

		try {
			// wrap request so it is ready for the XML validation servlet - need to augment HTTP header values
			HttpSoapClientServletRequestImpl wrappedRequest = new HttpSoapClientServletRequestImpl(request, payload);
			wrappedRequest.setContentType("application/soap+xml");
			
			// do the validation and return result
			String uri = (String) data.get("hiddenuri");	
			if (uri == null || !uri.startsWith("/") || isProtectedPath(uri)) {
				response.sendError(HttpServletResponse.SC_BAD_REQUEST);
				return;
			}
			composeResponsePage(uri, wrappedRequest, response);
		} finally {
			// the included servlet has read the payload by now
			FileItem item = (FileItem) data.get(ITEM);
			if (item != null) {
				((InputStream) data.get(PAYLOAD)).close();
				item.delete();
			}
		}

	}

	/**
	 * Checks whether the given context-relative path points into a directory
	 * that the servlet specification keeps hidden from clients.
	 * 
	 * @param uri the context-relative path
	 * @return true if the path must not be dispatched to
	 */
	private static boolean isProtectedPath(String uri) {
		String path = uri;
		int query = path.indexOf('?');
		if (query >= 0) {
			path = path.substring(0, query);
		}
		path = path.replaceAll("/+", "/");
		String normalized;
		try {
			normalized = new URI(null, null, path, null).normalize().getPath();
		} catch (URISyntaxException e) {
			return true;
		}
		if (normalized == null) {
			return true;
		}
		normalized = normalized.replaceAll("/+", "/").toUpperCase(Locale.ROOT);
		return normalized.startsWith("/..")
				|| normalized.startsWith("/WEB-INF")
				|| normalized.startsWith("/META-INF");
	}

	/**
	 * Get the data (as a map) from the request
	 * 
	 * @param request the request
	 * @return a map holding the loaded data
	 * @throws IOException if a problem occurs with the input
	 */
	protected Map<String, Object> getDataFromRequest(HttpServletRequest request) throws IOException {
		Map<String, Object> requestData = new HashMap<String, Object>();

		ServletFileUpload multiPartData = new ServletFileUpload(new DiskFileItemFactory());
		List dataItems = null;
		try {
			dataItems = multiPartData.parseRequest(request);
		} catch (Exception e) {
			throw new LTSSystemException("Error retrieving multipart data from request", e);
		}

		if (dataItems != null && dataItems.size() > 0) {

			int n = dataItems.size();
			for (int i = 0; i < n; i++) {
				FileItem item = (FileItem) dataItems.get(i);
				if (item.getFieldName().equalsIgnoreCase("submissionFile")) {
					InputStream is= item.getInputStream();
					// let's store contents as a stream
					requestData.put(PAYLOAD, is);
					requestData.put(FILENAME, item.getName());
					requestData.put(ITEM, item);
				}
				if (item.getFieldName().equalsIgnoreCase("hiddenuri")) {
					requestData.put("hiddenuri", item.getString());
				}
			}

		}
		return requestData;
	}

	/**
	 * Writes an HTML results page, including the output of the resource at the given uri
	 * 
	 * @param uri The uri of the request
	 * @param request The {@link HttpServletRequest} instance
	 * @param response The {@link HttpServletResponse} instance
	 */

	private void composeResponsePage(String uri, HttpServletRequest request, HttpServletResponse response){
		try { 

			response.setContentType("text/html");
			OutputStream out = response.getOutputStream();
			
			StringBuilder buff = new StringBuilder();
			buff.append("<html>");
			buff.append("<head><title>Lts Validation Results</title>" );
			buff.append("<link rel='stylesheet' href='/LTS/resources/style/hmrc.css' type='text/css'></link>");
			buff.append("<link rel='stylesheet' href='/LTS/resources/style/print.css' type='text/css' media='print'></link>");
			buff.append("<link rel='stylesheet' href='/LTS/resources/style/header.css' type='text/css'></link>");
			buff.append("<link rel='stylesheet' href='/LTS/resources/style/banner.css' type='text/css'></link>");
			buff.append("<link rel='stylesheet' href='/LTS/resources/style/portlet.css' type='text/css'></link>");
			buff.append("<link rel='stylesheet' href='/LTS/resources/style/footer.css' type='text/css'></link>");
			buff.append("<link rel='stylesheet' href='/LTS/resources/style/lists.css' type='text/css'></link>");
			buff.append("<link rel='stylesheet' href='/LTS/resources/style/tables.css' type='text/css'></link>");
			buff.append("<link rel='stylesheet' href='/LTS/resources/style/forms.css' type='text/css'></link>");
			buff.append("<link rel='stylesheet' href='/LTS/resources/style/abt.css' type='text/css'></link>");
			buff.append("</head>" );
			buff.append("<body>");
		    buff.append("<div id='header'>");
			buff.append("<img src='/LTS/resources/images/hmrcLogo.gif' alt='HM Revenue &amp; Customs' width='160' height='62' align='left' />");
			buff.append("<div id='header-title'>Online services</div>");		
			buff.append("<a name='main' class='screen-reader'></a>");
			buff.append("</div>");
			buff.append("<div id='banner'><h1 class='no-menu'>Local Test Service</h1></div>");
			buff.append("<div align='right'><font size='2'><b> <i> LTS 2024 </i> </b></font></div>");
			buff.append("<div class='columns'> <div class='column'><div class='portlet no-title-bar'><div class='portlet-header'><h2>&nbsp;</h2></div> <div class='portlet-body'>");
			buff.append("<form><TABLE><DIV>Validator Response</DIV><TR><TD valign='top'><textarea rows='25' cols='110'>");
			byte[] bytes = buff.toString().getBytes("UTF-8");
			out.write(bytes);
			RequestDispatcher dispatcher = getServletContext().getRequestDispatcher(uri);
			dispatcher.include(request, response);
			
			buff = new StringBuilder();
			buff.append("</textarea></TD></TR>");
			buff.append("<TR><TD>  <a href='/LTS/EMCS'>Return to upload page.</a></TD></TR>");
			buff.append("</form></TABLE></div></div></div></div></body></html>");
			bytes = buff.toString().getBytes("UTF-8");
			out.write(bytes);

		} catch (IOException e) {
			throw new LTSSystemException("Unable to write to output stream", e);
		} catch (ServletException e) {
			throw new LTSSystemException("Unable to dispatch to SOAP servlet", e);
		}
	}
}
