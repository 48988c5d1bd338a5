/*
 * Converts strings to and from standard Base64 text with '=' padding, using two lookup tables
 * filled once by the static block. encode takes the string's bytes in the platform default charset
 * and maps each 3-byte group to 4 characters, padding a 1- or 2-byte tail. decode drops spaces,
 * tabs, CR and LF, then validates each 4-character quad. It rebuilds the string with the same
 * charset, and malformed input yields null.
 */
package com.bradara.upnp.util;

/**
 *  An utility class for encoding byte[] into Base64 format and decoding the Base64 
 *  encoded string into original byte[].
 */
public final class Base64 {
    
    /**
     * Maps a character code to its 6-bit value, or -1 outside the alphabet; the 128 entries cover
     * ASCII.
     */
    private static final byte[] decodeTable = new byte[128];

    /**
     * Maps each 6-bit value 0..63 to its character, the inverse of decodeTable.
     */
    private static final char[] encodeTable = new char[64];
    
    static {

        for (int i = 0; i < 128; ++i) {
            decodeTable[i] = (byte)-1; 
        }

        // A-Z take 0..25, a-z take 26..51 and digits take 52..61, then '+' takes 62 and '/' takes
        // 63.
        for (int i = 'Z'; i >= 'A'; --i) {
            decodeTable[i] = (byte)(i - 65); 
        }

        for (int i = 'z'; i >= 'a'; --i) {
            decodeTable[i] = (byte)(i - 97  + 26); 
        }

        for (int i = '9'; i >= '0'; --i) {
            decodeTable[i] = (byte)(i - 48 + 26 + 26); 
        }

        decodeTable['+'] = 62; 
        decodeTable['/'] = 63; 

        for (int i = 0; i <= 25; ++i) {
            encodeTable[i] = (char)('A'+i); 
        }
        for (int i = 26, j = 0; i <= 51; ++i, ++j) {
            encodeTable[i] = (char)('a'+j); 
        }

        for (int i = 52, j = 0; i <= 61; ++i, ++j) {
            encodeTable[i] = (char)('0'+j); 
        }

        encodeTable[62] = '+'; 
        encodeTable[63] = '/'; 
    }

    /**
     *  Encodes the bytes of the string into Base64 stored in String.
     */
    public static final String encode(String src) {
        if(src == null)
            return null;
        
        return new String(encodeBytes(src.getBytes())); 
    }

    /**
     * @return Base64 encoded string, or null if the input is null
     */
    private static String encodeBytes(byte[] src) {
        if(src == null)
            return null;

        final int len = src.length*8;
        if(len == 0)
            return "";
        
        // rem is 0, 8 or 16 bits for 0, 1 or 2 leftover bytes, and byteLen counts full 3-byte
        // groups; for example, 4 bytes give 1 group plus rem 8, so 8 characters.
        int          rem = len % 24;
        final int    byteLen = len/24;
        final char[] out = new char[rem != 0? (byteLen+1)*4 : byteLen*4];
        int index=0, n=0;
        for (int i = 0; i < byteLen; ++i) {
            byte b0 = src[n++];
            byte b1 = src[n++];
            byte b2 = src[n++];

            // l is b1's low 4 bits and f is b0's low 2 bits; they become the high parts of the
            // third and second characters.
            byte l = (byte)(b1 & 0x0f);
            byte f = (byte)(b0 & 0x03);

            byte b0temp, b1temp, b2temp;

            // >> sign-extends a negative byte, so the XOR clears the copied ones to keep the index
            // in 0..63; for example, b0 = -1 gives 63.
            if ((b0 & 0xffffff80) == 0) {
                b0temp = (byte)(b0 >> 2);
            } else {
                b0temp = (byte)((b0 >> 2) ^ 0xc0);
            }

            if ((b1 & 0xffffff80) == 0) {
                b1temp = (byte)(b1 >> 4);
            } else {
                b1temp = (byte)((b1 >> 4) ^ 0xf0);
            }

            if ((b2 & 0xffffff80) == 0) {
                b2temp = (byte)(b2 >> 6);
            } else {
                b2temp = (byte)((b2 >> 6) ^ 0xfc);
            }

            // For example, bytes 77, 97 and 110 give indices 19, 22, 5 and 46, that is "TWFu".
            out[index++] = encodeTable[b0temp];
            out[index++] = encodeTable[b1temp | (f << 4)];
            out[index++] = encodeTable[b2temp | (l << 2)];
            byte b3temp = (byte)(b2 & 0x3f);
            out[index++] = encodeTable[b3temp];
        }

        // One leftover byte gives two characters and "=="; for example, 77 gives indices 19 and
        // 16, which is "TQ==".
        if (rem == 8) {
            byte b0=src[n];
            byte f = (byte)(b0 & 0x03);
            byte b0temp;

            if ((b0 & 0xffffff80) == 0) {
                b0temp = (byte)(b0 >> 2);
            } else {
                b0temp = (byte)((b0 >> 2) ^ 0xc0);
            }
            out[index++] = encodeTable[b0temp];
            out[index++] = encodeTable[(f << 4)];
            out[index++] = '=';
            out[index++] = '=';
        } else if (rem == 16) {
            byte b0 = src[n];
            byte b1 = src[n+1];
            byte l = (byte)(b1 & 0x0f);
            byte f = (byte)(b0 & 0x03);

            byte b0temp, b1temp;

            if ((b0 & 0xffffff80) == 0) {
                b0temp = (byte)(b0 >> 2);
            } else {
                b0temp = (byte)((b0 >> 2) ^ 0xc0);
            }

            if ((b1 & 0xffffff80) == 0) {
                b1temp = (byte)(b1 >> 4);
            } else {
                b1temp = (byte)((b1 >> 4) ^ 0xf0);
            }

            out[index++] = encodeTable[b0temp];
            out[index++] = encodeTable[b1temp | (f << 4)];
            out[index++] = encodeTable[(l << 2)];
            out[index++] = '=';
        }
        return (new String(out));
    }

