// Stand-in for the IR code library's code-set record (com.kookong.app.data.IrData): the remote id
// and, for non-AC remotes, the keys (function id, key name, shown name). Serializable, because screens cache it in SharedPreferences.
package com.kookong.app.data;

import java.io.Serializable;
import java.util.List;

public class IrData implements Serializable {
    private static final long serialVersionUID = 1L;

    public int rid;
    // null for an air conditioner (its codes come from the AC state, not from keys)
    public List<IrKey> keys;

    public static class IrKey implements Serializable {
        private static final long serialVersionUID = 1L;

        public int fid;
        // key name in the library's own words (e.g. "power"); fname is the shown (Chinese) name
        public String fkey;
        public String fname;
    }
}
