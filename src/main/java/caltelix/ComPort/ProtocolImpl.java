/*
 * Turns bytes arriving from a fingerprint module into replies. onReceive gathers bytes in buffer
 * until a line feed, then picks a handler by CommPortSender.Statement, the command still waiting
 * for an answer. Each handler reads the status byte and the IDs, then shows text on a form, writes
 * to the database or a file, or passes a Vector to observers of the static myEvent. Replies with a
 * data block use CommPortSender.count as a phase: 0 for the header and 1 for the block. While a
 * block is incomplete, its line feeds are kept as data. A handler marks bytes as used by setting
 * tail to 0 and ends a command by setting Statement back to 0, so these shared fields must stay in
 * step with the sender.
 */
package caltelix.ComPort;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import caltelix.Connection.cls_checktime;
import caltelix.Connection.cls_fingerlock;
import caltelix.Connection.cls_fingerprint;
import caltelix.frm_ConfigModule;
import caltelix.frm_Finger;
import caltelix.frm_Transmit;
import caltelix.frm_Wiegand;
import caltelix.frm_main;

/**
 * One instance holds one partly gathered packet at a time in buffer and tail, while the command
 * and phase it is read against live in static fields of CommPortSender.
 */
public class ProtocolImpl implements Protocol {

    /**
     * Tags placed first in the Vector handed to myEvent's observers, so a listener can tell which
     * kind of reply it holds.
     */
    public static final int GET_MESSAGE = 1;
    public static final int ENROLL_TEMPLATE = 2;
    public static final int READ_WIEGAND = 3;
    public static final int READ_GPIO = 4;
    public static final int WRITE_GPIO = 5;
    public static final int SCAN_TEMPLATE = 6;
    public static final int BUS_SCAN = 7;
    public static final int DELETE_PERSON = 8;
    public static final int DELETE_ALL_PERSON = 9;
    public static final int GET_STATUS = 10;
    public static final int GET_LIST_USER = 11;

    // Packet layout: module ID in bytes 1-2, user ID in bytes 4-7, status code in byte 12
    byte[] buffer = new byte[1024];
    /**
     * Bytes gathered so far for the current packet or data block; 0 means nothing is waiting,
     * which the handlers called from onReceive check first and restore once they have used the
     * bytes.
     */
    int tail = 0;
    /**
     * Set true when a user-list header reports success.
     */
    boolean isDataOK = false;
    /**
     * Length of the data block expected after a header: a byte count for the user list, a count of
     * 8-byte entries for GPIO and Wiegand reads.
     */
    int size = 0;
    int Templates_count = 0;
    /**
     * Module and user IDs taken from the second success of an enroll scan and used to request that
     * user's template.
     */
    int userID;
    int moduleID;

    /**
     * Shared by all instances; each Vector built by the handlers goes to its observers, and every
     * notifyObservers call here follows a setChanged call.
     */
    public static MyEvent myEvent = new MyEvent();

    /**
     * Runs once per received byte. Bytes other than a line feed go to append, while a line feed
     * goes to the handler for the pending command; where a data block may still be short, the line
     * feed is then kept as data if the handler left tail non-zero.
     */
    @Override
    public void onReceive(byte data) {
        // A line feed ends the current packet
        if (data == (byte) 0x0A) {
            // A line feed that comes first in a data block still being gathered is a value of the
            // data, as the handlers do nothing with an empty buffer.
            if (tail == 0 && CommPortSender.count == 1 && (CommPortSender.Statement == 20
                    || CommPortSender.Statement == 24 || CommPortSender.Statement == 33 || CommPortSender.Statement == 54)) {
                append(data);
            } else if (CommPortSender.Statement == 5) {
                onEnrollScan();
            } else if (CommPortSender.Statement == 24) {
                onListUserID();

                // The handler sets tail to 0 only when it has used the bytes, so a non-zero tail
                // means it still waits for more of the block and this line feed is a data byte.
                // Example: with 8 ID bytes expected and 5 gathered, the 0x0A becomes the sixth.
                if (tail != 0)
                {
                    append(data);
                }
            } else if (CommPortSender.Statement == 33) {
                onScanTemplate();

                if (tail != 0)
                {
                    append(data);
                }
            } else if (CommPortSender.Statement == 20) {
                onReadTemplate();

                if (tail != 0)
                {
                    append(data);
                }
            } else if (CommPortSender.Statement == 7) {
                onEnrollTemplate();
            } else if (CommPortSender.Statement == 1 || CommPortSender.Statement == 2) {
                onWriteSystemParameter();
            } else if (CommPortSender.Statement == 135) {
                onEnrollMultpleFinger();
            } else if (CommPortSender.Statement == 55) {
                onWriteGPIOSystem();
            } else if (CommPortSender.Statement == 54) {
                // frm_Wiegand.isWiegandOutput picks the reader for Statement 54, and onReadWiegand
                // clears it when its read ends.
                if (frm_Wiegand.isWiegandOutput) onReadWiegand(); else onReadGPIO();

                if (tail != 0)
                {
                    append(data);
                }
            } else {
                // Every other Statement, including 0 when no command is pending, goes to
                // onMessage.
                onMessage();
            }
        } else {
            append(data);
        }
    }

