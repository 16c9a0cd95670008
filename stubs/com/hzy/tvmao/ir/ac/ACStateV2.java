// Stand-in for the IR code library's air-conditioner state types (com.hzy.tvmao.ir.ac.ACStateV2):
// the up/down wind-direction kinds and keys. The state itself is kept by KKACZipManagerV2.
package com.hzy.tvmao.ir.ac;

public class ACStateV2 {

    /** What the up/down vanes allow: swing and fixed positions, fixed only, or swing only. */
    public enum UDWindDirectType {
        UDDIRECT_FULL, UDDIRECT_ONLY_FIX, UDDIRECT_ONLY_SWING
    }

    /** The two up/down wind keys: start swinging, or step to the next fixed position. */
    public enum UDWindDirectKey {
        UDDIRECT_KEY_SWING, UDDIRECT_KEY_FIX
    }
}
