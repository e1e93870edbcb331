/*
 * Converts between byte arrays and uppercase hex text, pads short strings with leading zeros,
 * prints bytes to standard output and checks whether the device reports BLE support.
 */
package com.dalnolio.ble;

import android.content.Context;

public class HexUtils
{

  /**
   * Takes two ASCII hex-digit characters, each of which decodes to 0–15, so XOR with the shifted
   * high nibble acts as OR: '4','1' gives 0x41, and 'F','F' gives 240^15=255, stored as -1. A
   * non-hex character makes Byte.decode throw NumberFormatException.
   */
  public static byte combineHexDigits(byte h1, byte h2)
  {
    byte msb = Byte.decode("0x" + new String(new byte[]{h1})).byteValue();

    byte lsb = Byte.decode("0x" + new String(new byte[]{h2})).byteValue();

    return (byte)(msb << 4 ^ lsb);
  }

  public static String toHexString(byte[] values)
  {
    String hexCode = "";
    String tmpStr = "";
    for (int i = 0; i < values.length; i++)
    {
      // Masking with 0xFF stops sign extension, so -1 becomes "ff" before the uppercase step, not
      // "ffffffff".
      tmpStr = Integer.toHexString(values[i] & 0xFF);

      if (tmpStr.length() == 1)
      {
        tmpStr = '0' + tmpStr;
      }
      hexCode = hexCode + tmpStr.toUpperCase();
    }
    return hexCode;
  }

  public static String toHexStringRange(byte[] values, int start, int count)
  {
    StringBuilder sb = new StringBuilder();
    // start + count must not pass values.length, or the loop throws
    // ArrayIndexOutOfBoundsException.
    for (int i = start; i < start + count; i++)
    {
      int value = values[i] & 0xFF;
      if (value < 16)
      {
        sb.append("0");
      }
      sb.append(Integer.toHexString(value).toUpperCase());
    }
    return sb.toString();
  }

  public static void printHex(String msg, byte[] bytes)
  {
    String tmpStr = "";
    System.out.print(msg);
    for (int i = 0; i < bytes.length; i++)
    {
      tmpStr = Integer.toHexString(bytes[i] & 0xFF);
      if (tmpStr.length() == 1)
      {
        tmpStr = '0' + tmpStr;
      }
      System.out.print(tmpStr.toUpperCase() + " ");
    }
    System.out.println("");
  }

  public static boolean isBleSupported(Context context)
  {
    if (!context.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le"))
    {
      System.out.println("CAN NOT SUPPORT BLE");
      return false;
    }
    return true;
  }

  public static byte[] hexToBytes(String str)
  {
    // An odd-length string drops its last character, so "ABC" gives the single byte 0xAB.
    byte[] bytes = new byte[str.length() / 2];
    byte[] strBytes = str.getBytes();
    for (int i = 0; i < str.length() / 2; i++)
    {
      bytes[i] = combineHexDigits(strBytes[(i * 2)], strBytes[(i * 2 + 1)]);
    }
    return bytes;
  }

  /**
   * Only lengths 1 to 3 are padded, so "7" becomes "0007"; empty and longer strings come back
   * unchanged.
   */
  public static String padToFourDigits(String input)
  {
    switch (input.length())
    {
      case 1:
        input = "000" + input;
        break;
      case 2:
        input = "00" + input;
        break;
      case 3:
        input = "0" + input;
        break;
      default:
        break;
    }
    return input;
  }
}
