package uk.gov.ralvavo.aspire.esps.common.encoding;

/**
 * Base32 encoder using the RFC 4648 alphabet (A-Z, 2-7). No padding characters are appended.
 */
public class Base32 {
	private Base32() {
	}

	public static String encode( byte[] binaryData ) {
		// Capacity is only a first guess at eight characters per five bytes; for 5 bytes it
		// reserves 9 and 8 are written. An empty array gives an empty string, and a null array
		// throws NullPointerException here.
		StringBuffer	base32String = new StringBuffer( (8*binaryData.length/5)+1 ); // (8*binaryData.length/5) = no. bits / size of coding word.
		long			buffer = 0, i;

		// For every 40 bits we read in, we encode those bits in 8 words.
		i = 0;
		while( i<binaryData.length ) {
			buffer = buffer << 8;
			// Masking with 0xFF stops a negative byte from sign-extending and filling the high
			// bits of the buffer with ones.
			buffer |= (0xFF & binaryData[ (int)i ]);
			// After every fifth byte the buffer holds exactly 40 bits, emitted as eight 5-bit
			// digits from the highest bits down.
			if( (++i % 5)==0 ) {
				base32String.append( base32Digit( (int)(buffer>>>35) & 0x1F ));
				base32String.append( base32Digit( (int)(buffer>>>30) & 0x1F ));
				base32String.append( base32Digit( (int)(buffer>>>25) & 0x1F ));
				base32String.append( base32Digit( (int)(buffer>>>20) & 0x1F ));
				base32String.append( base32Digit( (int)(buffer>>>15) & 0x1F ));
				base32String.append( base32Digit( (int)(buffer>>>10) & 0x1F ));
				base32String.append( base32Digit( (int)(buffer>>>5)  & 0x1F ));
				base32String.append( base32Digit( (int)(buffer & 0x1F) ));
				// Clearing here means that after the loop the buffer holds only the 1 to 4
				// leftover bytes that the switch below encodes.
				buffer = 0;
			}
		}

		// If we have not used all the bits we read in, we must generate more encoded words.
		// The encoded words processed are determined by the REMAINDER of the binary buffer / 5. 
		long leftoverBits = binaryData.length%5;
		// With no leftover bytes no case matches, so the output length is always a multiple of 8
		// for whole groups, with no padding.
		switch( (int)leftoverBits ) 
		{
			// Need to generate 2 words for 1 remaining octet. 
			// The 8 bits are shifted up by 2 to fill 10 bits.
			case 1:		buffer <<= 2;
						base32String.append( base32Digit( (int)(buffer>>>5)  & 0x1F ));
						base32String.append( base32Digit( (int)(buffer & 0x1F) ));
						break;

			// Need to generate 4 encoded words for 2 remaining octets.
			// The 16 bits are shifted up by 4 to fill 20 bits.
			case 2:		buffer <<= 4;
						base32String.append( base32Digit( (int)(buffer>>>15) & 0x1F ));
						base32String.append( base32Digit( (int)(buffer>>>10) & 0x1F ));
						base32String.append( base32Digit( (int)(buffer>>>5)  & 0x1F ));
						base32String.append( base32Digit( (int)(buffer & 0x1F)       ));
						break;

			// Need to generate 5 words for 3 remaining octets.
			// The 24 bits are shifted up by 1 to fill 25 bits.
			case 3:		buffer <<= 1;
						base32String.append( base32Digit( (int)(buffer>>>20) & 0x1F ));
						base32String.append( base32Digit( (int)(buffer>>>15) & 0x1F ));
						base32String.append( base32Digit( (int)(buffer>>>10) & 0x1F ));
						base32String.append( base32Digit( (int)(buffer>>>5)  & 0x1F ));
						base32String.append( base32Digit( (int)(buffer & 0x1F )     ));
						break;

			// Need to generate 7 words for 4 remaining octets.
			// The 32 bits are shifted up by 3 to fill 35 bits.
			case 4: 	buffer <<= 3;
						base32String.append( base32Digit( (int)(buffer>>>30) & 0x1F ));
						base32String.append( base32Digit( (int)(buffer>>>25) & 0x1F ));
						base32String.append( base32Digit( (int)(buffer>>>20) & 0x1F ));
						base32String.append( base32Digit( (int)(buffer>>>15) & 0x1F ));
						base32String.append( base32Digit( (int)(buffer>>>10) & 0x1F ));
						base32String.append( base32Digit( (int)(buffer>>>5)  & 0x1F ));
						base32String.append( base32Digit( (int)(buffer & 0x1F)      ));
						break;
		}          
		return( base32String.toString());
	
	}
    
    private static char base32Digit( int i ) {
        // Values 0 to 25 map to 'A' to 'Z' and 26 to 31 map to '2' to '7'; for example 26 gives
        // '2' and 31 gives '7'.
        return( (i<26)? (char)('A'+i): (char)('2'+(i-26)) );
    }

}