    /**
     * Stores one byte and advances tail; once 1024 bytes are held, further bytes are dropped and
     * tail stays at 1024.
     */
    private void append(byte data) {
        if (tail < buffer.length) {
            buffer[tail] = data;
            tail++;
        }
    }

    /**
     * When the stream closes, any bytes still in buffer are handled as a plain message; with tail
     * at 0, onMessage does nothing.
     */
    @Override
    public void onStreamClosed() {
        onMessage();
    }

    /**
     * Save template finger in database.
     *
     * @param data the template data
     */
    private void SaveTemplateInDatabase(byte[] data) {
        // Stores the bytes for frm_Finger.strUserID through cls_fingerprint, then shows ENROLL
        // SUCCESS and tells observers with SCAN_TEMPLATE. Both callers pass the whole 1024-byte
        // buffer array. Any exception is swallowed, so if storing throws, neither the text nor the
        // notice appears.
        try {
            cls_fingerprint finger = new cls_fingerprint();
            finger.add_fingerprint(data, frm_Finger.strUserID);
            frm_Finger.txt_mgs.setText("ENROLL SUCCESS");

            myEvent.setChanged();
            arg = new Vector();
            arg.add(SCAN_TEMPLATE);
            arg.add("ENROLL SUCCESS");
            myEvent.notifyObservers(arg);
        } catch (Exception e) {
        }
    }

    /**
     * Reply to Statement 135: shows the text for the status byte on frm_Transmit. Only SUCCESS
     * sets CommPortSender.isMultipleComplete, Statement is left as it is, and an unlisted code
     * shows an empty text.
     */
    private void onEnrollMultpleFinger() {
        if (tail != 0) {
            String mgs = "";
            switch (buffer[12] & 0xFF) {
                case Flag.SUCCESS:
                    mgs = "SUCCESS";
                    CommPortSender.isMultipleComplete = true;
                    break;
                case Flag.EXIST_ID:
                    mgs = "EXIST ID";
                    break;
                case Flag.DATA_OK:
                    mgs = "DATA_OK";
                    break;
                case Flag.DATA_ERROR:
                    mgs = "DATA_ERROR";
                    break;
                case Flag.INVALID_ID:
                    mgs = "INVALID ID";
                    break;
                case Flag.MEM_FULL:
                    mgs = "MEMORY IS FULL";
                    break;
                case Flag.FINGER_LIMIT:
                    mgs = "FINGER LIMIT";
                    break;

            }
            frm_Transmit.txt_mgs.setText(mgs);
            this.tail = 0;
        }
    }

    /**
     * Reply to Statement 7: passes ENROLL_TEMPLATE and the status text to observers. Statement is
     * not reset here, and an unlisted status code gives an empty text.
     */
    private void onEnrollTemplate() {
        if (tail != 0) {
            String mgs = "";
            switch (buffer[12] & 0xFF) {
                case Flag.SUCCESS:
                    mgs = "ADD SUCCESS";
                    break;
                case Flag.EXIST_ID:
                    mgs = "EXIST ID";
                    break;
                case Flag.EXIST_FINGER:
                    mgs = "EXIST FINGER";
                    break;
                case Flag.INVALID_ID:
                    mgs = "INVALID ID";
                    break;
                case Flag.MEM_FULL:
                    mgs = "MEMORY IS FULL";
                    break;
                case Flag.FINGER_LIMIT:
                    mgs = "FINGER LIMIT";
                    break;
                case Flag.TRY_AGAIN:
                    mgs = "TRY AGAIN";
                    break;
                case Flag.TIME_OUT:
                    mgs = "TIME OUT";
                    break;
            }
            this.tail = 0;
            myEvent.setChanged();
            arg = new Vector();
            arg.add(ENROLL_TEMPLATE);
            arg.add(mgs);
            myEvent.notifyObservers(arg);
        }
    }

