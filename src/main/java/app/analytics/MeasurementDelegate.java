package app.analytics;

import a4.a6_2;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * Every a6_2 method is forwarded straight to delegate, with arguments and results unchanged; this
 * class adds no behaviour of its own.
 */
public final class MeasurementDelegate extends MeasurementBase {
    public final a6_2 delegate;

    /**
     * Not checked for null here; a null delegate fails on the first forwarded call.
     */
    public MeasurementDelegate(a6_2 delegate) {
        this.delegate = delegate;
    }

    @Override // a4.a6_2
    public final long b() {
        return delegate.b();
    }

    @Override // a4.a6_2
    public final String f() {
        return delegate.f();
    }

    @Override // a4.a6_2
    public final String g() {
        return delegate.g();
    }

    @Override // a4.a6_2
    public final String h() {
        return delegate.h();
    }

    @Override // a4.a6_2
    public final String i() {
        return delegate.i();
    }

    @Override // a4.a6_2
    public final void j(String name) {
        delegate.j(name);
    }

    @Override // a4.a6_2
    public final void k(String first, String second, Bundle bundle) {
        delegate.k(first, second, bundle);
    }

    @Override // a4.a6_2
    public final List l(String first, String second) {
        return delegate.l(first, second);
    }

    @Override // a4.a6_2
    public final Map m(String first, String second, boolean flag) {
        return delegate.m(first, second, flag);
    }

    @Override // a4.a6_2
    public final void n(String value) {
        delegate.n(value);
    }

    @Override // a4.a6_2
    public final int o(String s) {
        return delegate.o(s);
    }

    @Override // a4.a6_2
    public final void p(Bundle bundle) {
        delegate.p(bundle);
    }

    @Override // a4.a6_2
    public final void q(String first, String second, Bundle bundle) {
        delegate.q(first, second, bundle);
    }
}
