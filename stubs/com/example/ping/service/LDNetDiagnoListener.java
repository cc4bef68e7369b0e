/* Stand-in for the com.example.ping diagnosis listener (see LDNetPing). */
package com.example.ping.service;

public interface LDNetDiagnoListener {
    void onDiagnoResult(String log, int errorCode, boolean isContinue, long timecost, int route, int dns, int tcp,
                        String ip, String delay, String sendOut);

    void onDiagnoLogUpdated(String log);
}
