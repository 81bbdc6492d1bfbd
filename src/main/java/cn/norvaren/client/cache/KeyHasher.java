/*
 * Static key hashing helper; any failure surfaces as an unchecked exception.
 */
package cn.norvaren.client.cache;

import java.security.MessageDigest;

public class KeyHasher
{
    /**
     * MD5 of the key's UTF-8 bytes as 32 lower-case hex digits.
     */
    public static String hash(String key)
    {
        try
        {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++)
            {
                // OR-ing with 0x100 makes every byte print as three hex digits, and dropping the
                // first keeps two with any leading zero: byte 0x0A gives 10a, then 0a.
                sb.append(Integer.toHexString((digest[i] & 0xFF) | 0x100).substring(1));
            }
            return sb.toString();
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }
}