    /**
     * Collects 3-byte module-ID packets. The byte that arrives when tail is already 3 is not
     * stored; it only triggers the read, and the ID is recorded only while CommPortSender.count is
     * 1.
     */
    public void onGetModuleID(byte data) {
        if (this.tail == 3) {
            if (CommPortSender.count == 1) {
                // buffer[1] is the low byte and buffer[2] the high byte, so 0x05 then 0x01 give
                // module 261; an ID already in ModuleID is not added twice.
                byte[] midB = {0, 0, buffer[2], buffer[1]};
                int moduleID = clsPacketCommand.byteArrayToInt(midB, 0);
                if (!CommPortSender.ModuleID.contains(moduleID)) {
                    CommPortSender.ModuleID.addElement(moduleID);
                }
                this.tail = 0;
            }
        } else {
            append(data);
        }
    }

    /**
     * Status 97 looks at the pending command and resets Statement to 0; so does a NOT FOUND reply
     * to a delete. Other error codes leave Statement as it was.
     */
    private void onMessage() {
        // Handles any reply not claimed by a dedicated handler, including unsolicited ones while
        // Statement is 0. It builds the status text and may add a tag and IDs to arg; the text is
        // always added last and sent to observers, so a delete success yields DELETE_PERSON,
        // module, user, text.
        if (tail != 0) {
            String mgs = "";
            arg = new Vector();
            // The mask gives the status byte as 0 to 255, so codes above 127, such as 145 and 161
            // below, can match.
            switch (buffer[12] & 0xFF) {
                case Flag.SUCCESS:
                    switch (CommPortSender.Statement) {

                        case 0:
                            // No pending command: record the access of the user
                            byte[] md = {0, 0, buffer[2], buffer[1]};
                            // The user ID comes from bytes 4-7 with byte 4 lowest, so 0x0A 0x00
                            // 0x00 0x00 reads as user 10.
                            int moduleID = clsPacketCommand.byteArrayToInt(md, 0);

                            byte[] uid = {buffer[7], buffer[6], buffer[5], buffer[4]};
                            int userid = clsPacketCommand.byteArrayToInt(uid, 0);

                            addAccessUser(moduleID, userid);
                            mgs = "SUCCESS";
                            break;
                        case 3:
                            // Show the system parameter that was read
                            byte[] bseri;
                            String fr;
                            int seri;
                            // buffer[4] names the parameter that was read; bytes 8-11 hold its
                            // value with byte 8 lowest, so 0x03 0 0 0 reads as 3.
                            int parameterID = buffer[4];
                            if (parameterID == clsSystemParameter.Security_Level) {

                                byte[] bSecurityLevel = {buffer[11], buffer[10], buffer[9], buffer[8]};
                                seri = clsPacketCommand.byteArrayToInt(bSecurityLevel, 0);
                                frm_ConfigModule.cb_security.setSelectedItem(Security_Level.SetValue(seri));
                                
                            }else if (parameterID == 111) {

                                bseri = new byte[]{buffer[11], buffer[10], buffer[9], buffer[8]};
                                seri = clsPacketCommand.byteArrayToInt(bseri, 0);
                                frm_ConfigModule.txt_serial.setText(seri + "");

                            } else if (parameterID == 110) {

                                bseri = new byte[]{buffer[11], buffer[10], buffer[9], buffer[8]};
                                // The four value bytes, taken from 11 down to 8, are decoded as
                                // text with the platform's default charset.
                                fr = new String(bseri);
                                frm_ConfigModule.txt_fi1 .setText(fr);
                            }
                            mgs = "SUCCESS";
                            break;
                        case 4:
                            mgs = "SUCCESS";
                            // A status reply marks the port as connected and puts GET_STATUS
                            // before the text.
                            arg.add(GET_STATUS);
                            CommPortSender.Statement = 0;
                            CommunicationPort.isConnected = true;
                            break;
                        case 8:
                        case 16:
                            mgs = "Verify Complete : Suscess";
                            break;

                        case 22:
                            mgs = "DELETE PERSON SUCCESS";
                            // A finished delete passes DELETE_PERSON, then the module and user IDs
                            // from the reply, then the text.
                            arg.add(DELETE_PERSON);
                            byte[] dmd = {0, 0, buffer[2], buffer[1]};
                            int dModuleID = clsPacketCommand.byteArrayToInt(dmd, 0);

                            byte[] duid = {buffer[7], buffer[6], buffer[5], buffer[4]};
                            int dUserID = clsPacketCommand.byteArrayToInt(duid, 0);
                            arg.add(dModuleID);
                            arg.add(dUserID);

                            break;
                        // Statement 30 shows the same text as 22 but sends no tag or IDs, only the
                        // text.
                        case 30:
                            mgs = "DELETE PERSON SUCCESS";
                            break;
                        case 23:
                            
                            arg.add(DELETE_ALL_PERSON);
                            mgs = "DELETE ALL PERSON SUCCESS";
                            break;
                         case 57:
                            
                                // Statement 57 answers with a dialog; the empty text still goes to
                                // observers afterwards.
                                JOptionPane.showMessageDialog(null,"SUCCESS");
                            break;

                        case 17:
                        case 19:
                            // Identify replies carry the matched user ID in bytes 4-7.
                            byte[] id = {buffer[7], buffer[6], buffer[5], buffer[4]};
                            int userID = clsPacketCommand.byteArrayToInt(id, 0);
                            mgs = "Identify Complete UserID is " + userID;
                            break;

                        default:
                            mgs = "SUCCESS";
                            break;
                    }
                    // Any success ends the pending command, whatever Statement it was.
                    CommPortSender.Statement = 0;
                    break;
                case Flag.INVALID_ID:
                    mgs = "INVALID ID";
                    break;
                case Flag.FINGER_LIMIT:
                    mgs = "FINGER LIMIT";
                    break;
                case Flag.NOT_FOUND:
                    mgs = "NOT FOUND";
                    if (CommPortSender.Statement == 22) {
                        // The delete ends: the text, module and user go on as for a deleted user
                        arg.add(mgs);
                        // For a not-found delete, the Vector becomes text, module and user, and
                        // then the text again once it is added after this switch.
                        arg.add(clsPacketCommand.byteArrayToInt(new byte[]{0, 0, buffer[2], buffer[1]}, 0));
                        arg.add(clsPacketCommand.byteArrayToInt(new byte[]{buffer[7], buffer[6], buffer[5], buffer[4]}, 0));
                        CommPortSender.Statement = 0;
                    }
                    break;
                case Flag.TRY_AGAIN:
                    mgs = "TRY AGAIN";
                    break;
                case Flag.TIME_OUT:
                    mgs = "TIME OUT";
                    break;
                case Flag.EXIST_ID:
                    mgs = "EXIST ID";
                    break;
                case Flag.EXIST_FINGER:
                    mgs = "EXIST FINGER";
                    break;
                case Flag.BUSY:
                    mgs = "BUSY";
                    break;
                case Flag.MEM_FULL:
                    mgs = "MEMORY IS FULL";
                    break;
                case Flag.NOT_MATCH:
                    mgs = "NOT MATCH";
                    break;
                case Flag.CANCELED:
                    mgs = "CANCELED";
                    break;
                case Flag.TIMEOUT_MATCH:
                    mgs = "TIME OUT MATCH";
                    break;
                case Flag.SCAN_SUCCESS:
                    mgs = "SCAN SUCCESS";
                    break;
                case Flag.CONTINUE:
                    mgs = "CONTINUE";
                    break;
                case Flag.SCAN_FAIL:
                    mgs = "SCAN FAIL";
                    break;
                case Flag.UNSUPPORTED:
                    mgs = "UNSUPORTED";
                    break;
                case Flag.DATA_OK:
                    mgs = "DATA OK";
                    break;
                case Flag.DATA_ERROR:
                    mgs = "DATA ERROR";
                    break;
                // Codes 145 and 161 have no Flag constant here and are matched by value.
                case 145:
                    mgs = "DURESS FINGER";
                    break;
                case 161:
                    mgs = "LOCKED";
                    break;
            }
            try {

                // With only a default case, every reply takes the same path: the text is appended
                // and observers are told. An exception from an observer is swallowed, and tail is
                // still cleared.
                switch (CommPortSender.Statement) {
                    default:
                        myEvent.setChanged();
                        arg.add(mgs);
                        myEvent.notifyObservers(arg);
                        break;
                }
            } catch (Exception e) {
            }
            this.tail = 0;
        }
    }

