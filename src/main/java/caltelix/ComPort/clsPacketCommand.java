package caltelix.ComPort;

/**
 * Byte helpers for the packet builders: an int is split high byte first, so index 3 holds the
 * low byte and index 2 the next one.
 */
public class clsPacketCommand {

    /**
     * Example: 300 (0x12C) gives {0, 0, 1, 44}.
     */
    public static byte[] intToByteArray(int value) {
        return new byte[]{
                    (byte) (value >>> 24),
                    (byte) (value >>> 16),
                    (byte) (value >>> 8),
                    (byte) value};
    }

    /**
     * Reads four bytes from offset, high byte first, each byte taken unsigned.
     */
    public static int byteArrayToInt(byte[] b, int offset) {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            // The mask stops a byte such as 0xFF sign-extending to -1; b must hold offset + 4
            // bytes.
            value = (value << 8) | (b[i + offset] & 0xFF);
        }
        return value;
    }

    public static int byteArrayToInt(byte[] b) {
        return byteArrayToInt(b, 0);
    }

    public static String asHex(byte[] buf) {
        StringBuffer strbuf = new StringBuffer(buf.length * 2);
        for (int i = 0; i < buf.length; i++) {
            // Pads to two lowercase digits, e.g. 0x0A gives "0a", so the text is twice buf.length
            // long.
            if ((buf[i] & 0xFF) < 0x10) {
                strbuf.append("0");
            }
            strbuf.append(Integer.toHexString(buf[i] & 0xFF));
        }
        return strbuf.toString();
    }
}
