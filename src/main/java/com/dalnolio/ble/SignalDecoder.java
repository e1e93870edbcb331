/*
 * Decodes a delta-compressed byte stream into three 16-bit sample channels. The constructor maps
 * each byte to a char of the same unsigned value via ISO-8859-1, held in the static buffer. decode
 * takes three start values from the header and adds frames of sign-and-magnitude deltas, read
 * through readValue and readBit, onto running totals. Results sit in static arrays shared by every
 * instance, so a newer decode overwrites older output. decode zeroes length, so a second call on
 * the same instance yields no samples.
 */
package com.dalnolio.ble;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;

public class SignalDecoder
{
	
	/**
	 * Running value per channel; deltas add onto the full int, and only the stored copy is cut to
	 * 16 bits.
	 */
	int [] accum = new int[3];
	int frameIndex = 0;
	int length = 0;
	int pos = 6;
	int bitIndex = 7;
	
	static char []  buffer;
	static int totalSamples;
	
	static int channelA[] = new int[1000000];
	static int channelB[] = new int[1000000];
	static int channelC[] = new int[1000000];
	
	public SignalDecoder(byte[] buf) {
		length = buf.length;
		buffer = new char[length];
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
 
    public static int[] getChannelA() {
		return channelA;
	}
    
    private String bytesToHex(byte[] bytes) 
    {
    	String str = "";
    	for (byte b : bytes) {
            int toHex = b & 0xff;
           
            if ((Integer.toHexString(toHex)).length() == 1) {
            	str += "0";
            }
            
            str += Integer.toHexString(toHex);
    	 }
    	return str;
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

	// Reads a sign bit followed by bitSize magnitude bits, most significant first
	int readValue(int bitSize) {
		// Example with bitSize 3 and bits 1,0,1,1: sign becomes -1, value goes 0, 1, 3, giving -3;
		// pos moves to the next byte only when a bit there is needed.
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
		// Positions past the data read as zero, so a truncated last frame gives zero bits instead
		// of an exception.
		if(pos < 0 || pos >= length || pos >= buffer.length)    
          return 0;
		if ((buffer[pos] & (1 << bitIndex)) != 0)
			 return 1;	
		else 
			return 0;
	}


	// The first six bytes hold the little-endian start values of the three channels;
	// each frame then gives the bit width of ten groups of three deltas
	public void decode() 
	{	
		totalSamples = 0;
		
		if (length < 6 || buffer.length < length) {
			frameIndex = 0;
			length = 0;
			return;
		}
		
		// Chars hold 0 to 255, so header bytes 0x34, 0x12 give a start value of 0x1234.
		for(int i = 0; i < 3; i++)
			accum[i] = buffer[2 * i ] + (buffer[2 * i + 1] << 8);	
				
	    while (pos < length && frameIndex < channelA.length) 
	    { 
	                // The frame byte is the magnitude width for all 30 values of the frame; at
	                // width 3 each value takes 4 bits, 120 bits fill 15 bytes, and the frame spans
	                // 16 bytes.
	                char frameFlags = buffer[pos++];   
	                bitIndex = 7;
	
		            for (int k = 0; k < 10; ++k) 
		            {
		                if (frameIndex >= channelA.length)
		                	break;
		                accum[0] += readValue(frameFlags);
		                accum[1] += readValue(frameFlags);
		                accum[2] += readValue(frameFlags);
		                                	                
		                ++frameIndex;
		                ++totalSamples;
		
		                for (int ii = 0; ii < 3; ++ii) 
		                {	                	              
		                	// msb and lsb together keep the low 16 bits of the total, so a total
		                	// of -1 is stored as 65535.
		                	char lsb = (char) ((accum[ii] &  0xFF));
		                    char msb = (char) ((accum[ii] >> 8) & 0xFF);		
		                   
		                    if(ii == 0)
		                    {
		                    	channelA[frameIndex - 1] = (msb << 8) + lsb;	                  
		                    }
		                    if(ii == 1)
		                    {
		                    	channelB[frameIndex - 1] =  (msb << 8) + lsb;	       
		                    }
		                    if(ii == 2)
		                    {                            	
		                    	channelC[frameIndex - 1] = lsb + (msb << 8);
		                    }
		                }     
		 
		            } 
		        // Skips the rest of the partly used byte; if the last value ended on a byte
		        // boundary pos has not moved yet, so either way this lands on the next frame byte.
		        ++pos; 
	     }
			    
	       frameIndex = 0;
	       length = 0;
	}

}
