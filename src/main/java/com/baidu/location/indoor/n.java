package com.baidu.location.indoor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import com.baidu.location.indoor.mapversion.a_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class n {

    public interface a {

        /**
         * Receives I (clamped to 0.5..0.85), the orientation heading, the heading actually used
         * after gyro choice and wrapping, and the wall-clock time in milliseconds.
         */
        public void a(double threshold, double heading, double adjustedHeading, long timestamp);
    }

    private Sensor g;

    boolean Q;

    private boolean l;

    Sensor h;

    private boolean m;

    private boolean e;

    private String S;

    SensorManager d;

    private double z;

    private int A;

    private a c;

    private Sensor i;

    private int f;

    Timer a;

    /**
     * Period in milliseconds between runs of the timer task scheduled in a().
     */
    private final long j = 30L;

    public SensorEventListener b;

    boolean k;

    private int o;

    volatile int n;

    private double R;

    int v;

    float[] q;

    private float[] p;

    double[] r;

    private int s;

    private int u;

    private double[] t;

    private double[] x;

    private int y;

    private long B;

    private int D;

    private double F;

    private double G;

    private double H;

    private double J;

    private double K;

    private double E;

    private double I;

    private int L;

    int w;

    private float M;

    private int C;

    double[] P;

    int N;

    int O;

    /**
     * G starts at 100 so the first magnitude lowers it. H and J are the lower and upper bounds for
     * I, and K scales it. z = 1.60 is the required magnitude drop and A = 440 is the minimum gap
     * in milliseconds between steps. Any exception during lookup leaves g null, so a() then
     * registers nothing.
     */
    private n(Context context, int sensorDelay) {
        k = true;
        l = false;
        m = false;
        n = 1;
        o = 1;
        p = new float[3];
        q = new float[] { 0.0F, 0.0F, 0.0F };
        r = new double[] { 0.0D, 0.0D, 0.0D };
        s = 31;
        t = new double[s];
        u = 0;
        x = new double[6];
        y = 0;
        B = 0L;
        D = 0;
        E = 0.0D;
        F = 0.0D;
        G = 100.0D;
        H = 0.5D;
        I = H;
        J = 0.85D;
        K = 0.42D;
        L = -1;
        M = 0.0F;
        O = 0;
        N = 20;
        P = new double[N];
        Q = false;
        R = -1.0D;
        S = null;
        b = new o(this);
        z = 1.60D;
        A = 440;
        try {
            d = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            this.f = sensorDelay;
            g = d.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            h = d.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            // The gyroscope is looked up only when a_2.b() returns true.
            if (a_2.b()) {
                i = d.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            }
            j();

        } catch (Exception exception) {
            return;
        }
    }

    public n(Context context, a headingListener) {
        // Sensor delay 1 is SensorManager.SENSOR_DELAY_GAME, passed to registerListener in a().
        this(context, 1);
        c = headingListener;
    }

    /**
     * Interpolates along the shorter arc. For old 350, new 10 and ratio 0.5, the delta -340
     * becomes +20 and the result is 360. The result is not wrapped, so it can leave 0..360.
     */
    private double a(double oldAngle, double newAngle, double timeRatio) {
        double deltaAngle = newAngle - oldAngle;
        if (deltaAngle < -180.0D) {
            deltaAngle += 360.0D;
        } else if (deltaAngle > 180.0D) {
            deltaAngle -= 360.0D;
        }
        return oldAngle + timeRatio * deltaAngle;
    }

    static double access$5600(n sensor, double oldAngle, double newAngle, double timeRatio) {
        return sensor.a(oldAngle, newAngle, timeRatio);
    }

    /**
     * Calculates the variance of a set of values
     *
     * @param values
     *            array of values to compute variance from
     * @return variance
     */
    private double a(double[] values) {
        // Divides by length - 1, giving the sample variance; for the 31-entry window t the divisor
        // is 30.
        int length = values.length;
        double sum = 0;

        // Compute mean
        for (int i = 0; i < length; i++) {
            sum += values[i];
        }
        double mean = sum / length;

        sum = 0;
        for (int i = 0; i < length; i++) {
            sum += (values[i] - mean) * (values[i] - mean);
        }

        // Compute variance
        double variance = sum / (length - 1);
        return variance;
    }

    /**
     * Adds a value to the recent accel values history
     *
     * @param value
     *            value to add to history
     */
    private void a(double value) {
        // y stays in 0..5 because of the modulo below. After a write, y points at the oldest slot
        // and the newest value sits at (y + 5) % 6.
        x[y % 6] = value;
        y++;
        y %= 6;
    }

    /**
     * Bits are only ORed in, so a(0) leaves o unchanged and a 1 stays set until f() clears it.
     */
    private synchronized void a(int motionStatus) {
        o = motionStatus | o;
    }

    /**
     * Removes the gravity component from the acceleration using a low pass
     * filter and returns the difference.
     *
     * @param x
     *            x axis.
     * @param y
     *            y axis.
     * @param z
     *            z axis.
     * @return acceleration without the filtered gravity part.
     */
    private float[] a(float x, float y, float z) {
        float[] gravityRemoved = new float[3];
        // Exponential low-pass with weights 0.8 and 0.2 starting from zero. A steady z of 9.8
        // first gives p[2] = 1.96 and a returned 7.84, and only converges to 0 over later calls.
        p[0] = 0.8F * p[0] + 0.19999999F * x;
        p[1] = 0.8F * p[1] + 0.19999999F * y;
        p[2] = 0.8F * p[2] + 0.19999999F * z;
        gravityRemoved[0] = x - p[0];
        gravityRemoved[1] = y - p[1];
        gravityRemoved[2] = z - p[2];
        return gravityRemoved;
    }

    static float[] access$6000(n sensor, float x, float y, float z) {
        return sensor.a(x, y, z);
    }

    /**
     * Whether one of the five previous magnitudes exceeds the latest one by more
     * than the given threshold.
     */
    private boolean b(double threshold) {
        // Index (y + 10 - i) % 6 walks back from the newest slot (y + 5) % 6 through the five
        // older ones. With y = 2, the newest is slot 1 and i = 1..5 visits slots 0, 5, 4, 3, 2.
        // Unfilled slots are 0 and magnitudes are non-negative, so they never trigger.
        int i = 1;
        double deltaValue = 0.0D;
        while (i <= 5) {
            double lastValue = x[(y + 6 - 1 - i + 6) % 6];
            double presentValue = x[(y + 6 - 1) % 6];

            deltaValue = lastValue - presentValue;
            if (deltaValue > threshold) {
                return true;
            }
            i++;
        }
        return false;
    }

    final boolean i() {
        // True as soon as any of P's N = 20 entries exceeds 1e-7; false when all are at or below
        // it.
        boolean result = false;
        for (int i = 0; i < N; i++) {
            double value = P[i];
            if (value > 1.0E-7D) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Builds one '0'/'1' flag per listed sensor type, at the index the map assigns, and stores the
     * result in S. The string has 7 characters below API 18 and 9 from API 18 on. If anything
     * throws, S keeps its previous value, null at first.
     */
    private void j() {
        try {
            List<Sensor> list = d.getSensorList(Sensor.TYPE_ALL);
            Map<Integer, Integer> typeMap = new HashMap<Integer, Integer>();
            typeMap.put(Sensor.TYPE_ACCELEROMETER, 0);
            typeMap.put(Sensor.TYPE_LINEAR_ACCELERATION, 1);
            typeMap.put(Sensor.TYPE_GRAVITY, 2);
            typeMap.put(Sensor.TYPE_GYROSCOPE, 3);
            typeMap.put(Sensor.TYPE_MAGNETIC_FIELD, 4);
            typeMap.put(Sensor.TYPE_ROTATION_VECTOR, 5);
            typeMap.put(Sensor.TYPE_PRESSURE, 6);
            if (Build.VERSION.SDK_INT >= 18) {
                typeMap.put(Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED, 7);
                typeMap.put(Sensor.TYPE_GYROSCOPE_UNCALIBRATED, 8);
            }
            int size = typeMap.size();
            char[] result = new char[size];
            for (int i = 0; i < size; i++) {
                result[i] = (char) ('0');
            }
            Iterator<Sensor> it = list.iterator();
            while (it.hasNext()) {
                Sensor tmpSensor = it.next();
                int type = tmpSensor.getType();
                if (typeMap.get(type) != null) {
                    int index = typeMap.get(type);
                    if (index < size) {
                        result[index] = '1';
                    }
                }
            }
            S = new String(result);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void k() {
        k = false;
    }

    /**
     * Processes the latest samples: updates the motion state and reports a
     * heading when a step is detected.
     */
    final void l() {
        if (v < 20)
            return;
        if (!e)
            return;
        long currentTime = System.currentTimeMillis();
        boolean update = false;

        float[] accelValues = new float[3];
        // Works on copies so the rest of this call reads one fixed sample of q and r.
        System.arraycopy(this.q, 0, accelValues, 0, 3);
        double[] orientationValues = new double[3];
        System.arraycopy(this.r, 0, orientationValues, 0, 3);
        double scalarValue = Math.sqrt(accelValues[0] * accelValues[0] + accelValues[1] * accelValues[1] + accelValues[2] * accelValues[2]);
        t[u] = scalarValue;
        a(scalarValue);
        D++;

        // F and G track the largest and smallest magnitude since the last step. Because of the
        // else, a sample that raises F is not compared with G.
        if (scalarValue > F) {

            F = scalarValue;
        } else if (scalarValue < G) {

            G = scalarValue;
        }

        u++;
        // Every 31 samples the window variance decides the status. It stays 0 only if it was
        // already 0 and the variance is below 0.30; otherwise it becomes 1.
        if (u == s) {
            u = 0;
            double magnitudeVariance = a(t);
            if (n == 0 && magnitudeVariance < 0.30D) {
                a(0);
                n = 0;
            } else {
                a(1);
                n = 1;
            }
        }

        // A step needs more than 440 ms since the previous one plus a drop greater than 1.60
        // within the last six magnitudes.
        if (currentTime - B > A) {
            if (b(z)) {
                // All tests pass, assume a step has been detected
                C++;
                B = currentTime;
                double newHeading = orientationValues[0];
                double tmpHeading = newHeading;
                // The a_2.c()[0] value replaces the orientation heading only if it is a
                // non-negative number. update is set even when that value is rejected, so the
                // callback still fires.
                if (k && l && a_2.b()) {
                    double tmpGyroHeading = a_2.c()[0];
                    if (!(Double.isNaN(tmpGyroHeading) || tmpGyroHeading < 0.0D)) {
                        newHeading = tmpGyroHeading;
                    }
                    update = true;
                }

                if (D < 40 && D > 0) {
                    I = Math.sqrt(Math.sqrt(F - G)) * K;

                    if (I > J) {
                        I = J;
                    } else if (I < H) {
                        I = H;
                    }
                } else {
                    I = H;
                }

                // Apply the heading offset and wrap into [0, 360]
                newHeading += M;
                // Only one turn is corrected, and exactly 360 is kept as 360.
                if (newHeading > 360) {
                    newHeading -= 360;
                } else if (newHeading < 0) {
                    newHeading += 360;
                }
                // Reset values
                D = 1;
                F = scalarValue;
                G = scalarValue;
                R = newHeading;
                // Q is false unless set elsewhere, so by default the callback runs only when the
                // branch above set update.
                if (Q || update) {
                    c.a(I, tmpHeading, newHeading, currentTime);
                }
            }
        }

    }

    /**
     * Does nothing while e is set. e becomes true only if an accelerometer exists, and then the
     * timer first runs after 500 ms and every 30 ms after that. A registration exception clears k
     * but does not stop the timer from starting.
     */
    public void a() {
        if (!e) {
            if (g != null) {
                try {
                    d.registerListener(b, g, f);
                } catch (Exception exception) {
                    k = false;
                }
                a = new Timer("UpdateData", false);
                p task = new p(this);
                a.schedule(task, 500L, j);

                e = true;
            }
            if (h != null) {
                try {
                    d.registerListener(b, h, f);
                } catch (Exception exception) {
                    k = false;
                }
            }
        }
    }

    /**
     * m makes k() run only on the first enabling after a start; b() clears m again.
     */
    public void a(boolean en) {
        l = en;
        if (l && !m) {
            k();
            m = true;
        }
    }

    public void b() {
        // Acts only while started: it unregisters b from all sensors, cancels and drops the timer,
        // and calls a_2.a() when a_2.b() is true.
        if (e) {
            e = false;
            try {
                d.unregisterListener(b);
            } catch (Exception exception) {
            }
            a.cancel();
            a.purge();
            a = null;
            m = false;
            if (a_2.b()) {
                a_2.a();
            }
        }
    }

    public synchronized int c() {
        // Reports status 1 until v reaches 20, then the accumulated bits in o.
        if (v < 20) {
            return 1;
        }
        return o;
    }

    public synchronized int d() {
        // Returns -1 until v reaches 20, then the step count C.
        if (v < 20) {
            return -1;
        }
        return C;
    }

    public double e() {
        // The last adjusted heading, or -1 before the first step.
        return R;
    }

    public synchronized void f() {
        o = 0;
    }

    public boolean g() {
        return l;
    }

    protected String h() {
        // The sensor flag string built by j(), or null if building it failed.
        return S;
    }
}
