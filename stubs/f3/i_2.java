// Stand-in for Play services' Task (minified): h() isSuccessful, g() the result, f() the exception.
package f3;

public abstract class i_2 {
    public abstract boolean h();

    public abstract Object g();

    public abstract Exception f();
}