    /* First success: ask for the finger on the sensor.
       Second success: read the enrolled template from the module. */
    private void onEnrollScan() {
        // Reply to Statement 5, with each reply's text going to frm_Finger. Codes other than
        // SUCCESS only show their text and leave Statement and count as they are.
        if (this.tail != 0) {
            String mgs = "";
            switch (buffer[12] & 0xFF) {
                case Flag.SUCCESS:
                    if (CommPortSender.Statement == 5 && CommPortSender.count == 0) {
                        mgs = "Place finger on sensor";
                        // count moves to 1, so the next SUCCESS is taken as the second one.
                        CommPortSender.count++;
                    } else if (CommPortSender.Statement == 5 && CommPortSender.count == 1) {
                        mgs = "Please wait";

                        try {
                            // Pauses the receiving thread 100 ms before the next command is sent;
                            // an interrupt only cuts the pause short.
                            Thread.sleep(100);
                        } catch (InterruptedException ii) {
                        }
                        CommPortSender.count = 0;
                        // Statement 20 routes the template reply to onReadTemplate, and count 0
                        // makes it read the header first. Both are set before the request goes
                        // out.
                        CommPortSender.Statement = 20;
                        clsPacketProtocol cls = new clsPacketProtocol();

                        // The IDs of the user just enrolled come from this reply and are kept in
                        // the fields, then built into the read request.
                        moduleID = clsPacketCommand.byteArrayToInt(new byte[]{0, 0, buffer[2], buffer[1]}, 0);
                        userID = clsPacketCommand.byteArrayToInt(new byte[]{buffer[7], buffer[6], buffer[5], buffer[4]}, 0);

                        byte[] data = cls.ReadTeamplate(moduleID, userID);
                        CommPortSender.send(data);
                    }
                    break;

                case Flag.CONTINUE:
                    mgs = "CONTINUE";
                    break;
                case Flag.SCAN_SUCCESS:
                    mgs = "SCAN SUCCESS";
                    break;
                case Flag.SCAN_FAIL:
                    mgs = "SCAN FAIL";
                    break;
                case Flag.INVALID_ID:
                    mgs = "INVALID ID";
                    break;
                case Flag.FINGER_LIMIT:
                    mgs = "FINGER LIMIT";
                    break;
                case Flag.TRY_AGAIN:
                    mgs = "TRY AGAIN";
                    break;
                case Flag.TIME_OUT:
                    mgs = "TIME OUT";
                    break;
                case Flag.EXIST_ID:
                    mgs = "EXIST ID";
                    break;
                case Flag.EXIST_FINGER:
                    mgs = "EXIST FINGER";
                    break;
                case Flag.BUSY:
                    mgs = "BUSY";
                    break;
                case Flag.MEM_FULL:
                    mgs = "MEMORY IS FULL";
                    break;
                case Flag.CANCELED:
                    mgs = "CANCELED";
                    break;
                case 145:
                    mgs = "DURESS FINGER";
                    break;

            }
            // An unlisted code, or a SUCCESS when count is neither 0 nor 1, shows an empty text.
            frm_Finger.txt_mgs.setText(mgs);
            this.tail = 0;
        }
    }

