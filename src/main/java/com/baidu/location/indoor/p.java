package com.baidu.location.indoor;

import java.util.TimerTask;

/**
 * Timer task of n: processes the latest samples every period.
 */
class p extends TimerTask {

    private final n a;

    p(n sensor) {
        a = sensor;
    }

    @Override
    public void run() {
        a.l();
    }
}
