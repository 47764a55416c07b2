// Stands in for gRPC's obfuscated counter type (no public name; the app calls it f.b.i1.f1).
package f.b.i1;

public interface f1 {

    void add(long delta);

    long value();
}
