/*
 * Computes an MD5 digest of a string using int arithmetic only and returns it as 32 lowercase hex
 * characters. digest packs the characters into little-endian 32-bit words, adds the 0x80 padding
 * byte and the bit length, and processes each 16-word block. Each block runs four 16-step rounds
 * through roundF, roundG, roundH and roundI, and each of those hands its mixing value to
 * rotateStep. toHex then encodes the four chaining words. The only instance state is the fixed hex
 * alphabet, so one instance can be reused for any number of calls.
 */
package unnamed;

/**
 * MD5 hasher producing lowercase hex digests.
 */
public final class Md5Hasher {

    /** Hex string for byte-to-hex conversion. */
    private String hexDigits;

    public Md5Hasher() {
        hexDigits = "0123456789abcdef";
    }

    /**
     * Converts a 32-bit integer to an 8-character hexadecimal string.
     */
    private String toHex(int x) {
        String result = "";
        // Emits bytes from least to most significant, with the high nibble first in each byte, to
        // match MD5's little-endian output. For example, 0x01020304 becomes 04030201.
        for (int byteIndex = 0; byteIndex <= 3; byteIndex++) {
            result = new StringBuffer(String.valueOf(result))
                .append(hexDigits.charAt((x >> ((byteIndex << 3) + 4)) & 0xF))
                .append(hexDigits.charAt((x >> (byteIndex << 3)) & 0xF))
                .toString();
        }
        return result;
    }

    /**
     * 32-bit wrapping addition done on the low 31 bits with the sign bits XORed in.
     */
    private static int addUnsigned(int x, int y) {
        // Adds the low 31 bits, then XORs in both sign bits. Any carry out of the low sum lands in
        // bit 31 and combines with them, so the result equals x + y modulo 2^32. For example,
        // 0x80000000 + 0x80000000 gives 0.
        return (x & 0x7FFFFFFF) + (y & 0x7FFFFFFF) ^
            (x & 0x80000000) ^ (y & 0x80000000);
    }

    /**
     * MD5 round step: sum the inputs, rotate left by shift bits, add b.
     */
    private int rotateStep(int f, int a, int b, int x, int shift, int t) {
        // Computes a + f + x + t and rotates it left by shift, with >>> bringing the wrapped bits
        // back in without sign fill. Then b is added.
        int sum = addUnsigned(addUnsigned(a, f), addUnsigned(x, t));
        return addUnsigned(sum << shift | sum >>> 32 - shift, b);
    }

    /**
     * F takes c's bits where b is set and d's bits elsewhere; it is used in steps 1 to 16.
     */
    private int roundF(int a, int b, int c, int d, int x, int shift, int t) {
        return rotateStep((b & c) | ((~b) & d), a, b, x, shift, t);
    }

    /**
     * G takes b's bits where d is set and c's bits elsewhere; it is used in steps 17 to 32.
     */
    private int roundG(int a, int b, int c, int d, int x, int shift, int t) {
        return rotateStep((b & d) | (c & (~d)), a, b, x, shift, t);
    }

    /**
     * H is the bitwise parity of b, c and d; it is used in steps 33 to 48.
     */
    private int roundH(int a, int b, int c, int d, int x, int shift, int t) {
        return rotateStep(b ^ c ^ d, a, b, x, shift, t);
    }

    private int roundI(int a, int b, int c, int d, int x, int shift, int t) {
        return rotateStep(c ^ (b | (~d)), a, b, x, shift, t);
    }

