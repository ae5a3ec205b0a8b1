package uk.gov.ralvavo.aspire.lts.mark;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;

import javax.xml.crypto.Data;
import javax.xml.crypto.OctetStreamData;
import javax.xml.crypto.dom.DOMCryptoContext;
import javax.xml.crypto.dom.DOMStructure;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.TransformService;
import javax.xml.crypto.dsig.spec.XPathFilterParameterSpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

import uk.gov.ralvavo.aspire.esps.common.encoding.Base32;

/**
 * Calculates the IRmark of a GovTalk submission, as the receipt built by IRMarkHandler describes
 * it: the XPath transform keeps GovTalkMessage/Body without IRenvelope/IRheader/IRmark, the result
 * is canonicalised (C14N with comments), digested with SHA-1 and Base64 encoded.
 */
public class IRMarkCalculator {

	private static final String SHA1 = "SHA-1";

	/**
	 * Base32 form of the digest calculated by the last checkMark.
	 */
	private String base32Mark;

	/**
	 * Returns true when the mark supplied equals the mark of the payload. The Base32 form of the
	 * payload's mark is kept for getBase32Mark.
	 *
	 * @param payload the whole submission; it is read to its end
	 * @param namespace the body namespace of the submission; the IRmark is found by local
	 *        names, so the mark does not depend on it
	 * @param mark the Base64 mark sent with the submission
	 */
	public boolean checkMark(InputStream payload, String namespace, String mark) throws Exception {
		byte[] digest = digest(payload);
		base32Mark = Base32.encode(digest);
		return Base64.getEncoder().encodeToString(digest).equals(mark);
	}

	/**
	 * Returns the Base64 mark of the payload.
	 */
	public String createMark(InputStream payload, String namespace) throws Exception {
		return Base64.getEncoder().encodeToString(digest(payload));
	}

	/**
	 * Returns the Base32 form of the mark calculated by the last checkMark, null before any.
	 */
	public String getBase32Mark() {
		return base32Mark;
	}

	/**
	 * The XPath filter selecting the nodes the mark covers. The name() tests of the receipt are
	 * made on local names, so that a prefixed IRenvelope still leaves its IRmark out.
	 */
	protected String getXPath() {
		return "(count(ancestor-or-self::node()|/gti:GovTalkMessage/gti:Body)=count(ancestor-or-self::node()))"
				+ " and (count(ancestor-or-self::node()|/gti:GovTalkMessage/gti:Body/*[local-name()='IRenvelope']"
				+ "/*[local-name()='IRheader']/*[local-name()='IRmark'])!=count(ancestor-or-self::node()))";
	}

	/**
	 * The prefixes the XPath filter uses.
	 */
	protected Map<String, String> getXPathNamespaces() {
		return Collections.singletonMap("gti", "http://www.govtalk.gov.uk/CM/envelope");
	}

	/**
	 * Runs the XPath filter and the canonicalisation over the payload and digests the result.
	 * The parser used by the transform refuses a DOCTYPE, so nothing outside the payload is read.
	 */
	private byte[] digest(InputStream payload) throws Exception {
		// The transforms are applied as a signature would apply them, so each needs an element
		// to hold its parameters and a context.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document holder = factory.newDocumentBuilder().newDocument();
		holder.appendChild(holder.createElement("Transforms"));
		DOMCryptoContext context = new DOMCryptoContext() {
		};
		context.setProperty("org.jcp.xml.dsig.secureValidation", Boolean.TRUE);

		TransformService xpath = TransformService.getInstance(Transform.XPATH, "DOM");
		xpath.init(new XPathFilterParameterSpec(getXPath(), getXPathNamespaces()));
		xpath.marshalParams(new DOMStructure(holder.getDocumentElement().appendChild(holder.createElement("Transform"))), context);
		TransformService c14n = TransformService.getInstance(CanonicalizationMethod.INCLUSIVE_WITH_COMMENTS, "DOM");
		c14n.init(null);
		c14n.marshalParams(new DOMStructure(holder.getDocumentElement().appendChild(holder.createElement("Transform"))), context);

		Data nodes = xpath.transform(new OctetStreamData(payload), context);
		ByteArrayOutputStream canonical = new ByteArrayOutputStream();
		c14n.transform(nodes, context, canonical);
		return MessageDigest.getInstance(SHA1).digest(canonical.toByteArray());
	}
}
