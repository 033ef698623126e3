/*
 * Adapts an existing MeasurementApi object to the MeasurementBase type: the object given to the
 * constructor is kept in a final field, and each overridden method calls the method of the same
 * name on it with the same arguments and hands back its return value. The only state is that one
 * reference, and no call order is required.
 */
package app.analytics;

import com.google.android.gms.measurement.internal.MeasurementApi;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * Every MeasurementApi method is forwarded straight to delegate, arguments and results unchanged; this
 * class adds no behaviour of its own.
 */
public final class MeasurementDelegate extends MeasurementBase {
    public final MeasurementApi delegate;

    /**
     * The argument is stored without a null check, so a null delegate only shows up as a
     * NullPointerException on the first forwarded call.
     */
    public MeasurementDelegate(MeasurementApi delegate) {
        this.delegate = delegate;
    }

    @Override // MeasurementApi
    public final long b() {
        return delegate.b();
    }

    @Override // MeasurementApi
    public final String f() {
        return delegate.f();
    }

    @Override // MeasurementApi
    public final String g() {
        return delegate.g();
    }

    @Override // MeasurementApi
    public final String h() {
        return delegate.h();
    }

    @Override // MeasurementApi
    public final String i() {
        return delegate.i();
    }

    @Override // MeasurementApi
    public final void j(String name) {
        delegate.j(name);
    }

    @Override // MeasurementApi
    public final void k(String first, String second, Bundle bundle) {
        delegate.k(first, second, bundle);
    }

    /**
     * The raw List here and the Map below are the very objects the delegate returns, not copies.
     */
    @Override // MeasurementApi
    public final List l(String first, String second) {
        return delegate.l(first, second);
    }

    @Override // MeasurementApi
    public final Map m(String first, String second, boolean flag) {
        return delegate.m(first, second, flag);
    }

    @Override // MeasurementApi
    public final void n(String value) {
        delegate.n(value);
    }

    @Override // MeasurementApi
    public final int o(String s) {
        return delegate.o(s);
    }

    @Override // MeasurementApi
    public final void p(Bundle bundle) {
        delegate.p(bundle);
    }

    @Override // MeasurementApi
    public final void q(String first, String second, Bundle bundle) {
        delegate.q(first, second, bundle);
    }
}