    /**
     * Reply to Statement 24 in two phases: the header with count 0 gives size and module, then
     * count 1 waits for the block of 4-byte user IDs. Observers get GET_LIST_USER, the module ID,
     * then each distinct user ID.
     */
    private void onListUserID() {
        if (this.tail != 0) {
            String mgs = "";

            if (CommPortSender.count == 0) {
                arg = new Vector();
                switch (buffer[12]) {
                    case Flag.SUCCESS:
                        mgs = "SUCESS";
                        // count 1 and tail 0 make later bytes, line feeds included, gather as the
                        // ID block.
                        CommPortSender.count++;
                        this.tail = 0;
                        isDataOK = true;

                        // Only buffer[4] is read, so Templates_count is between 0 and 255; size
                        // (4 bytes a template) is read from buffer[8] and buffer[9], low byte first.
                        size = clsPacketCommand.byteArrayToInt(new byte[]{0, 0, buffer[9], buffer[8]});
                        this.Templates_count = clsPacketCommand.byteArrayToInt(new byte[]{0, 0, 0, buffer[4]});
                        // arg is kept between calls and receives the IDs when the block is
                        // complete.
                        arg.add(GET_LIST_USER);
                        byte[] dmd = {0, 0, buffer[2], buffer[1]};
                        int dModuleID = clsPacketCommand.byteArrayToInt(dmd, 0);
                        arg.add(dModuleID);
                        // A module with no templates sends no ID data: the list is done now.
                        if (size > 0) return;
                        break;
                     // An INVALID ID or other status clears the bytes but leaves count 0 and
                     // Statement 24, so the next line is again read as a header.
                     case Flag.INVALID_ID:
                        mgs = "INVALID ID";
                        this.tail = 0;
                        return;
                    default:
                        this.tail = 0;
                        return;
                }
            }
      
            // Waits until all size bytes of ID data are in; buffer[0] == 0 holds off the list.
            if (CommPortSender.count == 1 && tail >= size && buffer[0] != 0) {
              
                Vector vid = new Vector();
                // Each 4 bytes hold one ID, lowest byte first; a trailing group shorter than 4 is
                // skipped, and repeats are kept once. Example: with tail 8, bytes 0-3 and 4-7 give
                // two IDs, and 02 00 00 00 reads as 2.
                for(int i=0;i+3<tail;i+=4){
                    byte[] b = new byte[4];
                    b[0] = buffer[i+3];
                    b[1] = buffer[i+2];
                    b[2] = buffer[i+1];
                    b[3] = buffer[i];
                    int id = clsPacketCommand.byteArrayToInt(b,0);
                    if(!vid.contains(id))
                        vid.add(id);
                }
                
                for(int i=0;i<vid.size();i++)
                    arg.add(vid.elementAt(i));
              
                // Clearing Statement, count and tail ends the command before observers run.
                CommPortSender.Statement = 0;
                CommPortSender.count = 0;
                this.tail = 0;

                myEvent.setChanged();
                myEvent.notifyObservers(arg);

            }

        }
    }

