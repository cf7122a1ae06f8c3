/*
 * Encodes byte arrays to standard Base64 text (alphabet A-Z, a-z, 0-9, '+', '/', padded with '=')
 * and decodes such text back to bytes. A static initializer fills two lookup tables once:
 * encodeTable maps each 6-bit value to its character, and decodeTable maps each ASCII code back to
 * its value or -1. encode turns each 3-byte group into four characters. decode first strips
 * whitespace, then reads 4-character groups, and only the final group may carry padding.
 */
package com.app.pay;

/**
 * Base64 编解码
 */
public final class Base642
{
  private static char   padChar     = '=';
  private static byte[] decodeTable = new byte[128];
  private static char[] encodeTable = new char[64];
  static
  {
    // Every entry starts at -1, so any code not filled in below is rejected by isBase64Char.
    for (int i = 0; i < decodeTable.length; i++)
      decodeTable[i] = -1;

    for (int i = 'Z'; i >= 'A'; i--)
      decodeTable[i] = (byte)(i - 'A');
    for (int i = 'z'; i >= 'a'; i--)
      decodeTable[i] = (byte)(i - 'a' + 26);
    for (int i = '9'; i >= '0'; i--)
      decodeTable[i] = (byte)(i - '0' + 52);
    decodeTable['+'] = 62;
    decodeTable['/'] = 63;

    for (int i = 0; i <= 25; i++)
      encodeTable[i] = (char)('A' + i);
    for (int i = 0, j = 26; i + j <= 51; i++)
      encodeTable[i + j] = (char)('a' + i);

    for (int i = 0, j = 52; i + j <= 61; i++)
      encodeTable[i + j] = (char)('0' + i);
    encodeTable[62] = '+';
    encodeTable[63] = '/';
  }

  private static boolean isWhitespace(char c)
  {
    // Only space, CR (13), LF (10) and tab (9) count as whitespace; other control characters are
    // kept and make decode return null.
    return c == ' ' || c == 13 || c == 10 || c == 9;
  }

  private static boolean isPadding(char c)
  {
    return c == padChar;
  }

  private static boolean isBase64Char(char c)
  {
    // The c < 128 test must come first, because decodeTable has only 128 entries.
    return c < 128 && decodeTable[c] != -1;
  }

  public static String encode(byte[] data)
  {
    if (data == null)
      return null;

    // Works in bits: end counts full 24-bit groups and i is the leftover, which can only be 0, 8
    // or 16. Example: 4 bytes give 32 bits, so end = 1, i = 8, and the output is 8 characters
    // ending in "==".
    int bits = data.length * 8;
    if (bits == 0)
      return "";
    int end = bits / 24;
    int i = bits % 24;

    int finishIdx = i == 0 ? end * 4 : (end + 1) * 4;
    char encodeBase64Chars[] = new char[finishIdx];
    int a = 0;
    int c = 0;
    for (int j = 0; j < end; j++)
    {
      int d = data[a++];
      int e = data[a++];
      int f = data[a++];
      byte b1 = (byte)(e & 0xf);
      byte b2 = (byte)(d & 3);
      // Bytes arrive sign-extended, so for a negative byte the shift fills the top with ones, and
      // the XOR clears them before the byte cast. Example: d = -1 gives d >> 2 = 0xFFFFFFFF, and
      // XOR 0xc0 leaves low byte 0x3F = 63.
      byte b3 = (d & 0xffffff80) != 0 ? (byte)((d >> 2) ^ 0xc0)
          : (byte)(d >> 2);
      byte b4 = (e & 0xffffff80) != 0 ? (byte)((e >> 4) ^ 0xf0)
          : (byte)(e >> 4);
      byte b5 = (f & 0xffffff80) != 0 ? (byte)((f >> 6) ^ 0xfc)
          : (byte)(f >> 6);
      // Example: "Man" (77, 97, 110) gives indices 19, 22, 5 and 46, which encode as "TWFu".
      encodeBase64Chars[c++] = encodeTable[b3];
      encodeBase64Chars[c++] = encodeTable[b4 | b2 << 4];
      encodeBase64Chars[c++] = encodeTable[b5 | b1 << 2];
      encodeBase64Chars[c++] = encodeTable[f & 0x3f];
    }

    // One leftover byte gives two characters plus "=="; its low two bits become the high bits of
    // the second index.
    if (i == 8)
    {
      int g = data[a];
      byte b6 = (byte)(g & 3);
      byte b8 = (g & 0xffffff80) != 0 ? (byte)((g >> 2) ^ 0xc0)
          : (byte)(g >> 2);
      encodeBase64Chars[c++] = encodeTable[b8];
      encodeBase64Chars[c++] = encodeTable[b6 << 4];
      encodeBase64Chars[c++] = padChar;
      encodeBase64Chars[c++] = padChar;
    } else if (i == 16)
    {
      int h = data[a];
      int m = data[a + 1];
      byte b9 = (byte)(m & 0xf);
      byte b10 = (byte)(h & 3);
      byte b11 = (h & 0xffffff80) != 0 ? (byte)((h >> 2) ^ 0xc0)
          : (byte)(h >> 2);
      byte b12 = (m & 0xffffff80) != 0 ? (byte)((m >> 4) ^ 0xf0)
          : (byte)(m >> 4);
      encodeBase64Chars[c++] = encodeTable[b11];
      encodeBase64Chars[c++] = encodeTable[b12 | b10 << 4];
      encodeBase64Chars[c++] = encodeTable[b9 << 2];
      encodeBase64Chars[c++] = padChar;
    }
    String r = new String(encodeBase64Chars);
    return r;
  }

