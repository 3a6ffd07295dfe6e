// Stand-in for a minified holder (renamed i.f_2) whose m is a ThreadLocal flag.
package i;

public class f_2 {
    public Object m = new ThreadLocal();
}
