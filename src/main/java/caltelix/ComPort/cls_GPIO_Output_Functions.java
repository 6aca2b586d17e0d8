/*
 * Converts between GPIO output mode names and their byte codes. The codes are not in name order:
 * HIGH_BLINK is 0x83, between ACTIVE_HIGH at 0x82 and ACTIVE_LOW at 0x84.
 */
package caltelix.ComPort;

public class cls_GPIO_Output_Functions
{
    public cls_GPIO_Output_Functions(){}
    public static final byte ACTIVE_HIGH =  (byte)0x82;
    public static final byte ACTIVE_LOW =  (byte)0x84;
    public static final byte HIGH_BLINK =  (byte)0x83;
    public static final byte LOW_BLINK =  (byte)0x85;
    /**
     * Results are sign-extended bytes, so ACTIVE_HIGH gives -126, and -1 marks an unknown name.
     */
    public static  int GetOutputFunctionFromString(String st)
    {
        if(st.equals("ACTIVE_HIGH")) return ACTIVE_HIGH;
        if(st.equals("ACTIVE_LOW")) return ACTIVE_LOW;
        if(st.equals("HIGH_BLINK")) return HIGH_BLINK;
        if(st.equals("LOW_BLINK")) return LOW_BLINK;
        else return -1;
    }
    public static String GetOutputFunctionFromInt(byte i)
    {
        switch(i)
        {
            case ACTIVE_HIGH: return "ACTIVE_HIGH";
            case ACTIVE_LOW: return "ACTIVE_LOW";
            case HIGH_BLINK: return "HIGH_BLINK";
            case LOW_BLINK: return "LOW_BLINK";
            default: return "";
        }
    }

}
