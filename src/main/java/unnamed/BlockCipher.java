/*
 * Decrypts hex text with a 64-bit block cipher of the IDEA kind, which works on 16-bit words with
 * multiplication modulo 65537 and 52 subkeys. setKey must run first to store the 16-byte key.
 * decryptString then turns the hex into bytes, runs cryptBlocks and trims the text. cryptBlocks
 * derives the subkeys with expandKey, always turns them into the inverse schedule using invMod and
 * negation, and pushes each 8-byte block through eight rounds of mulMod and 16-bit addition.
 */
package unnamed;

public final class BlockCipher {
    /**
     * Set only by setKey and null until then, so a decryptString call before setKey fails inside
     * pad, and the catch returns an empty string.
     */
    private byte[] key;
    
    public BlockCipher() {}
    
    public final byte[] setKey(String keyText) {
        int length;
        
        // Short keys are padded on the right with '0' characters and long ones are cut to 16
        // characters; "abc" becomes "abc" followed by thirteen '0's.
        if((length = keyText.length()) < 16) {
            for(int i = 0; i < 16 - length; i++) {
                keyText = keyText.concat("0");
            }
        } else {
            keyText = keyText.substring(0, 16);
        }
        
        // getBytes uses the platform default charset, so non-ASCII characters can give more than
        // 16 bytes; cryptBlocks uses only the first 16.
        key = keyText.getBytes();
        
        return key;
    }
    