    /**
     * Computes the MD5 digest of the input string and returns a 32-character hex string.
     */
    public final String digest(String input) {
        int numBlocks;
        // The block count is ((length + 8) >> 6) + 1, which leaves room for the 0x80 byte and the
        // 8-byte length. For example, 3 characters need one block (16 words) and 56 characters
        // need two.
        int[] words = new int[(numBlocks = (input.length() + 8 >> 6) + 1) << 4];

        for (int w = 0; w < (numBlocks << 4); w++) {
            words[w] = 0;
        }

        int pos;
        for (pos = 0; pos < input.length(); pos++) {
            // Packs four characters per word, with the first character in the low byte; for "abc",
            // bytes 0 to 2 of words[0] are filled.
            words[pos >> 2] |= input.charAt(pos) << ((pos % 4) << 3);
        }
        // pos now equals the length, so the padding byte lands just after the last character, for
        // example in byte 3 of words[0] for "abc".
        words[pos >> 2] |= (128 << ((pos % 4) << 3));
        // The bit length goes in the second-to-last word of the last block and the last word stays
        // 0, so only the low 32 bits of the length are stored. For "abc" the value is 24.
        words[(numBlocks << 4) - 2] = input.length() << 3;

        // These are the standard MD5 initial values for the four chaining words A, B, C and D.
        int h0 = 1732584193;
        int h1 = -271733879;
        int h2 = -1732584194;
        int h3 = 271733878;

        for (int blockOff = 0; blockOff < words.length; blockOff += 16) {
            int saved0;
            int saved1;
            int saved2;
            int saved3;

            // Saves the state at the start of the block so it can be added back after the 64
            // steps.
            saved0 = h0;
            saved1 = h1;
            saved2 = h2;
            saved3 = h3;

            // Round 1 uses message words 0 to 15 in order. Across all rounds, the updated variable
            // cycles h0, h3, h2, h1, and each step's shift and constant are the standard MD5
            // values, so changing any of them or their order changes every digest.
            h0 = roundF(h0, h1, h2, h3, words[blockOff], 7, -680876936);
            h3 = roundF(h3, h0, h1, h2, words[blockOff + 1], 12, -389564586);
            h2 = roundF(h2, h3, h0, h1, words[blockOff + 2], 17, 606105819);
            h1 = roundF(h1, h2, h3, h0, words[blockOff + 3], 22, -1044525330);
            h0 = roundF(h0, h1, h2, h3, words[blockOff + 4], 7, -176418897);
            h3 = roundF(h3, h0, h1, h2, words[blockOff + 5], 12, 1200080426);
            h2 = roundF(h2, h3, h0, h1, words[blockOff + 6], 17, -1473231341);
            h1 = roundF(h1, h2, h3, h0, words[blockOff + 7], 22, -45705983);
            h0 = roundF(h0, h1, h2, h3, words[blockOff + 8], 7, 1770035416);
            h3 = roundF(h3, h0, h1, h2, words[blockOff + 9], 12, -1958414417);
            h2 = roundF(h2, h3, h0, h1, words[blockOff + 10], 17, -42063);
            h1 = roundF(h1, h2, h3, h0, words[blockOff + 11], 22, -1990404162);
            h0 = roundF(h0, h1, h2, h3, words[blockOff + 12], 7, 1804603682);
            h3 = roundF(h3, h0, h1, h2, words[blockOff + 13], 12, -40341101);
            h2 = roundF(h2, h3, h0, h1, words[blockOff + 14], 17, -1502002290);
            h1 = roundF(h1, h2, h3, h0, words[blockOff + 15], 22, 1236535329);
            // Round 2 takes message word (1 + 5i) mod 16 at step i: 1, 6, 11, 0 and so on.
            h0 = roundG(h0, h1, h2, h3, words[blockOff + 1], 5, -165796510);
            h3 = roundG(h3, h0, h1, h2, words[blockOff + 6], 9, -1069501632);
            h2 = roundG(h2, h3, h0, h1, words[blockOff + 11], 14, 643717713);
            h1 = roundG(h1, h2, h3, h0, words[blockOff], 20, -373897302);
            h0 = roundG(h0, h1, h2, h3, words[blockOff + 5], 5, -701558691);
            h3 = roundG(h3, h0, h1, h2, words[blockOff + 10], 9, 38016083);
            h2 = roundG(h2, h3, h0, h1, words[blockOff + 15], 14, -660478335);
            h1 = roundG(h1, h2, h3, h0, words[blockOff + 4], 20, -405537848);
            h0 = roundG(h0, h1, h2, h3, words[blockOff + 9], 5, 568446438);
            h3 = roundG(h3, h0, h1, h2, words[blockOff + 14], 9, -1019803690);
            h2 = roundG(h2, h3, h0, h1, words[blockOff + 3], 14, -187363961);
            h1 = roundG(h1, h2, h3, h0, words[blockOff + 8], 20, 1163531501);
            h0 = roundG(h0, h1, h2, h3, words[blockOff + 13], 5, -1444681467);
            h3 = roundG(h3, h0, h1, h2, words[blockOff + 2], 9, -51403784);
            h2 = roundG(h2, h3, h0, h1, words[blockOff + 7], 14, 1735328473);
            h1 = roundG(h1, h2, h3, h0, words[blockOff + 12], 20, -1926607734);
            // Round 3 takes message word (5 + 3i) mod 16: 5, 8, 11, 14 and so on.
            h0 = roundH(h0, h1, h2, h3, words[blockOff + 5], 4, -378558);
            h3 = roundH(h3, h0, h1, h2, words[blockOff + 8], 11, -2022574463);
            h2 = roundH(h2, h3, h0, h1, words[blockOff + 11], 16, 1839030562);
            h1 = roundH(h1, h2, h3, h0, words[blockOff + 14], 23, -35309556);
            h0 = roundH(h0, h1, h2, h3, words[blockOff + 1], 4, -1530992060);
            h3 = roundH(h3, h0, h1, h2, words[blockOff + 4], 11, 1272893353);
            h2 = roundH(h2, h3, h0, h1, words[blockOff + 7], 16, -155497632);
            h1 = roundH(h1, h2, h3, h0, words[blockOff + 10], 23, -1094730640);
            h0 = roundH(h0, h1, h2, h3, words[blockOff + 13], 4, 681279174);
            h3 = roundH(h3, h0, h1, h2, words[blockOff], 11, -358537222);
            h2 = roundH(h2, h3, h0, h1, words[blockOff + 3], 16, -722521979);
            h1 = roundH(h1, h2, h3, h0, words[blockOff + 6], 23, 76029189);
            h0 = roundH(h0, h1, h2, h3, words[blockOff + 9], 4, -640364487);
            h3 = roundH(h3, h0, h1, h2, words[blockOff + 12], 11, -421815835);
            h2 = roundH(h2, h3, h0, h1, words[blockOff + 15], 16, 530742520);
            h1 = roundH(h1, h2, h3, h0, words[blockOff + 2], 23, -995338651);
            // Round 4 takes message word 7i mod 16: 0, 7, 14, 5 and so on.
            h0 = roundI(h0, h1, h2, h3, words[blockOff], 6, -198630844);
            h3 = roundI(h3, h0, h1, h2, words[blockOff + 7], 10, 1126891415);
            h2 = roundI(h2, h3, h0, h1, words[blockOff + 14], 15, -1416354905);
            h1 = roundI(h1, h2, h3, h0, words[blockOff + 5], 21, -57434055);
            h0 = roundI(h0, h1, h2, h3, words[blockOff + 12], 6, 1700485571);
            h3 = roundI(h3, h0, h1, h2, words[blockOff + 3], 10, -1894986606);
            h2 = roundI(h2, h3, h0, h1, words[blockOff + 10], 15, -1051523);
            h1 = roundI(h1, h2, h3, h0, words[blockOff + 1], 21, -2054922799);
            h0 = roundI(h0, h1, h2, h3, words[blockOff + 8], 6, 1873313359);
            h3 = roundI(h3, h0, h1, h2, words[blockOff + 15], 10, -30611744);
            h2 = roundI(h2, h3, h0, h1, words[blockOff + 6], 15, -1560198380);
            h1 = roundI(h1, h2, h3, h0, words[blockOff + 13], 21, 1309151649);
            h0 = roundI(h0, h1, h2, h3, words[blockOff + 4], 6, -145523070);
            h3 = roundI(h3, h0, h1, h2, words[blockOff + 11], 10, -1120210379);
            h2 = roundI(h2, h3, h0, h1, words[blockOff + 2], 15, 718787259);
            h1 = roundI(h1, h2, h3, h0, words[blockOff + 9], 21, -343485551);
            // Adds the saved state back to the state after the 64 steps. Each addition touches a
            // different variable, so their order does not matter.
            h1 = addUnsigned(h1, saved1);
            h2 = addUnsigned(h2, saved2);
            h3 = addUnsigned(h3, saved3);
            h0 = addUnsigned(h0, saved0);
        }

        // Joins A, B, C and D at 8 hex characters each, giving 32 characters.
        return new StringBuffer(String.valueOf(toHex(h0))).append(toHex(h1)).append(toHex(h2)).append(toHex(h3)).toString();
    }
}
