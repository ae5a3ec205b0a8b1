/*
 * Decides which configured XPath locates the compressed part of a submission, based on request
 * metadata.
 */
package uk.gov.ralvavo.aspire.lts.requesthandlers;

import uk.gov.ralvavo.aspire.lts.model.LTSRequest;

public class MultiXPathDecompressionHandler extends DecompressionHandler {
  
	private static final String COMPRESSED_PART1 = "CompressedPart1";
    private static final String COMPRESSED_PART2 = "CompressedPart2";
    
    private static final String COMPRESSED_PART_XPATH_PROPERTY1 = "CompressedPartXPath1";
    private static final String COMPRESSED_PART_XPATH_PROPERTY2 = "CompressedPartXPath2";
	  
	/* (non-Javadoc)
	 * @see uk.gov.ralvavo.aspire.lts.requesthandlers.DecompressionHandler#determineSubmissionCompressionXPath(uk.gov.ralvavo.aspire.lts.model.LTSRequest)
	 */
	@Override
	public String determineSubmissionCompressionXPath(LTSRequest ltsRequest) {
		
		String compressData1 = ltsRequest.getMetaData().get(COMPRESSED_PART1);
		String compressData2 = ltsRequest.getMetaData().get(COMPRESSED_PART2);
			
        String compressedTag;

        // A CompressedPart1 metadata value selects the CompressedPartXPath1 property. Otherwise
        // CompressedPartXPath2 is returned, and getProperty gives null if that property is not
        // configured.
        if(compressData1 != null){
            compressedTag = ltsRequest.getConfig().getProperty(COMPRESSED_PART_XPATH_PROPERTY1);
        }else{
            compressedTag = ltsRequest.getConfig().getProperty(COMPRESSED_PART_XPATH_PROPERTY2);
        }
				
		return compressedTag;
	}

}