  public static byte[] decode(String s)
  {
    if (s == null)
      return null;
    // toCharArray returns a fresh array, so the in-place compaction does not touch s; only the
    // first charArrLen entries matter afterwards.
    char[] charArr = s.toCharArray();
    int charArrLen = removeWhitespace(charArr);
    if (charArrLen % 4 != 0)
      return null;
    int charArrRealLen = charArrLen / 4;
    if (charArrRealLen == 0)
      return new byte[0];
    // Sized as if every group gave three bytes; a padded last group returns a shorter copy
    // instead.
    byte[] retV = new byte[charArrRealLen * 3];
    int i = 0;
    int b = 0;
    int k = 0;
    // Every group except the last must hold only alphabet characters, so an '=' before the final
    // group makes decode return null.
    while (i < charArrRealLen - 1)
    {
      char c1 = charArr[k++];
      if (!isBase64Char(c1))
        return null;
      char c2 = charArr[k++];
      if (!isBase64Char(c2))
        return null;
      char c3 = charArr[k++];
      if (!isBase64Char(c3))
        return null;
      char c4 = charArr[k++];
      if (!isBase64Char(c4))
        return null;
      byte c1_ = decodeTable[c1];
      byte c2_ = decodeTable[c2];
      byte c3_ = decodeTable[c3];
      byte c4_ = decodeTable[c4];
      retV[b++] = (byte)(c1_ << 2 | c2_ >> 4);
      retV[b++] = (byte)((c2_ & 0xf) << 4 | c3_ >> 2 & 0xf);
      retV[b++] = (byte)(c3_ << 6 | c4_);
      i++;
    }
    char c1 = charArr[k++];
    if (!isBase64Char(c1))
      return null;
    char c2 = charArr[k++];
    if (!isBase64Char(c2))
      return null;
    byte c1_ = decodeTable[c1];
    byte c2_ = decodeTable[c2];
    char c3 = charArr[k++];
    char c4 = charArr[k++];
    // The last group must be four data characters, two data characters plus "==", or three data
    // characters plus "="; any other combination returns null.
    if (isBase64Char(c3) && isBase64Char(c4))
    {
      byte c3_ = decodeTable[c3];
      byte c4_ = decodeTable[c4];
      retV[b++] = (byte)(c1_ << 2 | c2_ >> 4);
      retV[b++] = (byte)((c2_ & 0xf) << 4 | c3_ >> 2 & 0xf);
      retV[b++] = (byte)(c3_ << 6 | c4_);
      return retV;
    } else
    if (isPadding(c3) && isPadding(c4))
    {
      // With "==" only the top 2 bits of c2 carry data, so its low 4 bits must be zero.
      if ((c2_ & 0xf) != 0)
        return null;
      byte result[] = new byte[i * 3 + 1];
      System.arraycopy(retV, 0, result, 0, i * 3);
      result[b] = (byte)(c1_ << 2 | c2_ >> 4);
      return result;
    }
    if (!isPadding(c3) && isPadding(c4))
    {
      byte c3_ = decodeTable[c3];
      // With a single '=' the low 2 bits of c3 are unused and must be zero.
      if ((c3_ & 3) != 0)
        return null;
      byte result[] = new byte[i * 3 + 2];
      System.arraycopy(retV, 0, result, 0, i * 3);
      result[b++] = (byte)(c1_ << 2 | c2_ >> 4);
      result[b] = (byte)((c2_ & 0xf) << 4 | c3_ >> 2 & 0xf);
      return result;
    } else
    {
      return null;
    }
  }

  /**
   * Moves the non-whitespace characters to the front of chars in their original order and returns
   * how many were kept; a null array counts as empty.
   */
  private static int removeWhitespace(char chars[])
  {
    if (chars == null)
      return 0;
    int j = 0;
    int i = 0;
    for (int charsLen = chars.length; i < charsLen; i++)
      if (!isWhitespace(chars[i]))
        chars[j++] = chars[i];

    return j;
  }
}
