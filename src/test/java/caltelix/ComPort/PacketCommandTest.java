/*
 * Checks the serial frame encoding and decoding of clsPacketProtocol and clsPacketCommand without
 * opening a port. Integers split high byte first, while module and user IDs are written low byte
 * first. Each frame carries a one-byte checksum of its first 13 bytes at index 13 and a closing
 * '\n'. The last test feeds reply frames byte by byte into ProtocolImpl.onReceive. It watches the
 * static state that handling acts on: CommPortSender.Statement and count,
 * frm_ConfigModule.isWrited and the observers of ProtocolImpl.myEvent.
 */
package caltelix.ComPort;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import org.junit.Test;

import caltelix.frm_ConfigModule;

public class PacketCommandTest {

    @Test
    public void intSplitsHighByteFirstAndReadsBackUnsigned() {
        byte[] b = clsPacketCommand.intToByteArray(0x12C4F0A8);
        assertArrayEquals(new byte[]{0x12, (byte) 0xC4, (byte) 0xF0, (byte) 0xA8}, b);
        assertEquals(0x12C4F0A8, clsPacketCommand.byteArrayToInt(b));
        // a reply's module ID, low byte first in the frame, read as the receiver does
        byte[] reply = {'A', (byte) 0xC8, 0x01, 4};
        // Bytes 2 and 1 of the reply are put back high byte first, giving 0x01C8 = 456; the
        // assertion holds only if 0xC8 is taken as an unsigned byte.
        assertEquals(0x01C8, clsPacketCommand.byteArrayToInt(new byte[]{0, 0, reply[2], reply[1]}, 0));
        // With offset 1 the four bytes 0x01, 0xC8, 4, 0 are read, so the leading 0 is skipped.
        assertEquals(0x01C80400, clsPacketCommand.byteArrayToInt(new byte[]{0, 0x01, (byte) 0xC8, 4, 0}, 1));
    }

    @Test
    public void statusCheckFrame() {
        // Module 0x01C8 appears at indexes 1 and 2 as 0xC8 then 0x01.
        byte[] f = new clsPacketProtocol().SystemStatusCheck(0x01C8);
        assertEquals(15, f.length);
        assertEquals('A', f[0]);
        assertEquals((byte) 0xC8, f[1]);
        assertEquals(0x01, f[2]);
        assertEquals(0x04, f[3]);
        assertEquals((byte) sum(f), f[13]);
        assertEquals('\n', f[14]);
    }

    /**
     * Adds the first 13 bytes as unsigned values; callers cast the total to byte so only its low 8
     * bits are compared with the checksum.
     */
    private static int sum(byte[] f) {
        int sum = 0;
        for (int i = 0; i < 13; i++) {
            sum += f[i] & 0xFF;
        }
        return sum;
    }

    @Test
    public void framesCarryTheirSumsCountsAndUser() {
        clsPacketProtocol cls = new clsPacketProtocol();
        byte[] f = cls.GetModuleID(4, 0x10);
        assertEquals((byte) sum(f), f[13]);
        // a payload whose sum has a low byte of 0x90: the trailer is that byte, then zeros
        byte[] payload = new byte[384];
        payload[0] = (byte) 0x90;
        // The 15-byte frame head comes first, so the 384-byte payload fills indexes 15 to 398 and
        // the four trailer bytes start at 399.
        f = cls.createPacketTemplate(1, 1, 0, 0, payload);
        assertArrayEquals(new byte[]{(byte) 0x90, 0, 0, 0}, Arrays.copyOfRange(f, 399, 403));
        f = cls.ReadAdministrationLevelofaUser(2, 0x0105);
        // Indexes 1 to 7 hold module 2 as 2, 0, then 0x66, then user 0x0105 as 5, 1, then two
        // zeros.
        assertArrayEquals(new byte[]{2, 0, 0x66, 5, 1, 0, 0}, Arrays.copyOfRange(f, 1, 8));
        // 20 GPIO entries of 8 bytes each
        assertEquals(20, cls.WriteGPIOConfiguration(1, 0, new byte[160])[8]);
        assertEquals(20, cls.WriteGPIOConfigurationExtend(1, 2, 1, new byte[160])[8]);
    }

    /** A reply frame with the status, byte by byte as the receiver hands it over. */
    private static void receive(ProtocolImpl p, byte[] frame, int status) {
        frame[12] = (byte) status;
        for (byte b : frame) {
            p.onReceive(b);
        }
    }

    @Test
    public void aBusyReplyIsNoSuccessAndLeavesNothingBehind() {
        ProtocolImpl p = new ProtocolImpl();
        clsPacketProtocol cls = new clsPacketProtocol();
        frm_ConfigModule.isWrited = false;
        CommPortSender.Statement = 1;
        // A status of 128 on a parameter-write reply must leave isWrited false.
        receive(p, cls.SystemParameterWrite(2, (byte) 80, (byte) 0x66), 128);
        assertFalse(frm_ConfigModule.isWrited);

        final Vector events = new Vector();
        Observer o = new Observer() {
            public void update(Observable ob, Object arg) {
                events.add(arg);
            }
        };
        // The observer is removed before the assertion so later tests do not collect into this
        // list.
        ProtocolImpl.myEvent.addObserver(o);
        CommPortSender.Statement = 24;
        CommPortSender.count = 0;
        receive(p, cls.ListAllUserID(2), 128);
        // asked again: one user, 5
        byte[] f = cls.ListAllUserID(2);
        f[4] = 1;
        f[8] = 4;
        receive(p, f, 97);
        for (byte b : new byte[]{5, 0, 0, 0, '\n'}) {
            p.onReceive(b);
        }
        ProtocolImpl.myEvent.deleteObserver(o);
        // Exactly one event: the reply with status 128 raised none, and the reply with status 97
        // plus its five data bytes raised one carrying module 2 and user 5.
        assertEquals("[[" + ProtocolImpl.GET_LIST_USER + ", 2, 5]]", events.toString());
    }
}
