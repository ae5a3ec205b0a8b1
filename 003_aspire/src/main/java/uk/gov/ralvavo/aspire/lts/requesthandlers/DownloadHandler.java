/*
 * Loads a per-user static XML response from the Static directory and sets it on the response. It
 * falls back to default.xml when the user's file is missing or its path resolves outside that
 * directory.
 */
package uk.gov.ralvavo.aspire.lts.requesthandlers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.impl.builder.StAXOMBuilder;

import uk.gov.ralvavo.aspire.lts.LTSSystemException;
import uk.gov.ralvavo.aspire.lts.model.LTSRequest;
import uk.gov.ralvavo.aspire.lts.model.LTSResponse;
import uk.gov.ralvavo.aspire.lts.utils.Constants;

public class DownloadHandler extends HandlerChain {

	@Override
	protected boolean handleRequest(LTSRequest request, LTSResponse response)
			throws Exception {

		String username = request.getMetaData().get("Username");
		String staticFileDirectory = request.getAttribute("Static");
		File staticFile = new File(staticFileDirectory+Constants.PATH_SEPARATOR+username+".xml");
		// For example, with directory /data/static and Username ../x, the canonical path
		// /data/x.xml fails the containment check, so default.xml is used. default.xml itself is
		// not checked, so its absence surfaces as LTSSystemException.
		if(!isWithinDirectory(staticFile, staticFileDirectory) || !staticFile.exists()){
			username = "default";
			staticFile = new File(staticFileDirectory+Constants.PATH_SEPARATOR+username+".xml");
		}
		try {
			BufferedInputStream bis = new BufferedInputStream(new FileInputStream(staticFile));
			XMLStreamReader parser = XMLInputFactory.newInstance().createXMLStreamReader(bis);
			StAXOMBuilder builder = new StAXOMBuilder(parser);
			OMElement doc = builder.getDocumentElement();
			response.setStaticResponseData(doc);
		} catch (Exception e) {
			throw new LTSSystemException(e);
		}

		return true;
	}

	private static boolean isWithinDirectory(File file, String directory) throws IOException {
		String basePath = new File(directory + Constants.PATH_SEPARATOR).getCanonicalPath();
		// Appending the separator keeps a sibling directory such as /data/static2 from matching
		// the /data/static prefix.
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}
}
