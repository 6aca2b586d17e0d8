/*
 * Builds the byte packets for a command protocol sent over a communication port. Every public
 * builder allocates a fresh array, stores it in the shared dataPacket field and returns it. Each
 * packet starts with a 15-byte header: a start byte ('A', or '@' in EnrollByTemplateForAllModule),
 * two module bytes, a command byte at 3, a four-byte field at 4-7, a four-byte field at 8-11, a
 * flag or parameter byte at 12, a checksum of bytes 0-12 at 13, and '\n' at 14. Builders that
 * carry data append it after the header and close it with '\n', except createPacketTemplate, which
 * ends with a four-byte payload checksum. Multi-byte values come from
 * clsPacketCommand.intToByteArray, and its elements are written in reverse index order, element 3
 * first. The builders do not depend on one another, so no call order is needed, but each call
 * replaces dataPacket.
 */
package caltelix.ComPort;

public class clsPacketProtocol {

    /**
     * Holds the packet most recently built or passed to the constructor. Every builder replaces it
     * with a new array and returns that same array, so a caller's changes to a returned packet
     * show up here until the next build.
     */
    byte[] dataPacket;

    /**
     * Leaves dataPacket null until a builder runs.
     */
    public clsPacketProtocol(){}

    /**
     * Stores the given array reference as dataPacket without copying it; the next builder call
     * overwrites it.
     */
    public clsPacketProtocol(byte[] dataPacket){
        this.dataPacket = dataPacket;
    }

