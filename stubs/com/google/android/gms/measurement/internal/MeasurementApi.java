// Stand-in for the measurement SDK's internal API interface that MeasurementDelegate forwards.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface MeasurementApi {
    long b();

    String f();

    String g();

    String h();

    String i();

    void j(String name);

    void k(String first, String second, Bundle bundle);

    List l(String first, String second);

    Map m(String first, String second, boolean flag);

    void n(String value);

    int o(String s);

    void p(Bundle bundle);

    void q(String first, String second, Bundle bundle);
}