    /**
     * Scan quality taken from byte 4 of a successful scan header.
     */
    int quality = 0;
    /**
     * Vector being built for observers. Handlers replace it at the start of a reply, and
     * onListUserID and onReadGPIO keep it across their two phases; onReadWiegand uses a local
     * Vector of the same name instead.
     */
    Vector arg;

    /**
     * Reply to Statement 54 when not in Wiegand mode: the header gives two port bytes and an entry
     * count, then a block of 8 bytes per entry follows. Observers get READ_GPIO, the byte at 4,
     * the byte at 6, then the block as a byte array, empty when there are no entries.
     */
    private void onReadGPIO() {
        if (this.tail != 0) {
            if (CommPortSender.count == 0) {
                String mgs = "";
                switch (buffer[12]) {
                    case Flag.SUCCESS:
                        mgs = "SUCCESS";
                        CommPortSender.count++;
                        // buffer[8] is a signed byte, so size is at most 127, and the largest
                        // block, 127 times 8 = 1016 bytes, fits in the 1024-byte buffer.
                        size = buffer[8];
                        arg = new Vector();
                        arg.add(READ_GPIO);
                        arg.add(buffer[4]); // add port
                        arg.add(buffer[6]); // add port

                        // No entries: only the block's '\n' follows, so the list is complete now
                        if (size == 0) {
                            CommPortSender.count = 0;
                            CommPortSender.Statement = 0;
                            arg.add(new byte[0]);
                            myEvent.setChanged();
                            myEvent.notifyObservers(arg);
                        }
                        break;
                    case Flag.UNSUPPORTED:
                        mgs = "UNSUPPORTED";
                        break;
                }
                // tail is cleared for every header, but count stays 0 on UNSUPPORTED or an
                // unlisted code, so the next line is read as a header again.
                this.tail = 0;
            } else if (CommPortSender.count == 1 && tail >= (size * 8) && size > 0) {
                // Copies the first size*8 bytes of buffer. Example: size 2 needs a tail of at
                // least 16 and copies bytes 0-15.
                byte[] bSupplementarydata = new byte[(size * 8)];
                int count = 0;
                for (int i = 0; i < buffer.length; i++) {
                    bSupplementarydata[count] = buffer[i];
                    if (count == (bSupplementarydata.length - 1)) {
                        break;
                    }
                    count++;

                }
                CommPortSender.count = 0;
                this.tail = 0;
                CommPortSender.Statement = 0;

                myEvent.setChanged();
                arg.add(bSupplementarydata);
                myEvent.notifyObservers(arg);
                return;

            }else
                if(size == 0){
                // With size 0 in the data phase, the bytes are dropped and count returns to 0,
                // with no notice and with Statement unchanged.
                CommPortSender.count = 0;
                this.tail = 0;
                
                }
        }
    }

