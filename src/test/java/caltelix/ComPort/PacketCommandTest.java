package caltelix.ComPort;

import static org.junit.Assert.*;

import org.junit.Test;

public class PacketCommandTest {

    @Test
    public void intSplitsHighByteFirstAndReadsBackUnsigned() {
        byte[] b = clsPacketCommand.intToByteArray(0x12C4F0A8);
        assertArrayEquals(new byte[]{0x12, (byte) 0xC4, (byte) 0xF0, (byte) 0xA8}, b);
        assertEquals(0x12C4F0A8, clsPacketCommand.byteArrayToInt(b));
        // a reply's module ID, low byte first in the frame, read as the receiver does
        byte[] reply = {'A', (byte) 0xC8, 0x01, 4};
        assertEquals(0x01C8, clsPacketCommand.byteArrayToInt(new byte[]{0, 0, reply[2], reply[1]}, 0));
        assertEquals(0x01C80400, clsPacketCommand.byteArrayToInt(new byte[]{0, 0x01, (byte) 0xC8, 4, 0}, 1));
    }

    @Test
    public void statusCheckFrame() {
        byte[] f = new clsPacketProtocol().SystemStatusCheck(0x01C8);
        assertEquals(15, f.length);
        assertEquals('A', f[0]);
        assertEquals((byte) 0xC8, f[1]);
        assertEquals(0x01, f[2]);
        assertEquals(0x04, f[3]);
        int sum = 0;
        for (int i = 0; i < 13; i++) {
            sum += f[i] & 0xFF;
        }
        assertEquals((byte) sum, f[13]);
        assertEquals('\n', f[14]);
    }
}