    /**
     * Command 1. ParameterValue goes in byte 8 and ParameterID in byte 12, both as raw bytes, and
     * the rest of bytes 4-11 are zero.
     */
    public byte[] SystemParameterWrite(int ModuleID, byte ParameterValue, byte ParameterID) {
        dataPacket = new byte[15];
        dataPacket[0] = (byte) 'A';
        // Only elements 3 and 2 of the converted ModuleID are sent, in that order, so whatever the
        // other two elements hold is dropped. Every builder treats the module ID this way.
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];       //ModuleID
        dataPacket[2] = tempByteArray[2];
        // Byte 3 is the command code. The builders differ mainly in this value and in which of
        // bytes 4-12 they fill.
        dataPacket[3] = (byte) 1;
        dataPacket[4] = (byte) 0;
        dataPacket[5] = (byte) 0;
        dataPacket[6] = (byte) 0;
        dataPacket[7] = (byte) 0;
        dataPacket[8] = ParameterValue;
        dataPacket[9] = (byte) 0;
        dataPacket[10] = (byte) 0;
        dataPacket[11] = (byte) 0;
        dataPacket[12] = ParameterID;
        // Bytes 0-12 are summed as signed Java bytes, so values from 0x80 up count as negative.
        // The sum modulo 256, cast back to a byte, still equals the low eight bits of the unsigned
        // sum, because the two sums differ by a multiple of 256. For example, bytes 65 ('A') and
        // 0x87 (-121) with zeros elsewhere sum to -56, and (byte)(-56 % 256) is 0xC8, the same as
        // 65 + 135 = 200.
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        // The newline at byte 14 ends the header. For a command without data it is also the last
        // byte of the packet.
        dataPacket[14] = (byte) '\n';
        return dataPacket;
    }

    /**
     * Command 2 with bytes 4-12 all zero, so the checksum depends only on 'A', the two module
     * bytes and the command. With module bytes 1 and 0 the sum is 65 + 1 + 0 + 2 = 68.
     */
    public byte[] SystemParameterSave(int ModuleID) {
        dataPacket = new byte[15];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];       //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 2;
        dataPacket[4] = (byte) 0;
        dataPacket[5] = (byte) 0;
        dataPacket[6] = (byte) 0;
        dataPacket[7] = (byte) 0;
        dataPacket[8] = (byte) 0;
        dataPacket[9] = (byte) 0;
        dataPacket[10] = (byte) 0;
        dataPacket[11] = (byte) 0;
        dataPacket[12] = (byte) 0;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n';
        return dataPacket;
    }

    /**
     * Command 3. ParameterID is an int here, and the cast at byte 12 keeps only its low eight
     * bits, so 259 would be sent as 3.
     */
    public byte[] SystemParameterRead(int ModuleID, int ParameterID) {
        dataPacket = new byte[15];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];       //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 3;
        dataPacket[4] = (byte) 0;
        dataPacket[5] = (byte) 0;
        dataPacket[6] = (byte) 0;
        dataPacket[7] = (byte) 0;
        dataPacket[8] = (byte) 0;
        dataPacket[9] = (byte) 0;
        dataPacket[10] = (byte) 0;
        dataPacket[11] = (byte) 0;
        dataPacket[12] = (byte) ParameterID;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n';
        return dataPacket;
    }

    /**
     * Command 26 (0x1A) with bytes 4-12 zero; only the module bytes change the packet.
     */
    public byte[] CalibrateSensor(int ModuleID) {
        dataPacket = new byte[15];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];       //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 26;              //CalibrateSensor
        dataPacket[4] = (byte) 0;
        dataPacket[5] = (byte) 0;
        dataPacket[6] = (byte) 0;
        dataPacket[7] = (byte) 0;
        dataPacket[8] = (byte) 0;
        dataPacket[9] = (byte) 0;
        dataPacket[10] = (byte) 0;
        dataPacket[11] = (byte) 0;
        dataPacket[12] = (byte) 0;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n';
        return dataPacket;
    }

    /**
     * Command 4 with an all-zero body; the packet is fully determined by the module bytes.
     */
    public byte[] SystemStatusCheck(int ModuleID) {
        dataPacket = new byte[15];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];       //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 4;           /////////////       Command
        dataPacket[4] = (byte) 0;
        dataPacket[5] = (byte) 0;
        dataPacket[6] = (byte) 0;
        dataPacket[7] = (byte) 0;
        dataPacket[8] = (byte) 0;
        dataPacket[9] = (byte) 0;
        dataPacket[10] = (byte) 0;
        dataPacket[11] = (byte) 0;
        dataPacket[12] = (byte) 0;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n';
        return dataPacket;
    }

    /**
     * Command 0x60 with an all-zero body, built the same way as the other header-only commands.
     */
    public byte[] Cancel(int ModuleID) {
        dataPacket = new byte[15];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];       //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 0x60;
        dataPacket[4] = (byte) 0;
        dataPacket[5] = (byte) 0;
        dataPacket[6] = (byte) 0;
        dataPacket[7] = (byte) 0;
        dataPacket[8] = (byte) 0;
        dataPacket[9] = (byte) 0;
        dataPacket[10] = (byte) 0;
        dataPacket[11] = (byte) 0;
        dataPacket[12] = (byte) 0;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n';
        return dataPacket;
    }

    /**
     * Command 5. UserID fills bytes 4-7 from elements 3, 2, 1, 0 of its converted array. Bytes
     * 8-11 stay zero because no data follows, and byte 12 takes the low eight bits of Flag.
     */
    public byte[] EnrollByScan(int ModuleID, int UserID, int Flag) {
        dataPacket = new byte[15];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];           //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 5;           /////////////       Command
        // tempByteArray is reused for the second conversion. The module bytes were already copied
        // into the packet, so reusing it does not change them.
        tempByteArray = clsPacketCommand.intToByteArray(UserID);
        dataPacket[4] = tempByteArray[3];           //UserID
        dataPacket[5] = tempByteArray[2];
        dataPacket[6] = tempByteArray[1];
        dataPacket[7] = tempByteArray[0];
        dataPacket[8] = (byte) 0;               //DataSize
        dataPacket[9] = (byte) 0;
        dataPacket[10] = (byte) 0;
        dataPacket[11] = (byte) 0;
        dataPacket[12] = (byte) Flag;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n';
        return dataPacket;
    }

    /**
     * Same layout as EnrollByScan, with UserID in 4-7 and Flag in 12, but the command is 0x70.
     */
    public byte[] EnrollByScanwithAdminVerification(int ModuleID, int UserID, int Flag) {
        dataPacket = new byte[15];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];           //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 0x70;           /////////////       Command
        tempByteArray = clsPacketCommand.intToByteArray(UserID);
        dataPacket[4] = tempByteArray[3];           //UserID
        dataPacket[5] = tempByteArray[2];
        dataPacket[6] = tempByteArray[1];
        dataPacket[7] = tempByteArray[0];
        dataPacket[8] = (byte) 0;               //DataSize
        dataPacket[9] = (byte) 0;
        dataPacket[10] = (byte) 0;
        dataPacket[11] = (byte) 0;
        dataPacket[12] = (byte) Flag;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n';
        return dataPacket;
    }

    /**
     * Command 6 followed by the image. The array holds 15 header bytes, Image.length data bytes
     * and one closing newline, so a 1000-byte image gives a 1016-byte packet. Image.length is also
     * written into bytes 8-11 as the data size. A null Image throws at the length read on the
     * first line.
     */
    public byte[] EnrollByImage(int ModuleID, int UserID, int Flag, byte[] Image) {
        dataPacket = new byte[15 + Image.length + 1];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];           //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 6;           /////////////       Command
        tempByteArray = clsPacketCommand.intToByteArray(UserID);
        dataPacket[4] = tempByteArray[3];           //UserID
        dataPacket[5] = tempByteArray[2];
        dataPacket[6] = tempByteArray[1];
        dataPacket[7] = tempByteArray[0];
        tempByteArray = clsPacketCommand.intToByteArray(Image.length);
        dataPacket[8] = tempByteArray[3];      //DataSize
        dataPacket[9] = tempByteArray[2];
        dataPacket[10] = tempByteArray[1];
        dataPacket[11] = tempByteArray[0];
        dataPacket[12] = (byte) Flag;
        // The header checksum covers only bytes 0-12, so none of the image bytes count toward it.
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n'; // end information packet
        // The copy runs from index 15 up to, but not including, the last index. That is exactly
        // Image.length iterations, so count ends equal to Image.length. An empty image skips the
        // loop and gives a 16-byte packet of header plus newline.
        int count = 0;
        for (int i = 15; i < dataPacket.length - 1; i++) {
            dataPacket[i] = Image[count];
            count++;
        }
        // This newline closes the data section; it is the packet's second newline, after the one
        // at byte 14.
        dataPacket[dataPacket.length - 1] = (byte) '\n'; // end data packet
        return dataPacket;
    }


    //* WithExtendedDataTransferProtocol

    private byte[]  EIWithExtendedDataTransferProtocol(){
        byte[] bytes=null;
        return bytes;
    }

    /**
     * Command 7 with the template as data. The framing matches EnrollByImage: header,
     * Template.length bytes, then a closing newline, with the length also in bytes 8-11.
     */
    public byte[] EnrollByTemplate(int ModuleID, int UserID, int Flag, byte[] Template) {
        dataPacket = new byte[15 + Template.length + 1];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];           //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 7;           /////////////       Command
        tempByteArray = clsPacketCommand.intToByteArray(UserID);
        dataPacket[4] = tempByteArray[3];           //UserID
        dataPacket[5] = tempByteArray[2];
        dataPacket[6] = tempByteArray[1];
        dataPacket[7] = tempByteArray[0];
        tempByteArray = clsPacketCommand.intToByteArray(Template.length);
        dataPacket[8] = tempByteArray[3];      //DataSize
        dataPacket[9] = tempByteArray[2];
        dataPacket[10] = tempByteArray[1];
        dataPacket[11] = tempByteArray[0];
        dataPacket[12] = (byte) Flag;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n'; // end information packet
        int count = 0;
        for (int i = 15; i < dataPacket.length - 1; i++) {
            dataPacket[i] = Template[count];
            count++;
        }
        dataPacket[dataPacket.length - 1] = (byte) '\n'; // end data packet
        return dataPacket;
    }

    /**
     * Same command 7 and framing as EnrollByTemplate, but the start byte is '@' instead of 'A',
     * and the module field is built from 0 rather than from a caller's module ID.
     */
    public byte[] EnrollByTemplateForAllModule(int UserID, int Flag, byte[] Template) {
        dataPacket = new byte[15 + Template.length + 1];
        // '@' is 64, one less than 'A'. With every other header byte equal, the checksum is
        // therefore one less than EnrollByTemplate's.
        dataPacket[0] = (byte) '@';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(0);
        dataPacket[1] = tempByteArray[3];           //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 7;           /////////////       Command
        tempByteArray = clsPacketCommand.intToByteArray(UserID);
        dataPacket[4] = tempByteArray[3];           //UserID
        dataPacket[5] = tempByteArray[2];
        dataPacket[6] = tempByteArray[1];
        dataPacket[7] = tempByteArray[0];
        tempByteArray = clsPacketCommand.intToByteArray(Template.length);
        dataPacket[8] = tempByteArray[3];      //DataSize
        dataPacket[9] = tempByteArray[2];
        dataPacket[10] = tempByteArray[1];
        dataPacket[11] = tempByteArray[0];
        dataPacket[12] = (byte) Flag;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n'; // end information packet
        int count = 0;
        for (int i = 15; i < dataPacket.length - 1; i++) {
            dataPacket[i] = Template[count];
            count++;
        }
        dataPacket[dataPacket.length - 1] = (byte) '\n'; // end data packet
        return dataPacket;
    }

    /**
     * Header-only packet with command 0x87, the same command byte that createPacketTemplate uses
     * for its frames. UserID goes in 4-7 and Flag in 12.
     */
    public byte[] ETWithExtendedDataTransferProtocol(int ModuleID, int UserID, int Flag, int NumberOfPackets) {
        dataPacket = new byte[15];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];           //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 0x87;           /////////////       Command
        tempByteArray = clsPacketCommand.intToByteArray(UserID);
        dataPacket[4] = tempByteArray[3];           //UserID
        dataPacket[5] = tempByteArray[2];
        dataPacket[6] = tempByteArray[1];
        dataPacket[7] = tempByteArray[0];
        // The packet count is shifted into the top eight bits and 384 fills the low bits, so 3
        // packets give 3<<24 | 384 = 50332032 (0x03000180). A count above 255 loses its upper bits
        // in the shift.
        tempByteArray = clsPacketCommand.intToByteArray(NumberOfPackets << 24 | 384);  //Data size
        dataPacket[8] = tempByteArray[3];      //DataSize
        dataPacket[9] = tempByteArray[2];
        dataPacket[10] = tempByteArray[1];
        dataPacket[11] = tempByteArray[0];
        dataPacket[12] = (byte) Flag;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n';
        return dataPacket;
    }

    /**
     * Builds one frame under command 0x87. The header carries NumberofPacket in bytes 4-5,
     * PacketIndex in bytes 6-7 and Packet.length in bytes 8-11; the payload and a four-byte
     * payload checksum follow. The array is 15 + Packet.length + 4 bytes, so a 384-byte Packet
     * gives 403 bytes.
     */
    public byte[] createPacketTemplate(int ModuleID, int NumberofPacket, int PacketIndex, int Flag, byte[] Packet) {
        dataPacket = new byte[15 + Packet.length + 4];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];           //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 0x87;           /////////////       Command
        // Only elements 3 and 2 of each converted count are kept, the same two-byte treatment the
        // module ID gets.
        tempByteArray = clsPacketCommand.intToByteArray(NumberofPacket);
        dataPacket[4] = tempByteArray[3];           //NumberofPacket
        dataPacket[5] = tempByteArray[2];

        tempByteArray = clsPacketCommand.intToByteArray(PacketIndex);
        dataPacket[6] = tempByteArray[3];           //PacketIndex
        dataPacket[7] = tempByteArray[2];

        tempByteArray = clsPacketCommand.intToByteArray(Packet.length);
        dataPacket[8] = tempByteArray[3];      //DataSize|Packet.length
        dataPacket[9] = tempByteArray[2];
        dataPacket[10] = tempByteArray[1];
        dataPacket[11] = tempByteArray[0];
        dataPacket[12] = (byte) Flag;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        // As in every header, this checksum covers bytes 0-12 only. The counts and index are
        // included in it; the payload is not.
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n';
        int count = 0;
        // The copy bounds are fixed at 15 through 398, which moves exactly 384 bytes whatever
        // Packet.length is. For a 384-byte Packet this fills every slot between the header and the
        // four trailer bytes at 399-402.
        for (int i = 15; i < 399; i++) {
            dataPacket[i] = Packet[count];
            count++;
        }
        // Second checksum, over the payload only. It is the low byte of the signed-byte sum,
        // taken as 0 to 255 before being split into the trailing four bytes.
        sum = 0;
        for (int i = 0; i < Packet.length; i++)
            sum += Packet[i];
        tempByteArray = clsPacketCommand.intToByteArray((byte) (sum % 256) & 0xFF);
        // The trailer takes the converted array's elements 3, 2, 1, 0 in that order, the same
        // reversal used for the four-byte header fields.
        dataPacket[dataPacket.length - 4] = tempByteArray[3];
        dataPacket[dataPacket.length - 3] = tempByteArray[2];
        dataPacket[dataPacket.length - 2] = tempByteArray[1];
        dataPacket[dataPacket.length - 1] = tempByteArray[0];
        return dataPacket;
    }

    /**
     * Command 8 with the UserID in bytes 4-7 and no data. Byte 12 is always zero here, unlike the
     * enroll builders, which take a Flag.
     */
    public byte[] VerifyByScan(int ModuleID, int UserID) {
        dataPacket = new byte[15];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];       //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 8;
        tempByteArray = clsPacketCommand.intToByteArray(UserID);
        dataPacket[4] = tempByteArray[3];           //UserID
        dataPacket[5] = tempByteArray[2];
        dataPacket[6] = tempByteArray[1];
        dataPacket[7] = tempByteArray[0];
        dataPacket[8] = (byte) 0;               //DataSize
        dataPacket[9] = (byte) 0;
        dataPacket[10] = (byte) 0;
        dataPacket[11] = (byte) 0;
        dataPacket[12] = (byte) 0;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n';
        return dataPacket;
    }

    /**
     * Command 9 with the image appended. Framing and size match EnrollByImage, but byte 12 is zero
     * instead of a flag.
     */
    public byte[] VerifyByImage(int ModuleID, int UserID, byte[] Image) {
        dataPacket = new byte[15 + Image.length + 1];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];           //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 9;           /////////////       Command
        tempByteArray = clsPacketCommand.intToByteArray(UserID);
        dataPacket[4] = tempByteArray[3];           //UserID
        dataPacket[5] = tempByteArray[2];
        dataPacket[6] = tempByteArray[1];
        dataPacket[7] = tempByteArray[0];
        tempByteArray = clsPacketCommand.intToByteArray(Image.length);
        dataPacket[8] = tempByteArray[3];      //DataSize
        dataPacket[9] = tempByteArray[2];
        dataPacket[10] = tempByteArray[1];
        dataPacket[11] = tempByteArray[0];
        dataPacket[12] = (byte) 0;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n'; // end information packet
        int count = 0;
        for (int i = 15; i < dataPacket.length - 1; i++) {
            dataPacket[i] = Image[count];
            count++;
        }
        dataPacket[dataPacket.length - 1] = (byte) '\n'; // end data packet
        return dataPacket;
    }

    /**
     * Command 0x10 with the template appended after the header and closed by a newline. Bytes 8-11
     * carry Template.length.
     */
    public byte[] VerifyByTemplate(int ModuleID, int UserID, byte[] Template) {
        dataPacket = new byte[15 + Template.length + 1];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];           //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 0x10;           /////////////       Command
        tempByteArray = clsPacketCommand.intToByteArray(UserID);
        dataPacket[4] = tempByteArray[3];           //UserID
        dataPacket[5] = tempByteArray[2];
        dataPacket[6] = tempByteArray[1];
        dataPacket[7] = tempByteArray[0];
        tempByteArray = clsPacketCommand.intToByteArray(Template.length);
        dataPacket[8] = tempByteArray[3];      //DataSize
        dataPacket[9] = tempByteArray[2];
        dataPacket[10] = tempByteArray[1];
        dataPacket[11] = tempByteArray[0];
        dataPacket[12] = (byte) 0;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n'; // end information packet
        int count = 0;
        for (int i = 15; i < dataPacket.length - 1; i++) {
            dataPacket[i] = Template[count];
            count++;
        }
        dataPacket[dataPacket.length - 1] = (byte) '\n'; // end data packet
        return dataPacket;
    }

    /**
     * Command 0x22 carrying several host templates. The body gives each template exactly
     * TemplateSize bytes followed by its own newline, so two 400-byte templates make 15 + 800 + 2
     * = 817 bytes, and the last template's newline is the packet's final byte. Bytes 8-11 hold
     * TemplateSize, the size of one template, not the body total.
     */
    public byte[] VerifyHostTemplateByScan(int ModuleID, int NumberofTemplate, int TemplateSize, Object[] Templates) {
        dataPacket = new byte[15 + (TemplateSize * Templates.length) + Templates.length];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];           //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 0x22;           /////////////       Command
        // NumberofTemplate is written as given, cut to its low eight bits. The body size depends
        // on Templates.length instead, and the code does not compare the two, so the caller must
        // pass matching values.
        dataPacket[4] = (byte) NumberofTemplate;

        dataPacket[5] = (byte) 0;
        dataPacket[6] = (byte) 0;
        dataPacket[7] = (byte) 0;


        tempByteArray = clsPacketCommand.intToByteArray(TemplateSize);
        dataPacket[8] = tempByteArray[3];      //DataSize
        dataPacket[9] = tempByteArray[2];
        dataPacket[10] = tempByteArray[1];
        dataPacket[11] = tempByteArray[0];
        dataPacket[12] = (byte) 0;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n'; // end information packet
        // count starts at 15, the first byte after the header, and advances by TemplateSize + 1
        // per template.
        int count = 15;
        byte[] template;
        for (int i = 0; i < Templates.length; i++) {
            // Each element must be a byte[] with at least TemplateSize entries; the cast fails for
            // any other type. Only the first TemplateSize bytes of each element are copied.
            template = (byte[]) Templates[i];

            for (int j = 0; j < TemplateSize; j++) {
                dataPacket[count] = template[j];
                count++;
            }
            // The newline after each template separates it from the next. There is no extra
            // terminator after the last one.
            dataPacket[count] = (byte) '\n';
            count++;
        }
        return dataPacket;
    }

    /**
     * Command 0x6B. SecurityLevel's low eight bits go in byte 8, after the UserID in bytes 4-7,
     * and bytes 9-12 are zero.
     */
    public byte[] WriteSecurityLevelOfAUser(int ModuleID, int UserID, int SecurityLevel) {
        dataPacket = new byte[15];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];           //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 0x6B;           /////////////       Command
        tempByteArray = clsPacketCommand.intToByteArray(UserID);
        dataPacket[4] = tempByteArray[3];           //UserID
        dataPacket[5] = tempByteArray[2];
        dataPacket[6] = tempByteArray[1];
        dataPacket[7] = tempByteArray[0];

        dataPacket[8] = (byte) SecurityLevel;      //SecurityLevel
        dataPacket[9] = (byte) 0;
        dataPacket[10] = (byte) 0;
        dataPacket[11] = (byte) 0;
        dataPacket[12] = (byte) 0;



        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n';
        return dataPacket;
    }

    /**
     * Command 0x6C, the read counterpart of WriteSecurityLevelOfAUser: the same UserID placement,
     * with byte 8 left zero.
     */
    public byte[] ReadSecurityLevelOfAUser(int ModuleID, int UserID) {
        dataPacket = new byte[15];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];           //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 0x6C;           /////////////       Command
        tempByteArray = clsPacketCommand.intToByteArray(UserID);
        dataPacket[4] = tempByteArray[3];           //UserID
        dataPacket[5] = tempByteArray[2];
        dataPacket[6] = tempByteArray[1];
        dataPacket[7] = tempByteArray[0];

        dataPacket[8] = (byte) 0;               //DataSize
        dataPacket[9] = (byte) 0;
        dataPacket[10] = (byte) 0;
        dataPacket[11] = (byte) 0;
        dataPacket[12] = (byte) 0;

        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n';
        return dataPacket;
    }

    /**
     * Command 17 with every field after the command zero. With module bytes 1 and 0 the checksum
     * is 65 + 1 + 17 = 83.
     */
    public byte[] IdentifyByScan(int ModuleID) {
        dataPacket = new byte[15];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];       //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 17;
        dataPacket[4] = (byte) 0;           //UserID = 0
        dataPacket[5] = (byte) 0;
        dataPacket[6] = (byte) 0;
        dataPacket[7] = (byte) 0;
        dataPacket[8] = (byte) 0;               //DataSize
        dataPacket[9] = (byte) 0;
        dataPacket[10] = (byte) 0;
        dataPacket[11] = (byte) 0;
        dataPacket[12] = (byte) 0;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n';
        return dataPacket;
    }


    /**
     * Command 18. The UserID field is zero because no user is named, and the image follows with a
     * closing newline, as in EnrollByImage.
     */
    public byte[] IdentifyByImage(int ModuleID, byte[] Image) {
        dataPacket = new byte[15 + Image.length + 1];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];           //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 18;           /////////////       Command
        dataPacket[4] = (byte) 0;           //UserID = 0
        dataPacket[5] = (byte) 0;           //UserID = 0
        dataPacket[6] = (byte) 0;           //UserID = 0
        dataPacket[7] = (byte) 0;           //UserID = 0
        tempByteArray = clsPacketCommand.intToByteArray(Image.length);
        dataPacket[8] = tempByteArray[3];      //DataSize
        dataPacket[9] = tempByteArray[2];
        dataPacket[10] = tempByteArray[1];
        dataPacket[11] = tempByteArray[0];
        dataPacket[12] = (byte) 0;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n'; // end information packet
        int count = 0;
        for (int i = 15; i < dataPacket.length - 1; i++) {
            dataPacket[i] = Image[count];
            count++;
        }
        dataPacket[dataPacket.length - 1] = (byte) '\n'; // end data packet
        return dataPacket;
    }

    /**
     * Command 19, the template counterpart of IdentifyByImage with the same layout: zero UserID,
     * data size in 8-11, data, then a newline.
     */
    public byte[] IdentifyByTemplate(int ModuleID, byte[] Template) {
        dataPacket = new byte[15 + Template.length + 1];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];           //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 19;           /////////////       Command
        dataPacket[4] = (byte) 0;           //UserID = 0
        dataPacket[5] = (byte) 0;           //UserID = 0
        dataPacket[6] = (byte) 0;           //UserID = 0
        dataPacket[7] = (byte) 0;           //UserID = 0
        tempByteArray = clsPacketCommand.intToByteArray(Template.length);
        dataPacket[8] = tempByteArray[3];      //DataSize
        dataPacket[9] = tempByteArray[2];
        dataPacket[10] = tempByteArray[1];
        dataPacket[11] = tempByteArray[0];
        dataPacket[12] = (byte) 0;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n'; // end information packet
        int count = 0;
        for (int i = 15; i < dataPacket.length - 1; i++) {
            dataPacket[i] = Template[count];
            count++;
        }
        dataPacket[dataPacket.length - 1] = (byte) '\n'; // end data packet
        return dataPacket;

    }

    /**
     * Command 0x17 with an all-zero body.
     */
    public byte[] DeleteAllTemplates(int ModuleID) {
        dataPacket = new byte[15];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];       //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 0x17;
        dataPacket[4] = (byte) 0;           //UserID = 0
        dataPacket[5] = (byte) 0;
        dataPacket[6] = (byte) 0;
        dataPacket[7] = (byte) 0;
        dataPacket[8] = (byte) 0;               //DataSize
        dataPacket[9] = (byte) 0;
        dataPacket[10] = (byte) 0;
        dataPacket[11] = (byte) 0;
        dataPacket[12] = (byte) 0;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n';
        return dataPacket;
    }

    /**
     * Command 0x74 with an all-zero body, laid out like DeleteAllTemplates.
     */
    public byte[] DAWithAdminVerification(int ModuleID) {
        dataPacket = new byte[15];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];       //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 0x74;
        dataPacket[4] = (byte) 0;           //UserID = 0
        dataPacket[5] = (byte) 0;
        dataPacket[6] = (byte) 0;
        dataPacket[7] = (byte) 0;
        dataPacket[8] = (byte) 0;               //DataSize
        dataPacket[9] = (byte) 0;
        dataPacket[10] = (byte) 0;
        dataPacket[11] = (byte) 0;
        dataPacket[12] = (byte) 0;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n';
        return dataPacket;
    }

    /**
     * Command 0x16. UserID goes in bytes 4-7, the low eight bits of TemplateBackNumber in byte 8
     * and the low eight bits of Flag in byte 12.
     */
    public byte[] DeleteTemplate(int ModuleID, int UserID, int TemplateBackNumber, int Flag) {
        dataPacket = new byte[15];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];       //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 0x16;
        tempByteArray = clsPacketCommand.intToByteArray(UserID);
        dataPacket[4] = tempByteArray[3];           //UserID
        dataPacket[5] = tempByteArray[2];
        dataPacket[6] = tempByteArray[1];
        dataPacket[7] = tempByteArray[0];
        dataPacket[8] = (byte) TemplateBackNumber;
        dataPacket[9] = (byte) 0;
        dataPacket[10] = (byte) 0;
        dataPacket[11] = (byte) 0;
        dataPacket[12] = (byte) Flag;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n';
        return dataPacket;
    }

    /**
     * Command 0x1E with an all-zero body; no user is named in the packet.
     */
    public byte[] DeleteByScan(int ModuleID) {
        dataPacket = new byte[15];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];       //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 0x1E;
        dataPacket[4] = (byte) 0;           //UserID = 0
        dataPacket[5] = (byte) 0;
        dataPacket[6] = (byte) 0;
        dataPacket[7] = (byte) 0;
        dataPacket[8] = (byte) 0;               //DataSize
        dataPacket[9] = (byte) 0;
        dataPacket[10] = (byte) 0;
        dataPacket[11] = (byte) 0;
        dataPacket[12] = (byte) 0;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n';
        return dataPacket;
    }

    /**
     * Command 0x72 with an all-zero body. With module bytes 1 and 0 the signed sum is 65 + 1 + 114
     * = 180, which the byte cast stores as -76 and which is sent as 0xB4.
     */
    public byte[] DSWithAdminVerification(int ModuleID) {
        dataPacket = new byte[15];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];       //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 0x72;
        dataPacket[4] = (byte) 0;           //UserID = 0
        dataPacket[5] = (byte) 0;
        dataPacket[6] = (byte) 0;
        dataPacket[7] = (byte) 0;
        dataPacket[8] = (byte) 0;               //DataSize
        dataPacket[9] = (byte) 0;
        dataPacket[10] = (byte) 0;
        dataPacket[11] = (byte) 0;
        dataPacket[12] = (byte) 0;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n';
        return dataPacket;
    }

    /**
     * Command 0x19 carrying only the UserID in bytes 4-7.
     */
    public byte[] CheckUserID(int ModuleID, int UserID) {
        dataPacket = new byte[15];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];       //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 0x19;
        tempByteArray = clsPacketCommand.intToByteArray(UserID);
        dataPacket[4] = tempByteArray[3];           //UserID
        dataPacket[5] = tempByteArray[2];
        dataPacket[6] = tempByteArray[1];
        dataPacket[7] = tempByteArray[0];
        dataPacket[8] = (byte) 0;               //DataSize
        dataPacket[9] = (byte) 0;
        dataPacket[10] = (byte) 0;
        dataPacket[11] = (byte) 0;
        dataPacket[12] = (byte) 0;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n';
        return dataPacket;
    }

    /**
     * Command 0x23 with an all-zero body.
     */
    public byte[] FixAllProvisionalTemplates(int ModuleID) {
        dataPacket = new byte[15];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];       //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 0x23;
        dataPacket[4] = (byte) 0;           //UserID  = 0
        dataPacket[5] = (byte) 0;
        dataPacket[6] = (byte) 0;
        dataPacket[7] = (byte) 0;
        dataPacket[8] = (byte) 0;               //DataSize
        dataPacket[9] = (byte) 0;
        dataPacket[10] = (byte) 0;
        dataPacket[11] = (byte) 0;
        dataPacket[12] = (byte) 0;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n';
        return dataPacket;
    }

    /**
     * Command 0x24 with an all-zero body, laid out like FixAllProvisionalTemplates.
     */
    public byte[] DeleteAllProvisionalTemplates(int ModuleID) {
        dataPacket = new byte[15];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];       //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 0x24;
        dataPacket[4] = (byte) 0;           //UserID  = 0
        dataPacket[5] = (byte) 0;
        dataPacket[6] = (byte) 0;
        dataPacket[7] = (byte) 0;
        dataPacket[8] = (byte) 0;               //DataSize
        dataPacket[9] = (byte) 0;
        dataPacket[10] = (byte) 0;
        dataPacket[11] = (byte) 0;
        dataPacket[12] = (byte) 0;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n';
        return dataPacket;
    }

    /**
     * Command 0x14 naming the user in bytes 4-7; no data goes with it.
     */
    public byte[] ReadTeamplate(int ModuleID, int UserID) {
        dataPacket = new byte[15];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];       //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 0x14;
        tempByteArray = clsPacketCommand.intToByteArray(UserID);
        dataPacket[4] = tempByteArray[3];           //UserID
        dataPacket[5] = tempByteArray[2];
        dataPacket[6] = tempByteArray[1];
        dataPacket[7] = tempByteArray[0];
        dataPacket[8] = (byte) 0;               //DataSize
        dataPacket[9] = (byte) 0;
        dataPacket[10] = (byte) 0;
        dataPacket[11] = (byte) 0;
        dataPacket[12] = (byte) 0;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n';
        return dataPacket;
    }

    /**
     * Command 0x21. Unlike the other all-zero bodies, byte 12 is fixed at 0x07, which adds 7 to
     * the checksum sum.
     */
    public byte[] ScanTemplate(int ModuleID) {
        dataPacket = new byte[15];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];       //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 0x21;
        dataPacket[4] = (byte) 0;           //UserID  = 0
        dataPacket[5] = (byte) 0;
        dataPacket[6] = (byte) 0;
        dataPacket[7] = (byte) 0;
        dataPacket[8] = (byte) 0;               //DataSize
        dataPacket[9] = (byte) 0;
        dataPacket[10] = (byte) 0;
        dataPacket[11] = (byte) 0;
        dataPacket[12] = (byte) 0x07;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n';
        return dataPacket;
    }

    /**
     * Command 0x35 with the UserID in bytes 4-7 and nothing else.
     */
    public byte[] ScanTemplatewithChallengeData(int ModuleID, int UserID) {
        dataPacket = new byte[15];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];       //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 0x35;
        tempByteArray = clsPacketCommand.intToByteArray(UserID);
        dataPacket[4] = tempByteArray[3];           //UserID
        dataPacket[5] = tempByteArray[2];
        dataPacket[6] = tempByteArray[1];
        dataPacket[7] = tempByteArray[0];
        dataPacket[8] = (byte) 0;               //DataSize
        dataPacket[9] = (byte) 0;
        dataPacket[10] = (byte) 0;
        dataPacket[11] = (byte) 0;
        dataPacket[12] = (byte) 0;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n';
        return dataPacket;
    }

    /**
     * Command 0x34 sent as a header only; no key bytes are placed in this packet.
     */
    public byte[] WriteEncryptionKey(int ModuleID) {
        dataPacket = new byte[15];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];       //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 0x34;
        dataPacket[4] = (byte) 0;           //UserID  = 0
        dataPacket[5] = (byte) 0;
        dataPacket[6] = (byte) 0;
        dataPacket[7] = (byte) 0;
        dataPacket[8] = (byte) 0;               //DataSize
        dataPacket[9] = (byte) 0;
        dataPacket[10] = (byte) 0;
        dataPacket[11] = (byte) 0;
        dataPacket[12] = (byte) 0;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n';
        return dataPacket;
    }

    /**
     * Command 0x31 with an all-zero body.
     */
    public byte[] GetSizeofUserMem(int ModuleID) {
        dataPacket = new byte[15];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];       //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 0x31;
        dataPacket[4] = (byte) 0;           //UserID  = 0
        dataPacket[5] = (byte) 0;
        dataPacket[6] = (byte) 0;
        dataPacket[7] = (byte) 0;
        dataPacket[8] = (byte) 0;               //DataSize
        dataPacket[9] = (byte) 0;
        dataPacket[10] = (byte) 0;
        dataPacket[11] = (byte) 0;
        dataPacket[12] = (byte) 0;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n';
        return dataPacket;
    }

    /**
     * Command 0x10 with Data appended and closed by a newline. The UserID field is zero and bytes
     * 8-11 carry Data.length. The layout matches VerifyByTemplate, command byte included, except
     * for the zero UserID.
     */
    public byte[] WritetoUserMemory(int ModuleID, byte[] Data) {
        dataPacket = new byte[15 + Data.length + 1];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];           //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 0x10;           /////////////       Command
        dataPacket[4] = (byte) 0;           //UserID = 0
        dataPacket[5] = (byte) 0;           //UserID = 0
        dataPacket[6] = (byte) 0;           //UserID = 0
        dataPacket[7] = (byte) 0;           //UserID = 0
        tempByteArray = clsPacketCommand.intToByteArray(Data.length);
        dataPacket[8] = tempByteArray[3];      //DataSize
        dataPacket[9] = tempByteArray[2];
        dataPacket[10] = tempByteArray[1];
        dataPacket[11] = tempByteArray[0];
        dataPacket[12] = (byte) 0;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n'; // end information packet
        int count = 0;
        for (int i = 15; i < dataPacket.length - 1; i++) {
            dataPacket[i] = Data[count];
            count++;
        }
        dataPacket[dataPacket.length - 1] = (byte) '\n'; // end data packet
        return dataPacket;
    }

    /**
     * Builds exactly the same bytes as ScanTemplatewithChallengeData for the same arguments:
     * command 0x35 with the UserID in bytes 4-7.
     */
    public byte[] ReadfromUserMemory(int ModuleID, int UserID) {
        dataPacket = new byte[15];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];       //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 0x35;
        tempByteArray = clsPacketCommand.intToByteArray(UserID);
        dataPacket[4] = tempByteArray[3];           //UserID
        dataPacket[5] = tempByteArray[2];
        dataPacket[6] = tempByteArray[1];
        dataPacket[7] = tempByteArray[0];
        dataPacket[8] = (byte) 0;               //DataSize
        dataPacket[9] = (byte) 0;
        dataPacket[10] = (byte) 0;
        dataPacket[11] = (byte) 0;
        dataPacket[12] = (byte) 0;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n';
        return dataPacket;
    }

    /**
     * Command 0x37 with the supplementary data treated as 8-byte entries. Bytes 4-7 are built from
     * 196608 (0x30000), which in WriteGPIOConfigurationExtend's encoding is mode 3 with GPIO ID 0.
     */
    public byte[] WriteGPIOConfiguration(int ModuleID, int interval, byte[] bSupplementarydata) {
        dataPacket = new byte[15 + bSupplementarydata.length + 1];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];           //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 0x37;           /////////////       Command
        tempByteArray = clsPacketCommand.intToByteArray(196608);       //GroupID
        dataPacket[4] = tempByteArray[3];
        dataPacket[5] = tempByteArray[2];
        dataPacket[6] = tempByteArray[1];
        dataPacket[7] = tempByteArray[0];
        // Byte 8 is the number of whole 8-byte entries, so 24 bytes of data give 3.
        dataPacket[8] = (byte) (bSupplementarydata.length / 8);
        dataPacket[9] = 0;
        dataPacket[10] = 0;
        dataPacket[11] = 0;

        dataPacket[12] = (byte) 0;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n'; // end information packet
        int count = 0;
        // put the interval into the first 8-byte entry whose first byte is 0x87
        for (int i = 0; i < bSupplementarydata.length; i = i + 8)
            if (bSupplementarydata[i] == (byte) 0x87) {
                // The interval's elements 3 and 2 go into bytes 4 and 5 of the matching entry, and
                // the break stops at the first match. The write goes into the caller's own array,
                // so the change remains in bSupplementarydata after the call. If no entry starts
                // with 0x87, the interval is not sent at all.
                tempByteArray = clsPacketCommand.intToByteArray(interval);
                bSupplementarydata[i + 4] = tempByteArray[3];
                bSupplementarydata[i + 5] = tempByteArray[2];
                break;
            }

        // The copy happens after the interval is patched in, so the packet carries the updated
        // entry.
        for (int i = 15; i < dataPacket.length - 1; i++) {
            dataPacket[i] = bSupplementarydata[count];
            count++;
        }
        dataPacket[dataPacket.length - 1] = (byte) '\n'; // end data packet
        return dataPacket;
    }

    /**
     * Same command 0x37 and framing as WriteGPIOConfiguration. Here bytes 4-7 come from the
     * caller's GPIO ID and mode, and the data is copied unchanged, with no interval patching.
     */
    public byte[] WriteGPIOConfigurationExtend(int ModuleID, int GPIOID,int GPIOID_mode, byte[] bSupplementarydata) {
        dataPacket = new byte[15 + bSupplementarydata.length + 1];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];           //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 0x37;           /////////////       Command
        // The mode is shifted to bit 16 and OR-ed with the ID, so GPIOID 2 with mode 3 gives
        // 0x30002 = 196610. An ID of 65536 or more would overlap the mode bits.
        tempByteArray = clsPacketCommand.intToByteArray(GPIOID | (GPIOID_mode<<16));
        dataPacket[4] = tempByteArray[3];
        dataPacket[5] = tempByteArray[2];
        dataPacket[6] = tempByteArray[1];
        dataPacket[7] = tempByteArray[0];
        // Uses the same entry count rule as WriteGPIOConfiguration: the data length divided by 8,
        // e.g. 16 bytes give 2.
        dataPacket[8] = (byte) (bSupplementarydata.length / 8);
        dataPacket[9] = 0;
        dataPacket[10] = 0;
        dataPacket[11] = 0;

        dataPacket[12] = (byte) 0;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n'; // end information packet
        int count = 0;

        for (int i = 15; i < dataPacket.length - 1; i++) {
                dataPacket[i] = bSupplementarydata[count];
                count++;
        }
        dataPacket[dataPacket.length - 1] = (byte) '\n'; // end data packet
        return dataPacket;
    }

    /**
     * Command 0x37 again, with group 0x50000 combined with bGPIO in bytes 4-7. Byte 8 is fixed at
     * 1 whatever the length of bSupplementarydata, and the whole array is still copied after the
     * header.
     */
    public byte[] WriteWiegandOutputConfiguration(int ModuleID, byte bGPIO, byte[] bSupplementarydata) {
        dataPacket = new byte[15 + bSupplementarydata.length + 1];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];           //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 0x37;           /////////////       Command
        // bGPIO is widened to an int before the OR, so a value of 4 gives 327684 (0x50004).
        tempByteArray = clsPacketCommand.intToByteArray((bGPIO | 327680));       //0x50000  Group ID
        dataPacket[4] = tempByteArray[3];
        dataPacket[5] = tempByteArray[2];
        dataPacket[6] = tempByteArray[1];
        dataPacket[7] = tempByteArray[0];
        dataPacket[8] = (byte) 1;
        dataPacket[9] = 0;
        dataPacket[10] = 0;
        dataPacket[11] = 0;

        dataPacket[12] = (byte) 0;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n'; // end information packet
        int count = 0;
        for (int i = 15; i < dataPacket.length - 1; i++) {
            dataPacket[i] = bSupplementarydata[count];
            count++;
        }
        dataPacket[dataPacket.length - 1] = (byte) '\n'; // end data packet
        return dataPacket;
    }

    /**
     * Command 0x36 with the full four-byte GPIOID in bytes 4-7, the field where the 0x37 builders
     * put their ID and mode.
     */
    public byte[] ReadGPIOConfiguration(int ModuleID, int GPIOID) {
        dataPacket = new byte[15];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];       //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 0x36;
        tempByteArray = clsPacketCommand.intToByteArray(GPIOID);
        dataPacket[4] = tempByteArray[3];           //GPIOID
        dataPacket[5] = tempByteArray[2];
        dataPacket[6] = tempByteArray[1];
        dataPacket[7] = tempByteArray[0];
        dataPacket[8] = (byte) 0;               //DataSize
        dataPacket[9] = (byte) 0;
        dataPacket[10] = (byte) 0;
        dataPacket[11] = (byte) 0;
        dataPacket[12] = (byte) 0;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n';
        return dataPacket;
    }

    /**
     * Command 0x38, header only, with an all-zero body.
     */
    public byte[] ClearGPIOConfiguration(int ModuleID) {
        dataPacket = new byte[15];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];           //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 0x38;           /////////////       Command
        dataPacket[4] = (byte) 0;           //UserID = 0
        dataPacket[5] = (byte) 0;
        dataPacket[6] = (byte) 0;
        dataPacket[7] = (byte) 0;
        dataPacket[8] = (byte) 0;
        dataPacket[9] = (byte) 0;
        dataPacket[10] = (byte) 0;
        dataPacket[11] = (byte) 0;
        dataPacket[12] = (byte) 0;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n'; // end information packet
        return dataPacket;
    }

    /**
     * Command 0x39, header only, with an all-zero body.
     */
    public byte[] SetDefaultGPIOConfiguration(int ModuleID) {
        dataPacket = new byte[15];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];           //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 0x39;           /////////////       Command
        dataPacket[4] = (byte) 0;           //UserID = 0
        dataPacket[5] = (byte) 0;
        dataPacket[6] = (byte) 0;
        dataPacket[7] = (byte) 0;
        dataPacket[8] = (byte) 0;
        dataPacket[9] = (byte) 0;
        dataPacket[10] = (byte) 0;
        dataPacket[11] = (byte) 0;
        dataPacket[12] = (byte) 0;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n'; // end information packet
        return dataPacket;
    }

    /**
     * Command 0x66. The UserID goes in bytes 4-7, as in ReadSecurityLevelOfAUser.
     */
    public byte[] ReadAdministrationLevelofaUser(int ModuleID, int UserID) {
        dataPacket = new byte[15];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];           //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 0x66;           /////////////       Command
        tempByteArray = clsPacketCommand.intToByteArray(UserID);
        dataPacket[4] = tempByteArray[3];           //UserID
        dataPacket[5] = tempByteArray[2];
        dataPacket[6] = tempByteArray[1];
        dataPacket[7] = tempByteArray[0];
        // Bytes 8-12 stay zero; nothing beyond the user is sent.
        dataPacket[8] = (byte) 0;
        dataPacket[9] = (byte) 0;
        dataPacket[10] = (byte) 0;
        dataPacket[11] = (byte) 0;
        dataPacket[12] = (byte) 0;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n'; // end information packet
        return dataPacket;
    }

    /**
     * Command 0x67 with an all-zero body.
     */
    public byte[] ClearAlltheAdministrationLevels(int ModuleID) {
        dataPacket = new byte[15];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];           //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 0x67;           /////////////       Command
        dataPacket[4] = (byte) 0;           //UserID = 0
        dataPacket[5] = (byte) 0;
        dataPacket[6] = (byte) 0;
        dataPacket[7] = (byte) 0;
        dataPacket[8] = (byte) 0;
        dataPacket[9] = (byte) 0;
        dataPacket[10] = (byte) 0;
        dataPacket[11] = (byte) 0;
        dataPacket[12] = (byte) 0;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n'; // end information packet
        return dataPacket;
    }

    /**
     * Command 0x18 with an all-zero body.
     */
    public byte[] ListAllUserID(int ModuleID) {
        dataPacket = new byte[15];
        dataPacket[0] = (byte) 'A';
        byte[] tempByteArray = clsPacketCommand.intToByteArray(ModuleID);
        dataPacket[1] = tempByteArray[3];           //ModuleID
        dataPacket[2] = tempByteArray[2];
        dataPacket[3] = (byte) 0x18;           /////////////       Command
        dataPacket[4] = (byte) 0;           //UserID = 0
        dataPacket[5] = (byte) 0;
        dataPacket[6] = (byte) 0;
        dataPacket[7] = (byte) 0;
        dataPacket[8] = (byte) 0;
        dataPacket[9] = (byte) 0;
        dataPacket[10] = (byte) 0;
        dataPacket[11] = (byte) 0;
        dataPacket[12] = (byte) 0;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n'; // end information packet
        return dataPacket;
    }

    /**
     * Command 0x85 addressed to module 0. DataSize goes in byte 4, TimeOut in byte 8 and a fixed
     * 0x03 in byte 9, each cut to its low eight bits. With DataSize and TimeOut both 0 the signed
     * sum is 65 - 123 + 3 = -55, so byte 13 is 0xC9 (201).
     */
    public byte[] GetModuleID(int DataSize, int TimeOut) {
        dataPacket = new byte[15];
        dataPacket[0] = (byte) 'A';
        // The module bytes are set to zero directly, without going through intToByteArray.
        dataPacket[1] = (byte) 0;           //ModuleID = 0x00000000
        dataPacket[2] = (byte) 0;           //ModuleID
        dataPacket[3] = (byte) 0x85;           /////////////       Command
        dataPacket[4] = (byte) DataSize;     //DataSize
        dataPacket[5] = (byte) 0;
        dataPacket[6] = (byte) 0;
        dataPacket[7] = (byte) 0;
        dataPacket[8] = (byte) TimeOut;     //Timeout
        dataPacket[9] = (byte) 0x03;
        dataPacket[10] = (byte) 0;
        dataPacket[11] = (byte) 0;
        dataPacket[12] = (byte) 0x00;
        int sum = 0;
        for (int i = 0; i < 13; i++)
            sum += dataPacket[i];
        dataPacket[13] = (byte) (sum % 256);
        dataPacket[14] = (byte) '\n'; // end information packet
        return dataPacket;
    }
}