    /**
     * Reply to Statement 54 in Wiegand mode, in the same two phases as onReadGPIO. The entry gives
     * iTotalBits from bytes 0-1, iFCBits from bytes 2-3 and iFCCode from bytes 6-7, each low byte
     * first; bytes 4-5 are not read.
     */
    private void onReadWiegand() {
        if (this.tail != 0) {
            if (CommPortSender.count == 0) {
                String mgs = "";
                switch (buffer[12]) {
                    case Flag.SUCCESS:
                        mgs = "SUCCESS";
                        CommPortSender.count++;
                        size = buffer[8];

                        // No Wiegand entry follows, only the block's '\n': nothing to read
                        if (size == 0) {
                            CommPortSender.count = 0;
                            CommPortSender.Statement = 0;
                            // Clearing isWiegandOutput sends later Statement 54 replies to
                            // onReadGPIO.
                            frm_Wiegand.isWiegandOutput = false;
                        }
                        break;
                    case Flag.UNSUPPORTED:
                        mgs = "UNSUPPORTED";
                        break;
                }
                // As in onReadGPIO, count stays 0 unless the header was SUCCESS, and UNSUPPORTED
                // leaves Statement at 54 and isWiegandOutput set.
                this.tail = 0;

            } else if (CommPortSender.count == 1 && tail >= (size * 8)) {
                byte[] bSupplementarydata = new byte[(size * 8)];
                int count = 0;
                for (int i = 0; i < buffer.length; i++) {
                    bSupplementarydata[count] = buffer[i];
                    if (count == (bSupplementarydata.length - 1)) {
                        break;
                    }
                    count++;

                }

                // Example: bytes 0-1 of 0x1A 0x00 give iTotalBits 26.
                int iTotalBits = clsPacketCommand.byteArrayToInt(new byte[]{0, 0, bSupplementarydata[1], bSupplementarydata[0]}, 0);
                int iFCBits = clsPacketCommand.byteArrayToInt(new byte[]{0, 0, bSupplementarydata[3], bSupplementarydata[2]}, 0);
                int iFCCode = clsPacketCommand.byteArrayToInt(new byte[]{0, 0, bSupplementarydata[7], bSupplementarydata[6]}, 0);

                CommPortSender.count = 0;
                this.tail = 0;
                CommPortSender.Statement = 0;
                frm_Wiegand.isWiegandOutput = false;

                myEvent.setChanged();
                // A new local Vector is built here, so the field arg is left untouched.
                Vector arg = new Vector();
                arg.add(READ_WIEGAND);
                arg.add(iTotalBits);
                arg.add(iFCBits);
                arg.add(iFCCode);

                myEvent.notifyObservers(arg);

                return;
            }
        }
    }

    /**
     * Reply to Statement 33: a SUCCESS header records quality and moves to the data phase, while
     * other codes only show their text and stay in the header phase. The data phase waits for at
     * least 384 bytes and passes them to SaveFile.
     */
    private void onScanTemplate() {
        if (this.tail != 0) {
            if (CommPortSender.count == 0) {
                String mgs = "";
                switch (buffer[12]) {
                    case Flag.SUCCESS:
                        mgs = "SUCCESS";
                        CommPortSender.count++;
                        quality = buffer[4];

                        break;
                    case Flag.SCAN_SUCCESS:
                        mgs = "SCAN SUCCESS";
                        break;
                    case Flag.SCAN_FAIL:
                        mgs = "SCAN FAIL";
                        break;
                    case Flag.TRY_AGAIN:
                        mgs = "TRY AGAIN";
                        break;
                    case Flag.TIME_OUT:
                        mgs = "TIME OUT";
                        break;
                }
                frm_Finger.txt_mgs.setText(mgs);
                this.tail = 0;
            } else if (CommPortSender.count == 1 && tail >= 384) {
                // SaveFile runs before tail is cleared because the file branch writes tail bytes
                // of buffer; clearing first would write nothing.
                SaveFile(buffer);
                CommPortSender.Statement = 0;
                CommPortSender.count = 0;
                this.tail = 0;
            }
        }
    }

