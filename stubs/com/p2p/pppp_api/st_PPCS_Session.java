// Stand-in for the session info record of the PPCS peer-to-peer library; the code only creates it
// and hands it to PPCS_Check.
package com.p2p.pppp_api;

public class st_PPCS_Session {
}