    private static boolean isPadding(char octect) {
        return (octect == '=');
    }
          
    /**
     *  Decodes the Base64 stored in String into a String.
     */
    public static final String decode(String encoded) {
        if(encoded == null)
            return null;

        byte[] decoded = decodeToBytes(encoded);
        if(decoded == null)
            return null;
        return new String(decoded); 
    }

    /**
     * Bounds the table lookup; '=' and codes of 128 or above count as non-alphabet.
     */
    private static boolean isBase64Char(char c) {
        return c < 128 && decodeTable[c] != -1;
    }

    /**
     * @return null if the String does not seem to contain base64 encoded text,
     * 		   otherwise the decoded byte[] is returned.
     */
    private static byte[] decodeToBytes(String encoded) {
        if(encoded == null)
            return null;

        char[] base64Data = encoded.toCharArray();
        // remove white spaces
        int len = 0;
        // Whitespace is compacted in place; len counts only the kept characters, and the tail of
        // the array is ignored.
        int length = base64Data == null ? 0 : base64Data.length;
        for (int i = 0; i < length; ++i) {
            final char c = base64Data[i];
            if (!(c == ' ' 	|| c == '\r' 	|| c == '\n' 	|| c == '\t')) {
                base64Data[len++] = base64Data[i];
            }
        }
        // Only whole quads pass; for example, 3 characters return null, and empty input gives an
        // empty array.
        if((len % 4) != 0)
            return null;
        final int    byteLen = len/4;
        if(byteLen == 0)
            return new byte[0];
        final byte[] out = new byte[byteLen*3];
        int idx = 0;
        // Every quad but the last must be four alphabet characters; the last may carry padding, so
        // it is handled apart.
        for(int i = 0, n = 0; i < byteLen-1; i++) {
            char c0 = base64Data[n++];
            if(!isBase64Char(c0))
                return null;
            char c1 = base64Data[n++];
            if(!isBase64Char(c1))
                return null;
            char c2 = base64Data[n++];
            if(!isBase64Char(c2))
                return null;
            char c3 = base64Data[n++];
            if(!isBase64Char(c3))
                return null;
            
            byte b0 = decodeTable[c0];
            byte b1 = decodeTable[c1];
            byte b2 = decodeTable[c2];
            byte b3 = decodeTable[c3];
            // Four 6-bit values pack into three bytes as 6+2, 4+4 and 2+6 bits; the values are
            // 0..63, so >> never sign-extends.
            out[idx++] = (byte) ((b0 << 2) | (b1 >> 4));
            out[idx++] = (byte) ((b1 << 4) | ((b2 >> 2) & 0xf));
            out[idx++] = (byte) ((b2 << 6) | b3);
        }

        // After the loop idx equals i*3, the offset where the last quad's bytes go.
        int i = byteLen-1;
        int n = 4*i;

        char c0 = base64Data[n++];
        if(!isBase64Char(c0))
            return null;
        char c1 = base64Data[n++];
        if(!isBase64Char(c1))
            return null;
        byte b0 = decodeTable[c0];
        byte b1 = decodeTable[c1];
        // Get the third and fourth Base64 character; '=' marks padding.
        c0 = base64Data[n++];
        c1 = base64Data[n++];
        if(isBase64Char(c0) && isBase64Char(c1)) {
            byte b2 = decodeTable[c0];
            byte b3 = decodeTable[c1];
            out[idx++] = (byte) ((b0 << 2) | (b1 >> 4));
            out[idx++] = (byte) ((b1 << 4)  | ((b2 >> 2) & 0xf));
            out[idx++] =  (byte) (b3 | (b2 << 6));
        } else if(isPadding(c0) && isPadding(c1)) {
            // "==" means one byte, so b1's low 4 bits must be zero; for example, "TQ==" gives 19
            // and 16, which is byte 77.
            if ((b1 & 0xf) != 0) 
                return null;

            final byte[] tmp = new byte[i*3 + 1];
            System.arraycopy(out, 0, tmp, 0, i*3);
            tmp[idx] = (byte) ((b0 << 2) | (b1 >> 4));
            return tmp;
            
        } else if(isBase64Char(c0) && isPadding(c1)) {
            byte b2 = decodeTable[c0];
            // One '=' means two bytes, so b2's low 2 bits must be zero.
            if ((b2 & 0x3) != 0) 
                return null; 
            final byte[] tmp = new byte[i*3 + 2];
            System.arraycopy(out, 0, tmp, 0, i*3);
            tmp[idx++] = (byte) ((b0 << 2) | (b1 >> 4));
            tmp[idx] = (byte) ((b1 << 4)  | ((b2 >> 2) & 0xf));
            return tmp;
        } else {
            // Other mixes, such as '=' followed by an alphabet character, give null.
            return null;
        }
        return out;
    }


}
