/*
 * Decodes the same delta-compressed three-channel format as SignalDecoder into its own static
 * arrays, with the same header, frame and sign-and-magnitude rules. decode reads the start values
 * from the first six bytes, then fills channelA, channelB and channelC until pos reaches length.
 * The static getters return the shared arrays and count, and before any decode getTotalSamples
 * reports 10.
 */
package com.dalnolio.ble;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;

public class SignalDecoderV2
{

	static char []  buffer;
	static int totalSamples = 10;
	
	static int channelA[] = new int[1000000];
	static int channelB[] = new int[1000000];
	static int channelC[] = new int[1000000];
	
	/**
	 * Only the first three entries are used, one running total per channel.
	 */
	int [] accum = new int[20];
	int frameIndex = 0;
	int length = 0;
	int pos = 6;
	/**
	 * decode sets bitIndex to 7 at each frame byte before it reads bits.
	 */
	int bitIndex = 20;
	
	public SignalDecoderV2(byte[] buf) {
		length = buf.length;
		buffer = decodeLatin1(buf);
	}
	
    private byte[] encodeLatin1(char[] input) {    
        Charset charset = Charset.forName("ISO-8859-1");
        CharBuffer cb = CharBuffer.allocate(input.length + 1);  
        cb.put(input);
        cb.flip();
        ByteBuffer bb = charset.encode(cb);
        return bb.array();
    }
    
    private char[] decodeLatin1(byte[] input) {    
        Charset charset = Charset.forName("ISO-8859-1");
        ByteBuffer bb = ByteBuffer.allocate(input.length);  
        bb.put(input);
        bb.flip();
        CharBuffer cb = charset.decode(bb);
        return cb.array();
    }
 
    private String bytesToHex(byte[] bytes) 
    {
    	String str = "";
    	
    	for (byte b : bytes) {
            int toHex = b & 0xff;
           
            if (Integer.toHexString(toHex).length() == 1) {
            	str += "0";
            }
            
            str += Integer.toHexString(toHex);
    	 }
    	return str;
	}
    
    public static int[] getChannelA() {
		return channelA;
	}
    
	public static int[] getChannelB() {
		return channelB;
	}

	public static int[] getChannelC() {
		return channelC;
	}
	
	public static int getTotalSamples() {
		return totalSamples;
	}
	
		
	/**
	 * Example with bitSize 2 and bits 0,1,0: sign stays 1, value goes 0, 1, 2, giving 2; pos
	 * advances only when a read needs a new byte.
	 */
	int readValue(int bitSize) {
		int sign = 1;
		int value = 0;

		if (bitIndex < 0) {
			++pos;
			bitIndex = 7;
		}

		sign = readBit(pos, bitIndex) == 0 ? 1 : -1;
		--bitIndex;
		
		for (int i=0; i < bitSize; ++i) {
			if (bitIndex < 0) {
				++pos;
				bitIndex = 7;
			}
			value = (value << 1) + readBit(pos, bitIndex);
			--bitIndex;			
		}

		return (value * sign);
	}
	
	int readBit(int pos, int bitIndex) {
		// Out-of-range positions read as zero bits.
		if(pos < 0 || pos >= length || pos >= buffer.length)    
          return 0;
		if ((buffer[pos] & (1 << bitIndex)) != 0)
			 return 1;	
		else 
			return 0;
	}


	public void decode() 
	{	
		totalSamples = 0;
		
		for(int i = 0; i < 3; i++)
			accum[i] = buffer[2 * i] + (buffer[2 * i  + 1] << 8);	
				
	    while (pos < length) 
	    { 
	        char frameFlags = buffer[pos++];   
	        bitIndex = 7;

	        for (int k = 0; k < 10; ++k) 
	        {
	            accum[0] += readValue(frameFlags);
	            accum[1] += readValue(frameFlags);
	            accum[2] += readValue(frameFlags);
	            	                                	                
	            ++frameIndex;
	            ++totalSamples;
	
	            for (int ii = 0; ii < 3; ++ii) 
	            {	                	              
	            	// Stored values are the low 16 bits of each running total, so a total of 65537
	            	// is stored as 1.
	            	char lsb = (char) ((accum[ii] &  0xFF));
	                char msb = (char) ((accum[ii] >> 8) & 0xFF);		
	                   
	                if(ii == 0)
	                	channelA[frameIndex - 1] = (msb << 8) + lsb;	                  	             
	                if(ii == 1)
	                	channelB[frameIndex - 1] =  (msb << 8) + lsb;	       	                   
	                if(ii == 2) 	                    
	                	channelC[frameIndex - 1] = lsb + (msb << 8);		                
	            }         
	        } 
	        // Moves past the byte holding the frame's last bits, so the next frame byte starts on
	        // a byte boundary.
	        ++pos; 
	     }//while			    
	      // With length zeroed, a second decode on this instance finds pos not below length and
	      // leaves totalSamples at 0.
	      frameIndex = 0;
	      length = 0;
	}//decode

}