    public final String decryptString(String hex) {
        String str = "";
        
        try {
            str = new String(cryptBlocks(key, hexToBytes(hex.getBytes()), false));
            // Drops the last six characters of the decoded text. Any failure, such as no key, an
            // odd hex length, a non-hex digit or a result shorter than six characters, ends in the
            // catch and gives an empty string.
            return str.substring(0, str.length() - 6);
        } catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    
    /**
     * Reads an unsigned big-endian 16-bit value, so 0x12, 0x34 gives 0x1234; the masks undo the
     * sign extension of negative bytes.
     */
    private static int readShort(byte[] data, int offset) {
        return (data[offset] << 8 & 0xFF00) + (data[offset + 1] & 0xFF);
    }
    
    private static void writeShort(int value, byte[] data, int offset) {
        data[offset] = (byte)(value >>> 8);
        data[offset + 1] = (byte)value;
    }
    
    /**
     * Multiplies modulo 65537, with 0 standing for 65536, which is congruent to -1, so a zero
     * operand gives 65537 - b. Otherwise high*65536 + low is congruent to low - high, and adding 1
     * when that is negative equals adding 65537 after the mask. Example: 0x8000 * 0x8000 = 2^30
     * gives low 0 and high 16384, so ret = -16383, which masks to 49153, and 4 * 49153 = 3 * 65537
     * + 1.
     */
    private static int mulMod(int a, int b) {
        int ret;
        
        if(a == 0) {
            ret = 65537 - b;
        } else if(b == 0) {
            ret = 65537 - a;
        } else {
            // The product can pass Integer.MAX_VALUE but still fits in 32 unsigned bits, so >>>
            // and the mask still read its true halves.
            int product = a * b;
            int low = product & 0xFFFF;
            int high = product >>> 16;
            
            ret = low - high + ((low < high)? 1: 0);
        }
        
        return ret & 0xFFFF;
    }
    
    /**
     * The first eight subkeys are the key's big-endian words. Each later subkey joins the low 7
     * bits of one earlier word with the high 9 bits of the next, which rotates the 128-bit key
     * left by 25 bits for every eight words. The branches choose which earlier words to join at
     * positions 6 and 7 of each group of eight.
     */
    private int[] expandKey(byte[] userKey) {
        int[] ret = new int[52];
        
        // A key shorter than 16 bytes is right-aligned behind leading zero bytes; cryptBlocks
        // always passes exactly 16.
        if(userKey.length < 16) {
            byte[] key = new byte[16];
            System.arraycopy(userKey, 0, key, key.length - userKey.length, userKey.length);
            userKey = key;
        }
        
        for(int i = 0; i < 8; i++) {
            ret[i] = readShort(userKey, i << 1);
        }
        
        for(int i = 8; i < 52; i++) {
            if((i & 7) < 6) {
                ret[i] = ((ret[i - 7] & 0x7F) << 9 | ret[i - 6] >> 7) & 0xFFFF;
            } else if((i & 7) == 6) {
                ret[i] = ((ret[i - 7] & 0x7F) << 9 | ret[i - 14] >> 7) & 0xFFFF;
            } else {
                ret[i] = ((ret[i - 15] & 0x7F) << 9 | ret[i - 14] >> 7) & 0xFFFF;
            }
        }
        
        return ret;
    }
    
    /**
     * Finds the inverse modulo 65537 by the extended Euclidean algorithm, keeping the cofactors in
     * 16 bits; 0 (standing for 65536) and 1 are their own inverses. Example x = 2: div = 32768 and
     * mod = 1, so the loop is skipped and 1 - 32768 masks to 32769, and 2 * 32769 = 65538, which
     * is congruent to 1.
     */
    private static int invMod(int x) {
        if(x < 2) {
            return x;
        }
        
        int ret = 1;
        int div = 65537 / x;
        int mod = 65537 % x;
        
        while(mod != 1) {
            int quotient = x / mod;
            x %= mod;
            ret = ret + div * quotient & 0xFFFF;
            
            if(x == 1) {
                return ret;
            }
            
            quotient = mod / x;
            mod %= x;
            div = div + ret * quotient & 0xFFFF;
        }
        
        return 1 - div & 0xFFFF;
    }

    /**
     * Always appends 1 to blockSize bytes, each holding the count added. Length 5 with block 8
     * gets three bytes of 3, and length 8 gets eight bytes of 8.
     */
    private static byte[] pad(byte[] data, int blockSize) {
        int length = data.length;
        int diff = blockSize - length % blockSize;
        
        int newLength;
        byte[] ret = new byte[newLength = length + diff];
        
        System.arraycopy(data, 0, ret, 0, length);
        
        for(int i = length; i < newLength; i++) {
            ret[i] = (byte)diff;
        }
        
        return ret;
    }
    
    private byte[] cryptBlocks(byte[] keyBytes, byte[] data, boolean encrypt) {
        // Padding makes a 16-byte key 32 bytes long, but only the first 16 bytes are copied into
        // in. Data is always padded, so the output is 1 to 8 bytes longer than the input.
        keyBytes = pad(keyBytes, 16);
        data = pad(data, 8);
        
        int count;
        byte[] ret = new byte[count = data.length];
        
        int[] keys;
        
        // The schedule is rebuilt for each block from the same key, so each block is processed on
        // its own with no chaining.
        for(int i = 0; i < count / 8; i++) {
            byte[] in = new byte[16];
            byte[] out = new byte[8];
            
            System.arraycopy(keyBytes, 0, in, 0, 16);
            System.arraycopy(data, i << 3, out, 0, 8);
            
            // the flag is ignored: the inverse (decryption) schedule is always built
            int schedule = 0;
            
            if(schedule == 0) {
                int[] ex = expandKey(in);
                keys = new int[52];
                
                int keyIndex = 0;
                int offset = 52;
                
                // Decryption subkeys are the encryption groups in reverse order, filled from index
                // 51 down. The last group takes the inverses of multiplicative keys 0 and 3 and
                // the negations of additive keys 1 and 2.
                int t1 = invMod(ex[keyIndex++]);
                int t2 = 0 - ex[keyIndex++] & 0xFFFF;
                int t3 = 0 - ex[keyIndex++] & 0xFFFF;
                keys[--offset] = invMod(ex[keyIndex++]);
                keys[--offset] = t3;
                keys[--offset] = t2;
                keys[--offset] = t1;
                
                // In the middle rounds the two multiply-add keys are copied unchanged, and the
                // negated additive pair is stored swapped (t3 before t2). This matches the
                // crossing of the middle words between rounds.
                for(int round = 1; round < 8; round++) {
                    t1 = ex[keyIndex++];
                    t2 = ex[keyIndex++];
                    keys[--offset] = t2;
                    keys[--offset] = t1;
                    
                    t1 = invMod(ex[keyIndex++]);
                    t2 = 0 - ex[keyIndex++] & 0xFFFF;
                    t3 = 0 - ex[keyIndex++] & 0xFFFF;
                    keys[--offset] = invMod(ex[keyIndex++]);
                    keys[--offset] = t2;
                    keys[--offset] = t3;
                    keys[--offset] = t1;
                }
                
                t1 = ex[keyIndex++];
                t2 = ex[keyIndex++];
                keys[--offset] = t2;
                keys[--offset] = t1;
                
                t1 = invMod(ex[keyIndex++]);
                t2 = 0 - ex[keyIndex++] & 0xFFFF;
                t3 = 0 - ex[keyIndex++] & 0xFFFF;
                keys[--offset] = invMod(ex[keyIndex]);
                keys[--offset] = t3;
                keys[--offset] = t2;
                keys[--offset] = t1;
            } else {
                keys = expandKey(in);
            }
            
            int x1 = readShort(out, 0);
            int x2 = readShort(out, 2);
            int x3 = readShort(out, 4);
            int x4 = readShort(out, 6);
            
            int keyIndex = 0;
            
            for(int round = 0; round < 8; round++) {
                int y1 = mulMod(x1, keys[keyIndex++]);
                int y2 = (x2 + keys[keyIndex++]) & 0xFFFF;
                int y3 = (x3 + keys[keyIndex++]) & 0xFFFF;
                int y4 = mulMod(x4, keys[keyIndex++]);
                // The multiply-add layer uses the round's fifth and sixth keys. Applying the same
                // XOR of t2 and t3 a second time undoes it, so the same round code runs with the
                // inverse schedule.
                int t1 = mulMod(y3 ^ y1, keys[keyIndex++]);
                int t2 = mulMod(((y2 ^ y4) + t1) & 0xFFFF, keys[keyIndex++]);
                int t3 = (t1 + t2) & 0xFFFF;
                x1 = y1 ^ t2;
                x4 = y4 ^ t3;
                // The middle words are crossed here; the output step undoes the last cross by
                // writing x3 before x2.
                x2 = t2 ^ y3;
                x3 = t3 ^ y2;
            }
            
            x1 = mulMod(x1, keys[keyIndex++]);
            // These sums are not masked, but writeShort keeps only the low 16 bits.
            x3 += keys[keyIndex++];
            x2 += keys[keyIndex++];
            x4 = mulMod(x4, keys[keyIndex]);
            
            writeShort(x1, out, 0);
            writeShort(x3, out, 2);
            writeShort(x2, out, 4);
            writeShort(x4, out, 6);
            
            System.arraycopy(out, 0, ret, i << 3, 8);
        }
        
        return ret;
    }
    
    /**
     * Turns each pair of ASCII hex digits into a byte, so "ff" gives (byte) -1. An odd length
     * throws IllegalArgumentException, and a non-hex pair makes Integer.parseInt throw
     * NumberFormatException.
     */
    private static byte[] hexToBytes(byte[] hex) {
        if(hex.length % 2 != 0) {
            throw new IllegalArgumentException("Length Not Double Num");   
        }
        
        byte[] ret = new byte[hex.length / 2];
        
        for(int i = 0; i < hex.length; i += 2) {
            String block = new String(hex, i, 2);
            ret[i / 2] = (byte)Integer.parseInt(block, 16);
        }
        
        return ret;
    }
}
