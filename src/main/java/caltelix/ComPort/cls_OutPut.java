/*
 * Maps the descriptive names of device events to their numeric event IDs and returns -1 for any
 * name not listed. Enroll, verify, identify and delete events share one layout: the high digit
 * picks the operation (0x1_, 0x2_, 0x3_, 0x4_) and the low digit picks the stage. So "Enroll
 * Success" is 0x17 and "Delete Success" is 0x47.
 */
package caltelix.ComPort;

public class cls_OutPut
{
    public cls_OutPut(){}
    public static int GetEventID(String st)
    {
        // Lookup is exact and case-sensitive. "Clear all functions" maps to 0, which is distinct
        // from the -1 failure value, and a null name throws NullPointerException.
        if(st.equals("Clear all functions")) return 0;
        if(st.equals("Enroll Wait Wiegand")) return 0x13;
        if(st.equals("Enroll Wait Finger")) return 0x14;
        if(st.equals("Enroll Processing")) return 0x15;
        if(st.equals("Enroll Bad Finger")) return 0x16;
        if(st.equals("Enroll Success")) return 0x17;
        if(st.equals("Enroll Fail")) return 0x18;
        if(st.equals("Verify Wait Wiegand")) return 0x23;
        if(st.equals("Verify Wait Finger")) return 0x24;
        if(st.equals("Verify Processing")) return 0x25;
        if(st.equals("Verify Bad Finger")) return 0x26;
        if(st.equals("Verify Success")) return 0x27;
        if(st.equals("Verify Fail")) return 0x28;
        // Duress events sit outside the per-operation layout at 0x62 and 0x63, next to the tamper
        // codes 0x64 and 0x65.
        if(st.equals("Verify Duress Finger")) return 0x62;
        if(st.equals("Identify Wait Finger")) return 0x34;
        if(st.equals("Identify Processing")) return 0x35;
        if(st.equals("Identify Bad Finger")) return 0x36;
        if(st.equals("Identify Success")) return 0x37;
        if(st.equals("Identify Fail")) return 0x38;
        if(st.equals("Identify Duress Finger")) return 0x63;
        if(st.equals("Delete Wait Wiegand")) return 0x43;
        if(st.equals("Delete Wait Finger")) return 0x44;
        if(st.equals("Delete Processing")) return 0x45;
        if(st.equals("Delete Bad Finger")) return 0x46;
        if(st.equals("Delete Success")) return 0x47;
        if(st.equals("Delete Fail")) return 0x48;
        if(st.equals("Detect IN0")) return 0x54;
        if(st.equals("Detect IN1")) return 0x55;
        if(st.equals("Detect IN2")) return 0x56;
        if(st.equals("Detect Wiegand input")) return 0x57;
        if(st.equals("Detect Finger")) return 0x58;
        if(st.equals("End Processing")) return 0x59;
        if(st.equals("Tamper Switch On")) return 0x64;
        if(st.equals("Tamper Switch Off")) return 0x65;
        if(st.equals("System Started")) return 0x6A;
        if(st.equals("Reset by Watchdog Timer")) return 0x6B;
        else return -1;
    }
}