    /**
     * Reply to Statement 20 after an enroll scan. SUCCESS or any other header ends the command at
     * once; only CONTINUE moves to count 1, where the next line of at least 384 bytes is stored as
     * the user's template.
     */
    private void onReadTemplate() {
        if (this.tail != 0) {
            String mgs = "";
            if (CommPortSender.count == 0) {
                switch (buffer[12]) {
                    case Flag.SUCCESS:
                        mgs = "ENROLL SUCCESS";
                        CommPortSender.Statement = 0;
                        CommPortSender.count = 0;
                        this.tail = 0;
                        break;
                    case Flag.NOT_FOUND:
                        mgs = "NOT FOUND";
                        break;
                    case Flag.CONTINUE:
                        mgs = "PLEASE WAIT";
                        CommPortSender.count++;
                        this.tail = 0;
                        break;
                }
                frm_Finger.txt_mgs.setText(mgs);
                // Any other reply ends the read
                if (CommPortSender.count == 0) CommPortSender.Statement = 0;
                this.tail = 0;
            }
            // This check also runs right after a CONTINUE, but tail was just cleared, so it waits
            // for the block; a shorter block keeps gathering, line feeds included.
            if (CommPortSender.count == 1 && tail >= 384) {
                CommPortSender.Statement = 0;
                CommPortSender.count = 0;
                // tail is cleared before storing; the template bytes are still in buffer, which is
                // passed as a whole.
                this.tail = 0;
                SaveTemplateInDatabase(buffer);
            }
        }
    }

    /**
     * Writes scanned template bytes to a file the user picks when CommPortSender.isSave is set,
     * and otherwise stores them as the current user's template. The file gets the first tail bytes
     * of the field buffer; cancelling the dialog writes nothing, and any exception, such as a
     * failed write, is swallowed.
     */
    private void SaveFile(byte[] data) {

        try {
            if (CommPortSender.isSave) {
                JFileChooser jc = new JFileChooser();
                int rc = jc.showSaveDialog(null);
                if (rc == JFileChooser.APPROVE_OPTION) {
                    File f = jc.getSelectedFile();
                    FileOutputStream fos = new FileOutputStream(f);
                    try {
                        fos.write(this.buffer, 0, tail);
                        fos.flush();
                    } finally {
                        // Closed in finally so the stream is released even when the write fails.
                        fos.close();
                    }
                }
            } else {
                SaveTemplateInDatabase(data);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Adds a row to frm_main.accessModel: port[1] from cls_fingerlock for the module, the first
     * two values cls_checktime.LogTime returns for the user and module, and the current time. If
     * any step throws, the exception is swallowed and no row is added.
     */
    private void addAccessUser(int moduleID, int userID) {
        try {
            Vector row = new Vector();

            // hh is the 12-hour clock with no AM/PM marker, so 14:05:09 shows as 02:05:09.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss");
            GregorianCalendar gc = new GregorianCalendar();

            cls_checktime check = new cls_checktime();
            String[] st = check.LogTime(userID, moduleID);

            cls_fingerlock fg = new cls_fingerlock();

            String[] port = fg.GetFingerLock(moduleID);
            row.addElement(port[1]);
            row.addElement(st[0]);
            row.addElement(st[1]);
            row.addElement(formatter.format(gc.getTime()));
            frm_main.accessModel.addRow(row);
        } catch (Exception ex) {
        }

    }
    

    /**
     * Reply to Statement 55: observers get WRITE_GPIO and the text, which is empty for a code
     * other than SUCCESS or UNSUPPORTED, and the command ends whatever the status.
     */
    private void onWriteGPIOSystem() {
        if (this.tail != 0) {
            String mgs = "";
            switch (buffer[12]) {
                case Flag.SUCCESS:
                    mgs = "SUCCESS";
                    break;
                case Flag.UNSUPPORTED:
                    mgs = "UNSUPPORTED";
                    break;
            }
            myEvent.setChanged();
            arg = new Vector();
            arg.add(WRITE_GPIO);
            arg.add(mgs);
            myEvent.notifyObservers(arg);
            this.tail = 0;
            CommPortSender.Statement = 0;

        }
    }

    /**
     * Reply to Statement 1 or 2. The command ends before byte 3 chooses the output: 0x01 sets
     * frm_ConfigModule.isWrited to whether the write succeeded, 0x02 shows a dialog, and any other
     * value shows nothing.
     */
    private void onWriteSystemParameter() {

        if (this.tail != 0) {
            String mgs = "";
            switch (buffer[12] & 0xFF) {
                case Flag.SUCCESS:
                    mgs = "SUCCESS";
                    break;
                case Flag.BUSY:
                    mgs = "BUSY";
                    break;
                case Flag.NOT_FOUND:
                    mgs = "NOT FOUND";
                    break;
            }
            CommPortSender.Statement = 0;
            this.tail = 0;

            if(buffer[3]==0x01)
                frm_ConfigModule.isWrited = mgs.equals("SUCCESS");
            else if(buffer[3]==0x02)
                JOptionPane.showMessageDialog(null, mgs.equals("SUCCESS") ? "Save parameter sucess" : "Save parameter : " + mgs);

        }
    }

}
