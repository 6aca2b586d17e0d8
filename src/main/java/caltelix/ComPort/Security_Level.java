/*
 * Translates between the human-readable security-level labels and their integer codes in both
 * directions: GetValue turns a label into a code, and SetValue turns a code back into a label. The
 * "1/" labels use the run 0x30–0x37, the "3/" labels use 0x40–0x46, and the three named levels use
 * 0x50–0x52.
 */
package caltelix.ComPort;

public class Security_Level
{
    public Security_Level(){}
    /**
     * Matching is exact and case-sensitive, commas included, so "1/1000" yields -1 rather than
     * 0x32. A null label throws NullPointerException at the first equals call.
     */
    public static int GetValue(String st)
    {
        if(st.equals("1/10")) return 0x30;
        if(st.equals("1/100")) return 0x31;
        if(st.equals("1/1,000")) return 0x32;
        if(st.equals("1/10,000")) return 0x33;
        if(st.equals("1/100,000")) return 0x34;
        if(st.equals("1/1,000,000")) return 0x35;
        if(st.equals("1/10,000,000")) return 0x36;
        if(st.equals("1/100,000,000")) return 0x37;
        if(st.equals("3/100")) return 0x40;
        if(st.equals("3/1,000")) return 0x41;
        if(st.equals("3/10,000")) return 0x42;
        if(st.equals("3/100,000")) return 0x43;
        if(st.equals("3/1,000,000")) return 0x44;
        if(st.equals("3/10,000,000")) return 0x45;
        if(st.equals("3/100,000,000")) return 0x46;
        if(st.equals("Normal")) return 0x50;
        if(st.equals("Secure")) return 0x51;
        if(st.equals("More Secure")) return 0x52;
        else return -1;
    }
    public static String SetValue(int value)
    {
        String st = "";
        switch(value)
        {
            case 0x30: st="1/10"; break;
            case 0x31: st="1/100"; break;
            case 0x32: st="1/1,000"; break;
            case 0x33: st="1/10,000"; break;
            case 0x34: st="1/100,000"; break;
            case 0x35: st="1/1,000,000"; break;
            case 0x36: st="1/10,000,000"; break;
            case 0x37: st="1/100,000,000"; break;
            case 0x40: st="3/100"; break;
            case 0x41: st="3/1,000"; break;
            case 0x42: st="3/10,000"; break;
            case 0x43: st="3/100,000"; break;
            case 0x44: st="3/1,000,000"; break;
            case 0x45: st="3/10,000,000"; break;
            case 0x46: st="3/100,000,000"; break;
            case 0x50: st="Normal"; break;
            case 0x51: st="Secure"; break;
            case 0x52: st="More Secure"; break;
            // An unmapped code falls back to the "1/100,000" label, so SetValue(0x99) followed by
            // GetValue gives 0x34 rather than the original code.
            default: st="1/100,000"; break;
        }
        return st;
    }
}
